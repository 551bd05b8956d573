/*
 * Base activity that reuses a cached AppCompatDelegate, sets the status bar from the night-mode
 * setting, and fades between screens when it starts another activity.
 */
package app.ui;

import a.b.a.D;
import androidx.appcompat.app.AppCompatDelegate;
import common.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;

import e.a.a.h_2;

import java.lang.ref.WeakReference;

import ltns.x.simplist.R;

public class BaseActivity extends h_2  {
    @Override
    public AppCompatDelegate getDelegate() {
        // Reuse the delegate cached for this activity, creating and caching one if needed
        WeakReference<AppCompatDelegate> reference = D.fa.get(this);
        AppCompatDelegate delegate;
        // A missing entry and a cleared weak reference both lead to a new delegate being created
        // and stored.
        if (reference == null) {
            delegate = null;
        } else {
            delegate = reference.get();
        }
        if (delegate == null) {
            delegate = new D(this, getWindow(), this);
            D.fa.put(this, new WeakReference<>(delegate));
        }
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean nightMode = AppConfig.nightMode;
        // The call receives the inverse of night mode and night mode itself, so the two flags
        // always differ.
        AppUtils.setStatusBar(this, !nightMode, nightMode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The fade animations replace the default transition and must follow the startActivity
        // call.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

}
