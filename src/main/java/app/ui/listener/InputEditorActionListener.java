/*
 * On the keyboard's Done action in the input field, clears focus, hides the keyboard and runs the
 * host activity's back handling.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ltns.x.simplist.fragment.InputFragment;

public class InputEditorActionListener implements TextView.OnEditorActionListener {

    public final InputFragment fragment;

    public InputEditorActionListener(InputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus is dropped first, so the field no longer holds it once the keyboard is hidden.
            fragment.inputView.clearFocus();
            // Hides the keyboard, then goes back; going back submits the input before the screen is
            // left.
            InputFragment.hideInput(fragment);
            InputFragment.hostActivityOf(fragment).onBackPressed();
            // Returning true consumes Done; other actions return false and get the default editor
            // behaviour.
            return true;
        }
        return false;
    }
}
