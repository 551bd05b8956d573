/*
 * Styles and shows a Snackbar held through a WeakReference, so the helper does not keep the
 * Snackbar alive. Each method reads the reference again through getSnackbar and does nothing once
 * the Snackbar has been collected. The styling methods return this so calls can be chained before
 * show2.
 */
package app.util;

import androidx.core.view.ViewCompat;
import common.util.AppUtils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;

import ltns.x.simplist.R;

public class SnackbarHelper {
    /**
     * Each instance keeps its own reference, so a newer helper leaves this one's Snackbar alone.
     */
    public WeakReference<Snackbar> snackbarRef;

    public SnackbarHelper(WeakReference<Snackbar> snackbarRef) {
        this.snackbarRef = snackbarRef;
    }

    public Snackbar getSnackbar() {
        // Returns null when either the reference or the Snackbar it pointed to is gone.
        if (snackbarRef != null && snackbarRef.get() != null) {
            return snackbarRef.get();
        }
        return null;
    }

    public SnackbarHelper setAction(CharSequence actionText,
                                    View.OnClickListener listener) {
        if (getSnackbar() != null) {
            Snackbar snackbar = getSnackbar();
            // Child 0 of getView() is cast to SnackbarContentLayout; any other child type throws
            // ClassCastException.
            Button action = ((SnackbarContentLayout) (((ViewGroup) snackbar.getView()).getChildAt(0))).getActionView();
            // With empty text or a null listener, the action button is hidden, given the click
            // wrapper returned for null, and both values are still passed to setAction. Otherwise
            // the action is set first, then the button is made visible and given the text.
            if (TextUtils.isEmpty(actionText) || listener == null) {
                action.setVisibility(View.GONE);
                action.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
                snackbar.setAction(actionText, listener);
            } else {
                snackbar.setAction(actionText, listener);
                action.setVisibility(View.VISIBLE);
                action.setText(actionText);
            }
        }
        return this;
    }

    /**
     * Gives the Snackbar view a 12dp margin on every side and an elevation of 6 pixels. The cast
     * requires its layout params to be MarginLayoutParams.
     */
    public SnackbarHelper applyRoundedCorners() {
        if (getSnackbar() != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getSnackbar().getView().getLayoutParams();
            int margin = AppUtils.dp2px(getSnackbar().getContext(), 12.0F);
            params.setMargins(margin, margin, margin, margin);
            getSnackbar().getView().setLayoutParams(params);
            ViewCompat.setElevation(getSnackbar().getView(), 6.0F);
        }
        return this;
    }

    public SnackbarHelper setMessageTextColor(int color) {
        if (getSnackbar() != null) {
            // Both color setters look up the view by id inside the Snackbar's view; if it is not
            // found, findViewById returns null and the setTextColor call throws
            // NullPointerException.
            TextView textView = getSnackbar().getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
        }
        return this;
    }

    public SnackbarHelper setActionTextColor(int color) {
        if (getSnackbar() != null) {
            Button actionView = getSnackbar().getView().findViewById(R.id.snackbar_action);
            actionView.setTextColor(color);
        }
        return this;
    }

    /**
     * Calls show() only while the Snackbar is still reachable; otherwise it only logs.
     */
    public void show2() {
        // Logs under the tag "Jet" at error level, both on entry and in each branch.
        Log.e("Jet", "show()");
        if (getSnackbar() != null) {
            Log.e("Jet", "show");
            getSnackbar().show();
        } else {
            Log.e("Jet", "已经被回收");
        }
    }


}
