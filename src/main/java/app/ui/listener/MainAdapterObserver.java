/*
 * Keeps the main screen's empty-state view in step with its list adapter. A full change, insert,
 * removal, move or item change each ends in MainFragment.updateEmptyView for the stored fragment.
 * Positions and counts are ignored, so the result depends only on the adapter's state when called.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ltns.x.simplist.fragment.MainFragment;

public class MainAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final MainFragment fragment;

    public MainAdapterObserver(MainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onChanged() {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onItemRangeChanged(positionStart, itemCount);
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }
}
