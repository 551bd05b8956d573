/*
 * Decides whether the main list may begin a pull-to-refresh or a load-more. It keeps the usual
 * SmartRefreshLayout boundary check and also requires that no row is being swiped or dragged,
 * which it reads from the swiping flag of the shared SwipeItemTouchCallback.
 */
package app.ui.listener;

import android.view.View;

import app.ui.swipe.SwipeItemTouchCallback;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import ltns.x.simplist.fragment.MainFragment;

public class MainSwipeCallback extends SimpleBoundaryDecider {

    public final SwipeItemTouchCallback swipeCallback;

    public MainSwipeCallback(MainFragment fragment, SwipeItemTouchCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public boolean canLoadMore(View view) {
        ScrollBoundaryDecider delegate = this.boundary;
        // A custom boundary decider, when set, replaces SmartUtil's scroll check; in either case a
        // true answer is overridden while swiping is true.
        return (delegate != null ? delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, mActionEvent, mEnableLoadMoreWhenContentNotFull)) && !swipeCallback.swiping;
    }

    @Override
    public boolean canRefresh(View view) {
        ScrollBoundaryDecider delegate = this.boundary;
        return (delegate != null ? delegate.canRefresh(view) : SmartUtil.canRefresh(view, mActionEvent)) && !swipeCallback.swiping;
    }
}
