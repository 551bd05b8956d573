/*
 * Forwards a pull-to-refresh gesture to the HelpFragment given at construction by calling its Aa
 * method; the RefreshLayout argument goes unused.
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ltns.x.simplist.fragment.HelpFragment;

public class HelpCallback implements OnRefreshListener {

    public final HelpFragment fragment;

    public HelpCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.Aa();
    }
}
