package common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;

import app.appwidget.WidgetSettings;
import app.model.Task;
import app.ui.AppConfig;

import java.util.List;

import ltns.x.simplist.R;

/**
 * The app's helpers: priority icons, vibration, sort weights, sizes, status bar, reward and the
 * widget's colours.
 */
public class AppUtils {

    /**
     * Icon of a task's priority: 0 not important and not urgent, 1 not important but urgent,
     * 2 important but not urgent, 3 important and urgent.
     */
    public static int getLevelIcon(Task task) {
        switch (task.priority) {
            case 1:
                return R.drawable.ic_priority_1;
            case 2:
                return R.drawable.ic_priority_2;
            case 3:
                return R.drawable.ic_priority_3;
            default:
                return R.drawable.ic_priority_0;
        }
    }

    /**
     * The widget rows show the same priority icons as the main list.
     */
    public static int getTagIcon(Task task) {
        return getLevelIcon(task);
    }

    /**
     * Vibrates only when vibration is switched on in the settings.
     */
    public static void vibrate(long ms) {
        if (AppConfig.vibrateEnabled) {
            VibrateUtils.vibrate(ms);
        }
    }

    /**
     * The highest weight in the list, 0 for an empty list.
     */
    public static float maxWeight(List<Task> tasks) {
        float max = 0f;
        for (int i = 0; i < tasks.size(); i++) {
            if (i == 0 || tasks.get(i).weight > max) {
                max = tasks.get(i).weight;
            }
        }
        return max;
    }

    /**
     * The least weight that sorts a task above every task of the list: ceil(max weight) + 2.
     */
    public static float getMinWeight(List<Task> tasks) {
        return (float) (Math.ceil(maxWeight(tasks)) + 2);
    }

    /**
     * Gives the tasks falling weights in list order (the last one gets 1), so ItemComparator keeps
     * this order.
     */
    public static void rebalanceWeights(List<Task> tasks) {
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).weight = tasks.size() - i;
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * light: dark icons on a light status bar; dark: light icons on a dark status bar (API 23+).
     */
    public static void setStatusBar(Activity activity, boolean light, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (dark) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The donation went through a payment app, which is not part of this build: only thanks.
     */
    public static void reward(Activity activity) {
        Toast.makeText(activity, R.string.toast__reward_thanks, Toast.LENGTH_SHORT).show();
    }

    /**
     * The stored widget settings, or the defaults when none are stored.
     */
    public static WidgetSettings getThemeSettings() {
        String json = SPUtils.getInstance().getString("WIDGET_SETTINGS_KEY", "");
        if (TextUtils.isEmpty(json)) {
            return new WidgetSettings();
        }
        return GsonUtils.fromJson(json, WidgetSettings.class);
    }

    /**
     * Header colour: a bit more opaque than the content. The base is dark under light text and
     * light under dark text.
     */
    public static int headerBackground(WidgetSettings settings) {
        int alpha = 255 - settings.transparency * 40;
        return (alpha << 24) | (settings.lightText ? 0x262626 : 0xffffff);
    }

    /**
     * Content colour: opaque at transparency 0, alpha 55 at 4.
     */
    public static int contentBackground(WidgetSettings settings) {
        int alpha = 255 - settings.transparency * 50;
        return (alpha << 24) | (settings.lightText ? 0x262626 : 0xffffff);
    }
}
