/*
 * Adds spacing and painted dividers between RecyclerView items for grid, linear and staggered grid
 * layout managers. getItemOffsets reserves dividerSpace to the right of each item and
 * dividerThickness below it, and drops either one when isLastColumn or isLastRow puts the item on
 * that edge. onDraw then paints the shared divider drawable into those same gaps. Header and
 * footer positions, counted by headerCount and footerCount, get no space and no divider. Builder
 * configures one instance, which build returns.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width in pixels reserved to the right of each item and painted as the vertical bar; also the
     * length by which horizontal bars extend right.
     */
    public int dividerSpace = 10;

    /**
     * Height in pixels reserved below each item and painted as the horizontal bar; also the length
     * by which vertical bars extend down.
     */
    public int dividerThickness = 20;

    /**
     * Number of leading adapter positions treated as headers; they get no offset and no divider,
     * and grid edge tests subtract this count from positions.
     */
    public int headerCount = 0;

    /**
     * Number of trailing adapter positions treated as footers, handled like headers.
     */
    public int footerCount = 0;

    /**
     * One drawable is reused for every bar: each bar first moves it with setBounds, so after
     * onDraw its bounds are those of the last bar painted.
     */
    public Drawable divider;

    public DividerDecoration() {
        divider = new ColorDrawable(Color.GRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Reset first so the early return for headers and footers leaves zero offsets whatever the
        // Rect held before.
        outRect.set(0, 0, 0, 0);
        // no spacing for header/footer
        if (isHeaderOrFooter(parent, view)) {
            return;
        }

        // Example for a vertical grid with spanCount 3, seven items and no header or footer:
        // position 5 is last column ((5 + 1) % 3 == 0) but not last row, so it gets right 0 and
        // bottom dividerThickness; position 6 is last row only (7 % 3 is 1 and 6 >= 7 - 1), so it
        // gets right dividerSpace and bottom 0.
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int spanCount = getSpanCount(parent);
        final int childCount = parent.getAdapter().getItemCount();

        int horizontalWidth = dividerSpace;
        int verticalSize = dividerThickness;

        if (isLastRow(view, parent, itemPosition, spanCount, childCount)) {
            verticalSize = 0;
        }
        if (isLastColumn(view, parent, itemPosition, spanCount, childCount)) {
            horizontalWidth = 0;
        }

        // Only right and bottom are offset, so the first row and first column sit against the
        // RecyclerView's edges.
        outRect.set(0, 0, horizontalWidth, verticalSize);

    }

    /**
     * Decides whether an item needs no gap on its right. GridLayoutManager is tested before
     * LinearLayoutManager because it is a subclass and would otherwise fall into the single-column
     * branch.
     */
    public final boolean isLastColumn(View view, RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        if (lm instanceof GridLayoutManager) {

            // always account for header/footer offset for accurate position
            pos -= headerCount;
            // From here on, position and count cover only body items, so the first body item is
            // position 0.
            childCount = childCount - (footerCount + headerCount);

            final int orientation = ((GridLayoutManager) lm).getOrientation();
            // vertical
            if (orientation == 1) {
                // Orientation 1 is RecyclerView.VERTICAL. In a vertical grid every spanCount-th
                // item is in the last column, e.g. positions 2, 5 and 8 with spanCount 3.
                return (pos + 1) % spanCount == 0;
            }

            // calculate column w.r.t. pos and spanCount
            final int mod = childCount % spanCount;
            // In a horizontal grid the last column is the final, possibly partial, group: with 7
            // items and spanCount 3, mod is 1 and only position 6 qualifies; with 6 items, mod is
            // 0 and positions 3 to 5 qualify.
            if (mod == 0) {
                return pos >= (childCount - spanCount);
            } else {
                return pos >= (childCount - mod);
            }

        } else if (lm instanceof LinearLayoutManager) {
            // vertical
            if (((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL
                    || pos == childCount - footerCount - 1) {
                // A vertical list has one column, so every item is last. In a horizontal list only
                // the last body item is last: pos is the raw adapter position here, and childCount
                // - footerCount - 1 is the last position before the footers.
                return true;
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // Staggered items carry their span in their layout params. In a vertical staggered
            // grid the last column is span index spanCount - 1. Horizontal staggered grids never
            // report a last column, so every item there keeps its right gap.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // vertical
            if (((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL
                    && (params.getSpanIndex() + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of isLastColumn along the other axis: decides whether an item needs no gap below it.
     */
    public final boolean isLastRow(View view, RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        if (lm instanceof GridLayoutManager) {

            // always account for header/footer offset for accurate position
            pos -= headerCount;
            childCount = childCount - (footerCount + headerCount);

            final int orientation = ((GridLayoutManager) lm).getOrientation();
            // vertical
            if (orientation == 1) {
                /*
                The childCount may not be an exact multiple of the span count. Hence calculate mod for last row.
                */
                final int mod = childCount % spanCount;
                if (mod == 0) {
                    // With 8 body items and spanCount 3, mod is 2, so positions 6 and 7 form the
                    // last row; with 9 items, positions 6 to 8 do.
                    return pos >= (childCount - spanCount);
                } else {
                    return pos >= (childCount - mod);
                }
            }
            // In a horizontal grid the spans run down the screen, so every spanCount-th item sits
            // in the bottom row.
            return (pos + 1) % spanCount == 0;
        } else if (lm instanceof LinearLayoutManager) {
            // not vertical
            if (((LinearLayoutManager) lm).getOrientation() != RecyclerView.VERTICAL
                    || pos == childCount - footerCount - 1) {
                // A horizontal list has one row, so every item is last. In a vertical list only
                // the last body item is last.
                return true;
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // In a horizontal staggered grid the bottom row is span index spanCount - 1. Vertical
            // staggered grids never report a last row, so every item there keeps its bottom gap.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // not vertical
            if (((StaggeredGridLayoutManager) lm).getOrientation() != RecyclerView.VERTICAL
                    && (params.getSpanIndex() + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean isHeaderOrFooter(RecyclerView parent, View view) {
        // A view with no adapter position gives RecyclerView.NO_POSITION (-1), which is below any
        // headerCount of 0 or more, so it is treated as a header. Example: headerCount 1,
        // footerCount 2 and 10 items make position 0 a header and positions 8 and 9 footers.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        return position < headerCount || position >= (itemCount - footerCount);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The bars are painted beneath the item views, so they show through the gaps reserved in
        // getItemOffsets.
        drawVertical(c, parent);
        drawHorizontal(c, parent);

    }

    /**
     * Paints the horizontal bars: one below each body item that is not in the last row. When
     * another column follows, the bar is stretched right by dividerSpace so it meets the vertical
     * bar at the corner.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int horizontalWidth = dividerSpace;
        final int verticalSize = dividerThickness;

        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // horizontal staggered grid
        final boolean staggeredGridHorizontalFlag = lm instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        // The canvas is saved so the padding clip below is undone by restore at the end.
        c.save();
        final int spanCount = getSpanCount(parent);
        // getChildCount counts only the laid-out views, so only those are painted, while the edge
        // tests use the full adapter count.
        final int childCount = parent.getChildCount();
        final int childAdapterCount = parent.getAdapter().getItemCount();

        if (parent.getClipToPadding()) {
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childAdapterPosition = parent.getChildAdapterPosition(child);

            if (isHeaderOrFooter(parent, child)) {
                continue;
            }

            final RecyclerView.LayoutParams right = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(child, parent, childAdapterPosition, spanCount, childAdapterCount)) {

                final boolean isLastColumn = isLastColumn(child, parent, childAdapterPosition, spanCount,
                        childAdapterCount);
                final int realHorizontalWidth = isLastColumn ? 0 : horizontalWidth;
                final int left = child.getLeft() - right.leftMargin;
                // The bar starts at the item's bottom edge plus its margin, so it fills the
                // dividerThickness gap reserved below the item.
                final int top = child.getBottom() + right.bottomMargin;
                final int right2 = child.getRight() + right.rightMargin + realHorizontalWidth;
                final int bottom = top + verticalSize;

                divider.setBounds(left, top, right2, bottom);
                divider.draw(c);
            }
            // divider above items that are not in the first span
            if (staggeredGridHorizontalFlag && isFullSpan(child, spanCount)) {
                final int left = child.getLeft() - right.leftMargin;
                final int top = (child.getTop() + right.topMargin) - verticalSize;
                final int right2 = child.getRight() + right.rightMargin + horizontalWidth;
                final int bottom = top + verticalSize;

                divider.setBounds(left, top, right2, bottom);
                divider.draw(c);
            }
        }
        c.restore();

    }

    /**
     * Paints the vertical bars: one right of each body item that is not in the last column. Unless
     * the item is in the last row, the bar extends down by dividerThickness so the corner where
     * the bars cross is filled.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int horizontalWidth = dividerSpace;
        final int verticalSize = dividerThickness;
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();

        // vertical staggered grid
        final boolean staggeredGridVerticalFlag = lm instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        c.save();

        if (parent.getClipToPadding()) {
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
        }

        final int spanCount = getSpanCount(parent);
        final int childCount = parent.getChildCount();
        final int childAdapterCount = parent.getAdapter().getItemCount();


        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childAdapterPosition = parent.getChildAdapterPosition(child);

            if (isHeaderOrFooter(parent, child)) {
                continue;
            }

            final RecyclerView.LayoutParams right = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at full thickness and is cleared only inside the not-last-column branch, so
            // the staggered bar below keeps full thickness for items in the last column.
            int realVerticalSize = verticalSize;
            if (!isLastColumn(child, parent, childAdapterPosition, spanCount, childAdapterCount)) {

                final boolean isLastRow = isLastRow(child, parent, childAdapterPosition, spanCount, childAdapterCount);
                if (isLastRow) {
                    realVerticalSize = 0;
                }
                final int left = child.getRight() + right.rightMargin;
                final int top = (child.getTop() - right.topMargin);
                final int right2 = left + horizontalWidth;
                final int bottom = child.getBottom() + right.bottomMargin + realVerticalSize;

                divider.setBounds(left, top, right2, bottom);
                divider.draw(c);
            }
            // divider left of items that are not in the first span
            if (staggeredGridVerticalFlag && isFullSpan(child, spanCount)) {
                final int left = child.getLeft() + right.leftMargin - horizontalWidth;
                final int top = (child.getTop() - right.topMargin);
                final int right2 = left + horizontalWidth;
                final int bottom = child.getBottom() + right.bottomMargin + realVerticalSize;

                divider.setBounds(left, top, right2, bottom);
                divider.draw(c);
            }

        }

        c.restore();
    }

    /**
     * Returns true for any span index other than 0; spanCount is not read. The cast throws
     * ClassCastException unless the view has staggered grid layout params.
     */
    public final boolean isFullSpan(View view, int spanCount) {
        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        return sglp.getSpanIndex() != 0;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * GridLayoutManager is checked before LinearLayoutManager because it extends it; a plain
     * linear list counts as one span, and any other layout manager gives -1.
     */
    public final int getSpanCount(RecyclerView parent) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();

        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof LinearLayoutManager) {
            return 1;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }

        return -1;
    }

    public void setDividerColor(int color) {
        // Replaces the drawable with a new ColorDrawable, so any custom drawable assigned to
        // divider is discarded.
        divider = new ColorDrawable(color);
    }

    /**
     * Wraps one decoration created up front. Each setter changes it directly and build returns
     * that same instance every time, so setters called after build still change it.
     */
    public static class Builder {

        public final DividerDecoration divider;

        public Builder() {
            this.divider = new DividerDecoration();
        }

        public Builder setThickness(int thickness) {
            divider.dividerThickness = thickness;
            return this;
        }

        public Builder setDividerColor(int color) {
            divider.setDividerColor(color);
            return this;
        }

        public DividerDecoration build() {
            return divider;
        }
    }
}
