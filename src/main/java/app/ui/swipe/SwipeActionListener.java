package app.ui.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the swipe, drag and selection events reported by {@link SwipeItemTouchCallback}.
 */
public interface SwipeActionListener<T extends RecyclerView.ViewHolder> {

    void onItemSwiped(T holder, int quickAction);

    void onItemRemoved(int position);

    void onItemUndo(int position);

    void onItemMoved(int fromPosition, int toPosition);

    /**
     * percent is |dX| divided by the row width. It is only sent once |dX| is at least 25.
     */
    void onItemSwipeMoved(T holder, int direction, float dX, float dY, float percent);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
