// Stand-in for skin-support's skin manager: the current skin name (kept across starts) and
// switching it, which repaints every skinnable view and the window of the live activities.
package h.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;

import a.b.a.D;
import h.a.j.SkinCompatHelper;
import h.a.j.y;

import java.util.ArrayList;

public class b_2 {

    public static b_2 b = new b_2();

    private static final String KEY_SKIN_NAME = "skin-name";

    /** The current skin name, "" for the default skin. */
    public String a() {
        return SPUtils.getInstance().getString(KEY_SKIN_NAME, "");
    }

    /** Loads the skin (a built-in one, strategy 1: "<name>_<skin>" resources) or restores the default ("", -1). */
    public void a(String name, int strategy) {
        SPUtils.getInstance().put(KEY_SKIN_NAME, name == null ? "" : name);
        for (Activity activity : new ArrayList<>(D.fa.keySet())) {
            if (activity != null && !activity.isDestroyed()) {
                SkinCompatHelper.applyWindow(activity);
                applySkin(activity.getWindow().getDecorView());
            }
        }
        SkinCompatHelper.applyAll();
    }

    private static void applySkin(View view) {
        if (view instanceof y) {
            ((y) view).a();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                applySkin(group.getChildAt(index));
            }
        }
    }
}
