/*
 * Reapplies the history archive filter after each edit of the search text, first replacing the tip
 * the fragment shows.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import ltns.x.simplist.R;
import ltns.x.simplist.fragment.HistoryArchiveFragment;

public class HistoryArchiveTextWatcher implements TextWatcher {

    public final HistoryArchiveFragment fragment;

    public HistoryArchiveTextWatcher(HistoryArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is treated as an empty filter.
        String filter = (s == null) ? "" : s.toString();
        // An empty filter selects the plain empty-list tip; otherwise the no-match tip is
        // formatted with the filter, so typing "milk" yields that tip with "milk" inserted.
        String tip = TextUtils.isEmpty(filter)
                ? fragment.getString(R.string.tip_history_archive_list_empty)
                : fragment.getString(R.string.tip_no_found_by_filter, filter);
        HistoryArchiveFragment.showTipOf(fragment, tip);
        HistoryArchiveFragment.filterListOf(fragment, filter);
    }
}
