// Stand-in for skin-support's background and text helpers (SkinCompatBackgroundHelper,
// SkinCompatTextHelper): the background, text colour and hint colour resources that a view was
// given, shown through the skin at creation and each time a skin is loaded or cleared; and the
// activities' window background, which follows the skin the same way.
package h.a.j;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import h.a.d.a.c_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinCompatHelper {

    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.textColor,
            android.R.attr.textColorHint};

    /** Each skinnable view's resources in ATTRS order, then the resources it shows now. */
    private static final Map<View, int[]> VIEWS = new WeakHashMap<>();

    /** The resources that the layout's attributes (its style included) give, or null for none. */
    public static int[] read(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRS);
        int[] res = new int[ATTRS.length * 2];
        boolean any = false;
        for (int i = 0; i < ATTRS.length; i++) {
            res[i] = res[i + ATTRS.length] = values.getResourceId(i, 0);
            any |= res[i] != 0;
        }
        values.recycle();
        return any ? res : null;
    }

    /** Keeps the view's resources and shows them through the current skin. */
    public static void track(View view, int[] res) {
        VIEWS.put(view, res);
        apply(view);
    }

    /** The text colour now comes from the text appearance that was just set. */
    public static void setTextAppearance(TextView view, int style) {
        TypedArray values = view.getContext().obtainStyledAttributes(style, new int[] {android.R.attr.textColor});
        int color = values.getResourceId(0, 0);
        values.recycle();
        int[] res = VIEWS.get(view); // kept since D created it
        res[1] = res[1 + ATTRS.length] = color;
        apply(view);
    }

    /** Repaints every kept view, those out of sight (a list's spare rows) included. */
    public static void applyAll() {
        for (View view : new ArrayList<>(VIEWS.keySet())) {
            apply(view);
        }
    }

    /** Shows each kept resource through the current skin, where that changes what is shown. */
    public static void apply(View view) {
        int[] res = VIEWS.get(view);
        if (res == null) {
            return;
        }
        Context context = view.getContext();
        for (int i = 0; i < ATTRS.length; i++) {
            int shown = res[i] == 0 ? 0 : c_2.id(context, res[i]);
            if (shown == res[i + ATTRS.length]) {
                continue;
            }
            res[i + ATTRS.length] = shown;
            if (i == 0) {
                view.setBackground(ContextCompat.getDrawable(context, shown));
            } else if (i == 1) {
                ((TextView) view).setTextColor(ContextCompat.getColorStateList(context, shown));
            } else {
                ((TextView) view).setHintTextColor(ContextCompat.getColorStateList(context, shown));
            }
        }
    }

    /** Sets the window background of the activity's theme, through the current skin. */
    public static void applyWindow(Activity activity) {
        TypedArray values = activity.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        int res = values.getResourceId(0, 0);
        values.recycle();
        if (res != 0) {
            activity.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(activity, c_2.id(activity, res)));
        }
    }
}
