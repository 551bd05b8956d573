// Stand-in for skin-support's skin-aware AppCompat delegate: the normal appcompat delegate, and the
// per-activity cache of delegates whose keys are the live activities the skin manager repaints.
package a.b.a;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateBridge;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class D extends AppCompatDelegateBridge {

    /** Delegate of each activity; weak keys, so a finished activity drops out. */
    public static Map<Activity, WeakReference<AppCompatDelegate>> fa = new WeakHashMap<>();

    /**
     * The delegate takes the activity's window when it first needs it, as appcompat's own delegate
     * of an activity does; the window may not be ready to be wrapped yet (attachBaseContext).
     */
    public D(Activity activity, Window window, AppCompatCallback callback) {
        super(activity, null, callback);
    }
}
