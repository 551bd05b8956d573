/*
 * Decides at launch whether to show a splash screen before MainActivity: a non-root instance just
 * finishes, a disabled splash goes straight on, and otherwise the layout is shown while
 * jumpRunnable is posted on handler after a delay.
 */
package ltns.x.simplist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.startup.SplashFinishTask;
import app.ui.AppConfig;
import app.ui.BaseActivity;

import ltns.x.simplist.R;

public class SplashActivity extends BaseActivity {

    public Handler handler = new Handler();
    public Runnable jumpRunnable = new SplashFinishTask(this);



    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不是任务栈的根时直接结束
        if(!isTaskRoot()) {
            finish();
            return;
        }

        if(!AppConfig.splashEnabled) {
            startMainActivity();
            return;
        }

        setContentView(R.layout.activity_splash);
        // SplashFinishTask runs 888 ms later, unless onDestroy has already cleared every pending
        // callback on handler.
        handler.postDelayed(jumpRunnable, 888);
    }

    public static void startMainActivityOf(SplashActivity activity) {
        activity.startMainActivity();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // to it.
        finish();
    }
}
