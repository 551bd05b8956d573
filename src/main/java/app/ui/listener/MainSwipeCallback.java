package app.ui.listener;

import android.view.View;

import app.ui.swipe.SwipeItemTouchCallback;

import ltns.x.simplist.fragment.MainFragment;

/**
 * Wraps both checks so they fail while a row is being swiped or dragged. The fragment argument is
 * not kept.
 */
public class MainSwipeCallback extends b.d.a.a.a.e.a_2 {

    public final SwipeItemTouchCallback swipeCallback;

    public MainSwipeCallback(MainFragment fragment, SwipeItemTouchCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public boolean a(View view) {
        b.d.a.a.a.e.a_2 delegate = this.b_4;
        // Uses the delegate when set, otherwise the static check; either result is overridden by
        // swiping.
        return (delegate != null ? delegate.a(view) : b.d.a.a.a.f.b_2.a(view, a, c)) && !swipeCallback.swiping;
    }

    @Override
    public boolean b(View view) {
        b.d.a.a.a.e.a_2 delegate = this.b_4;
        return (delegate != null ? delegate.b(view) : b.d.a.a.a.f.b_2.a(view, a)) && !swipeCallback.swiping;
    }
}
