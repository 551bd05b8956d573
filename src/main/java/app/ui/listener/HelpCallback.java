package app.ui.listener;

import ltns.x.simplist.fragment.HelpFragment;

/**
 * Forwards the dialog callback to the fragment's Aa and ignores the dialog.
 */
public class HelpCallback implements b.d.a.a.a.d.f_2 {

    public final HelpFragment fragment;

    public HelpCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.d.a.a.a.a.f_2 dialog) {
        fragment.Aa();
    }
}
