package app.ui.listener;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

/**
 * Forwards the dialog callback to the fragment's Aa. The dialog is not used.
 */
public class HistoryArchiveCallback implements b.d.a.a.a.d.f_2 {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveCallback(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.d.a.a.a.a.f_2 dialog) {
        fragment.Aa();
    }
}
