/*
 * Turns both pull gestures on the main screen's refresh layout into navigation: pulling down gives
 * a short vibration and passes a new InputFragment to the main fragment's a method, and pulling up
 * opens settings. Each handler finishes its own gesture at the end so the layout returns to rest.
 */
package app.ui.listener;

import common.util.AppUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ltns.x.simplist.fragment.InputFragment;
import ltns.x.simplist.fragment.MainFragment;

public class MainNavigationCallback implements OnRefreshLoadMoreListener {

    public final MainFragment fragment;

    public MainNavigationCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Calls AppUtils.vibrate(25L), then opens a new InputFragment with 0, then calls refreshLayout.finishRefresh().
        AppUtils.vibrate(25L);
        fragment.a(new InputFragment(), 0);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The settings page opens before refreshLayout.finishLoadMore() is called.
        MainFragment.startSettings(fragment);
        refreshLayout.finishLoadMore();
    }
}
