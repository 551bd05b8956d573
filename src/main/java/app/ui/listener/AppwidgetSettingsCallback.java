package app.ui.listener;

import ltns.x.simplist.fragment.AppwidgetSettingsFragment;

/**
 * Forwards the dialog callback to the fragment. The dialog argument is not used.
 */
public class AppwidgetSettingsCallback implements b.d.a.a.a.d.f_2 {

    public final AppwidgetSettingsFragment fragment;

    public AppwidgetSettingsCallback(AppwidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.d.a.a.a.a.f_2 dialog) {
        fragment.Aa();
    }
}
