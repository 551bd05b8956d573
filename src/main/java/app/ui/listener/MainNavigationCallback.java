package app.ui.listener;

import a.p.Q;

import ltns.x.simplist.fragment.InputFragment;
import ltns.x.simplist.fragment.MainFragment;

public class MainNavigationCallback implements b.d.a.a.a.d.g_2 {

    public final MainFragment fragment;

    public MainNavigationCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.d.a.a.a.a.f_2 dialog) {
        // Calls Q.a(25L), then opens a new InputFragment with 0, then calls dialog.b().
        Q.a(25L);
        fragment.a(new InputFragment(), 0);
        dialog.b();
    }

    public void b(b.d.a.a.a.a.f_2 dialog) {
        // The second action runs on the fragment before dialog.a() is called.
        MainFragment.onDialogSecondAction(fragment);
        dialog.a();
    }
}
