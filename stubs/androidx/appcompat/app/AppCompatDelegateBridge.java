// Stand-in helper (not part of any library): a public door to appcompat's package-private
// AppCompatDelegateImpl, so the skin-support delegate stand-in a.b.a.D can extend the normal delegate.
package androidx.appcompat.app;

import android.content.Context;
import android.view.Window;

public class AppCompatDelegateBridge extends AppCompatDelegateImpl {

    public AppCompatDelegateBridge(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }
}
