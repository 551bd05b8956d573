package app.ui.listener;

import ltns.x.simplist.fragment.AppwidgetSettingsFragment;

/**
 * Forwards the dialog callback to the fragment. The dialog argument is not used.
 */
public class AppwidgetSettingsCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final AppwidgetSettingsFragment fragment;

    public AppwidgetSettingsCallback(AppwidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout dialog) {
        fragment.Aa();
    }
}
