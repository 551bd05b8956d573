/*
 * Runnable that switches from the splash screen to the main screen, unless the splash activity is
 * already finishing when it runs.
 */
package app.startup;

import ltns.x.simplist.activity.SplashActivity;

/**
 * description: splash展示完毕切换首页显示的任务
 */
public class SplashFinishTask implements Runnable {

    public final SplashActivity activity;

    public SplashFinishTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        SplashActivity.startMainActivityOf(activity);
    }

}
