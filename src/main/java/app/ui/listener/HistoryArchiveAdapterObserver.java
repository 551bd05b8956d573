package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

/**
 * Every adapter change, whatever its kind, refreshes the empty view, so it tracks the list's
 * current size.
 */
public class HistoryArchiveAdapterObserver extends RecyclerView.c_2 {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveAdapterObserver(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int positionStart, int itemCount, Object payload) {
        // Calls the two-argument overload and then updates again, so the empty view is refreshed
        // twice here.
        a(positionStart, itemCount);
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void b(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void c(int positionStart, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int fromPosition, int toPosition, int itemCount) {
        HistoryArchiveFragment.updateEmptyView(fragment);
    }
}
