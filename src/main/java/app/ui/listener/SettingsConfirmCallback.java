/*
 * Treats the pull-to-refresh gesture on the settings screen as a confirm action: it runs the
 * fragment's base action, leaves through the stored activity's back handling, then ends the
 * refresh animation.
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ltns.x.simplist.fragment.SettingsFragment;

public class SettingsConfirmCallback implements OnRefreshListener {

    public final SettingsFragment fragment;

    public SettingsConfirmCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SettingsFragment.runBaseAction(fragment);
        SettingsFragment.getStoredActivity(fragment).onBackPressed();
        refreshLayout.finishRefresh();
    }
}
