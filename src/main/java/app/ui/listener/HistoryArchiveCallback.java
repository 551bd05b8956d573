package app.ui.listener;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

/**
 * Forwards the dialog callback to the fragment's Aa. The dialog is not used.
 */
public class HistoryArchiveCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveCallback(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        fragment.Aa();
    }
}
