package ltns.x.simplist.activity;

import android.os.Bundle;
import android.view.View;

import app.startup.MainRainListener;
import app.ui.BaseActivity;

import com.blankj.utilcode.util.SPUtils;

import java.util.Date;

import ltns.x.simplist.R;
import ltns.x.simplist.fragment.MainFragment;
import ltns.x.simplist.views.RainView;

/**
 * Hosts MainFragment and the rain animation. It implements MainFragment.Callback so the fragment
 * can ask for onFestivalKeyword.
 */
public class MainActivity extends BaseActivity implements MainFragment.Callback {

    public RainView rainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rainView = findViewById(R.id.rain_view);
        rainView.setOnAnimStateListener(new MainRainListener(this));
        showMainFragment();

        // The key is written as true before onFestivalKeyword runs, so this call happens only when the
        // lookup still returned false.
        if (!SPUtils.getInstance().getBoolean("KEY_SHOW_BONUS_FOR_2020_NEW_YEAR1", false)) {
            SPUtils.getInstance().put("KEY_SHOW_BONUS_FOR_2020_NEW_YEAR1", true);
            onFestivalKeyword();
        }
    }

    public static RainView getRainView(MainActivity activity) {
        return activity.rainView;
    }

    public void showMainFragment() {
        // MainFragment is added only when none is found, so calling this again does not stack a
        // second copy.
        if (a(MainFragment.class) == null) {
            MainFragment fragment = new MainFragment();
            fragment.setCallback(this);
            a(R.id.container, fragment);
        }
    }

    @Override
    public void onFestivalKeyword() {
        // After this fixed cutoff moment the bonus never shows, whichever path calls it.
        if (new Date().after(new Date(120, 1, 8, 23, 59, 59))) {
            return;
        }
        // A call while rain is already running is ignored rather than restarting the animation.
        if (rainView.isAnimating()) {
            return;
        }
        rainView.setVisibility(View.VISIBLE);
        rainView.startRain();
    }
}
