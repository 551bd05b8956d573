package app.ui.swipe;

/**
 * Marks the view holders whose swipes {@link SwipeItemTouchCallback} reports to its listener.
 */
public interface SwipeableViewHolder {
}
