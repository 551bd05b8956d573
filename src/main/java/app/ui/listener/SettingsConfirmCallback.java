package app.ui.listener;

import ltns.x.simplist.fragment.SettingsFragment;

public class SettingsConfirmCallback implements b.d.a.a.a.d.f_2 {

    public final SettingsFragment fragment;

    public SettingsConfirmCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.d.a.a.a.a.f_2 dialog) {
        // Settings are applied before navigating back; the dialog is closed last.
        SettingsFragment.applySettings(fragment);
        SettingsFragment.activityOf(fragment).onBackPressed();
        dialog.b();
    }
}
