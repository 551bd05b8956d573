/*
 * Keeps the MainActivity it is given, for use as a RainView animation-state listener. No callback
 * bodies are declared here.
 */
package app.startup;

import ltns.x.simplist.activity.MainActivity;
import ltns.x.simplist.views.RainView;

/**
 * description: 主Activity的雨滴视图监听,持有主Activity的引用
 */
public class MainRainListener implements RainView.AnimStateListener {

    public final MainActivity activity;

    public MainRainListener(MainActivity activity) {
        this.activity = activity;
    }

}
