/*
 * Forwards a pull-to-refresh gesture to the HistoryArchiveFragment given at construction by
 * calling its Aa method; the RefreshLayout argument is not used.
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

public class HistoryArchiveCallback implements OnRefreshListener {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveCallback(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.Aa();
    }
}
