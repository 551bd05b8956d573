package app.ui.listener;

import ltns.x.simplist.fragment.SettingsFragment;

public class SettingsConfirmCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final SettingsFragment fragment;

    public SettingsConfirmCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        // Settings are applied before navigating back; the dialog is closed last.
        SettingsFragment.runBaseAction(fragment);
        SettingsFragment.getStoredActivity(fragment).onBackPressed();
        dialog.finishRefresh();
    }
}
