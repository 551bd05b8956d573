package app.ui.listener;

import android.content.DialogInterface;

import ltns.x.simplist.fragment.HelpFragment;
import ltns.x.simplist.fragment.InputFragment;

/**
 * Positive button of the input page's "?" dialog: opens the help page.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final InputFragment fragment;

    public ConfirmClickListener(InputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.a(new HelpFragment());
    }
}
