/*
 * Configures ItemTouchHelper for a task list and turns its gestures into SwipeActionListener
 * calls. Constructor flags turn drag and swipe on or off separately. Moves are limited to rows of
 * the same view type, and only SwipeableViewHolder rows report swipes, custom drawing and the
 * final settle. The public swiping flag is true from the selection of a holder until the selection
 * clears, which lets the refresh boundary check block pulls meanwhile.
 */
package app.ui.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemTouchCallback extends ItemTouchHelper.Callback {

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
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling counts as a swipe only above this velocity, so five times the default requires a
        // much faster fling.
        return defaultValue * 5f; //swipe sensitive
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves are allowed only between holders whose getItemViewType() values are equal.
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter reorders its list and stores the new order.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it continues tracking from
        // the target position.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 3 = up | down, 12 = left | right
        int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only SwipeableViewHolder rows report swipes. Direction 8 undoes, 4 removes, and any
        // other direction is ignored.
        if (viewHolder instanceof SwipeableViewHolder) {
            // 8 and 4 are ItemTouchHelper.RIGHT and ItemTouchHelper.LEFT.
            if (direction == 8) {
                listener.onItemUndo(viewHolder.getAdapterPosition());
            } else if (direction == 4) {
                listener.onItemRemoved(viewHolder.getAdapterPosition());
            }
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped once moved past 32% of its width, for example about 346 px on a
        // 1080 px row.
        return 0.32f;
    }

    @Override
    public void onChildDraw(
            Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1: swiping
        if (actionState == 1 && viewHolder instanceof SwipeableViewHolder) {
            // Only active finger drags of 25 px or more are reported, and percent is the share of
            // row width; dX of -270 on a 1080 px row gives 0.25. The default drawing does not move
            // swipeable rows while they are being swiped.
            if (isCurrentlyActive && Math.abs(dX) >= 25) { //avoid the small shift of item
                listener.onItemSwipeMoved(
                        viewHolder, viewHolder.getAdapterPosition(), dX, dY, Math.abs(dX) / viewHolder.itemView.getWidth());
            }
        } else {
            // Other states, and swipes on other holder types, fall through to getDefaultUIUtil().onDraw.
            getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when an interaction ends.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(viewHolder.itemView);
        }
        // action state 2: dragging
        if (actionState == 2
                && viewHolder != null) {
            listener.onItemSelected(viewHolder);
        }
        // A selected holder marks the start of a drag or swipe and null marks its end, so swiping
        // covers the whole gesture of either kind.
        swiping = viewHolder != null;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the translation that the default drawing applied.
        getDefaultUIUtil().clearView(viewHolder.itemView);

        if (viewHolder instanceof SwipeableViewHolder) {
            int pos = viewHolder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, meaning the holder no longer maps to an adapter
            // item, so nothing is reported.
            if (pos == -1) return;
            // Reports the settled row and passes its adapter position as the second argument.
            listener.onItemSwiped(viewHolder, pos);
        }
    }
}
