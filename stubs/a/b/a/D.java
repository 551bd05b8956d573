// Stand-in for skin-support's skin-aware AppCompat delegate: the normal appcompat delegate, which
// also creates the layouts' views so that their background, text and hint colours follow the skin
// (h.a.j.SkinCompatHelper) and sets the window background through the skin; and the per-activity
// cache of delegates whose keys are the live activities the skin manager repaints.
package a.b.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateBridge;

import h.a.j.SkinCompatHelper;
import h.a.j.SkinCompatTextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class D extends AppCompatDelegateBridge {

    /** Delegate of each activity; weak keys, so a finished activity drops out. */
    public static Map<Activity, WeakReference<AppCompatDelegate>> fa = new WeakHashMap<>();

    private final Activity activity;

    /**
     * The delegate takes the activity's window when it first needs it, as appcompat's own delegate
     * of an activity does; the window may not be ready to be wrapped yet (attachBaseContext).
     */
    public D(Activity activity, Window window, AppCompatCallback callback) {
        super(activity, null, callback);
        this.activity = activity;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SkinCompatHelper.applyWindow(activity);
    }

    /**
     * Views whose attributes name a background, text or hint colour resource are created here
     * and kept for the skin; the others as appcompat creates them.
     */
    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        int[] res = SkinCompatHelper.read(context, attrs);
        if (res == null) {
            return super.createView(parent, name, context, attrs);
        }
        View view = "TextView".equals(name) ? new SkinCompatTextView(context, attrs)
                : super.createView(parent, name, context, attrs);
        for (String prefix : name.indexOf('.') < 0 ? new String[] {"android.widget.", "android.view."} : new String[] {""}) {
            if (view == null) {
                try {
                    view = (View) context.getClassLoader().loadClass(prefix + name)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    // not in this package: the next prefix, or the inflater's own lookup
                }
            }
        }
        if (view != null) {
            SkinCompatHelper.track(view, res);
        }
        return view;
    }
}
