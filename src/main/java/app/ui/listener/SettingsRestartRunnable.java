/*
 * Restarts the app from SplashActivity once data is cleared by starting it from the listener's
 * fragment, then finishing that fragment's host activity.
 */
package app.ui.listener;

import android.content.Intent;

import ltns.x.simplist.activity.SplashActivity;
import ltns.x.simplist.fragment.SettingsFragment;

public class SettingsRestartRunnable implements Runnable {

    /**
     * The originating click listener, whose fragment field supplies both the context and the host
     * activity.
     */
    public final SettingsClearDataClickListener activity;

    public SettingsRestartRunnable(SettingsClearDataClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fragment.startActivity(new Intent(SettingsFragment.contextOf(activity.fragment), SplashActivity.class));
        SettingsFragment.hostActivityOf(activity.fragment).finish();
    }
}
