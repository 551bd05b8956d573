/*
 * Handles the keyboard's Done action in the history archive search box by clearing focus from the
 * search input and hiding the soft keyboard.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ltns.x.simplist.fragment.HistoryArchiveFragment;

public class HistoryArchiveEditorActionListener implements TextView.OnEditorActionListener {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveEditorActionListener(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared before the keyboard is hidden.
            HistoryArchiveFragment.getSearchInput(fragment).clearFocus();
            HistoryArchiveFragment.hideInputOf(fragment);
            // Returning true consumes Done so no default editor handling follows; any other action
            // returns false and is handled as usual.
            return true;
        }
        return false;
    }
}
