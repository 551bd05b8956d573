package app.ui.listener;

import common.util.AppUtils;

import ltns.x.simplist.fragment.InputFragment;
import ltns.x.simplist.fragment.MainFragment;

public class MainNavigationCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    public final MainFragment fragment;

    public MainNavigationCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        // Calls AppUtils.vibrate(25L), then opens a new InputFragment with 0, then calls dialog.finishRefresh().
        AppUtils.vibrate(25L);
        fragment.a(new InputFragment(), 0);
        dialog.finishRefresh();
    }

    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        // The second action runs on the fragment before dialog.finishLoadMore() is called.
        MainFragment.startSettings(fragment);
        dialog.finishLoadMore();
    }
}
