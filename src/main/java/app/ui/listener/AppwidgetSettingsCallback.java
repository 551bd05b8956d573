/*
 * Forwards a pull-to-refresh gesture to the AppwidgetSettingsFragment given at construction by
 * calling its Aa method, without using the RefreshLayout argument.
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ltns.x.simplist.fragment.AppwidgetSettingsFragment;

public class AppwidgetSettingsCallback implements OnRefreshListener {

    public final AppwidgetSettingsFragment fragment;

    public AppwidgetSettingsCallback(AppwidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.Aa();
    }
}
