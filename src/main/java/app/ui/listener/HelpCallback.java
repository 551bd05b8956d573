package app.ui.listener;

import ltns.x.simplist.fragment.HelpFragment;

/**
 * Forwards the dialog callback to the fragment's Aa and ignores the dialog.
 */
public class HelpCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final HelpFragment fragment;

    public HelpCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        fragment.Aa();
    }
}
