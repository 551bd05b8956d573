/*
 * Keeps the history archive's empty-state view in step with its list adapter. A full change,
 * insert, removal, move or item change each ends in HistoryArchiveFragment.updateEmptyView for the
 * stored fragment. Positions, counts and payloads are ignored, so the outcome depends only on the
 * adapter's state at the moment of the call.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

public class HistoryArchiveAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveAdapterObserver(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onItemRangeChanged(positionStart, itemCount);
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }
}
