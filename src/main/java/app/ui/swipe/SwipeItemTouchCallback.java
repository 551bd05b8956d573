package app.ui.swipe;

import a.n.a.A;
import a.n.a.x;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemTouchCallback extends x.a_2 {

    public SwipeActionListener listener;

    public boolean dragEnabled;
    public boolean swipeEnabled;

    public boolean swiping = false;

    public SwipeItemTouchCallback(
            SwipeActionListener listener, boolean dragEnabled, boolean swipeEnabled) {
        this.listener = listener;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public float a(float defaultValue) {
        // Scales the default value fivefold; 100 becomes 500.
        return defaultValue * 5f; //swipe sensitive
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.w source, RecyclerView.w target) {
        // Moves are allowed only between holders whose g values are equal.
        return source.g == target.g;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        // 3 = up | down, 12 = left | right
        int dragFlags = swipeEnabled ? 3 : 0;
        int swipeFlags = dragEnabled ? 12 : 0;
        return x.a_2.c(dragFlags, swipeFlags);
    }

    @Override
    public void b(RecyclerView.w viewHolder, int direction) {
        // Only SwipeableViewHolder rows report swipes. Direction 8 removes, 4 undoes, and any
        // other direction is ignored.
        if (viewHolder instanceof SwipeableViewHolder) {
            if (direction == 8) {
                listener.onItemRemoved(viewHolder.c());
            } else if (direction == 4) {
                listener.onItemUndo(viewHolder.c());
            }
        }
    }

    @Override
    public float b(RecyclerView.w viewHolder) {
        // Returns 0.32 for every holder.
        return 0.32f;
    }

    @Override
    public void a(
            Canvas c, RecyclerView recyclerView, RecyclerView.w viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1: swiping
        if (actionState == 1 && viewHolder instanceof SwipeableViewHolder) {
            // Shifts under 25 are ignored. For example, dX -200 on an 800-wide row gives percent
            // 0.25.
            if (isCurrentlyActive && Math.abs(dX) >= 25) { //avoid the small shift of item
                listener.onItemSwipeMoved(
                        viewHolder, viewHolder.c(), dX, dY, Math.abs(dX) / viewHolder.b_4.getWidth());
            }
        } else {
            // Other states, and swipes on other holder types, fall through to A.a_4.a.
            A.a_4.a(c, recyclerView, viewHolder.b_4, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void a(RecyclerView.w viewHolder, int actionState) {
        if (viewHolder != null) {
            A.a_4.b(viewHolder.b_4);
        }
        // action state 2: dragging
        if (actionState == 2
                && viewHolder != null) {
            listener.onItemSelected(viewHolder);
        }
        // Stays true while any holder is selected and resets when selection clears with null.
        // MainSwipeCallback reads this flag.
        swiping = viewHolder != null;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        A.a_4.a(viewHolder.b_4);

        if (viewHolder instanceof SwipeableViewHolder) {
            int pos = viewHolder.c();
            // -1 means the holder has no position, so the listener never receives it.
            if (pos == -1) return;
            listener.onItemSwiped(viewHolder, pos);
        }
    }
}
