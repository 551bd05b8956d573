package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ltns.x.simplist.fragment.MainFragment;

public class MainAdapterObserver extends RecyclerView.c_2 {

    public final MainFragment fragment;

    public MainAdapterObserver(MainFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Every change type refreshes the empty view of the main list.
     */
    @Override
    public void a() {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int positionStart, int itemCount, Object payload) {
        // Delegates to the two-argument overload and then updates again, so this path refreshes
        // twice.
        a(positionStart, itemCount);
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void b(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void c(int positionStart, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }

    @Override
    public void a(int fromPosition, int toPosition, int itemCount) {
        MainFragment.updateEmptyView(fragment);
    }
}
