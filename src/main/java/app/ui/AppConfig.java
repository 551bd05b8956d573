/*
 * Holds app settings in static fields and fills them from shared preferences when load is called;
 * the getters just return those fields. load reads the values in order inside one try block. If an
 * exception occurs partway, the earlier fields are already updated and the later ones keep their
 * previous values.
 */
package app.ui;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import app.model.UserState;

public class AppConfig {

    public static UserState userActive = new UserState();

    public static boolean leftSwipeConfirm;
    public static boolean shakeConfirm;
    public static boolean nightMode = false;
    public static boolean vibrateEnabled = true;
    public static boolean splashEnabled = false;
    public static boolean hasMigratedData = false;

    public static void load() {
        try {
            // When nothing is stored, the confirmations, vibration and splash default to true and
            // the migration flag to false.
            leftSwipeConfirm = SPUtils.getInstance().getBoolean("KEY_LEFT_SWIPE_NEED_COMFIRM", true);
            shakeConfirm = SPUtils.getInstance().getBoolean("KEY_SHAKE_NEED_COMFIRM", true);
            vibrateEnabled = SPUtils.getInstance().getBoolean("KEY_ENABLE_VIBRATE", true);
            splashEnabled = SPUtils.getInstance().getBoolean("KEY_ENABLE_SHOW_SPLASH", true);
            hasMigratedData = SPUtils.getInstance().getBoolean("KEY_HAS_MIGRATE_DATA", false);

            // Night mode is on only when the returned string equals night.
            nightMode = TextUtils.equals(h.a.b_2.b.a(), "night");
            // userActive is replaced by whatever GsonUtils returns for the stored JSON; until then
            // it holds a default instance.
            userActive = GsonUtils.fromJson(SPUtils.getInstance().getString("spKeyUserActive", ""), UserState.class);
        } catch (Exception e) {
            // keep the values loaded so far
        }
    }

    public static boolean isSplashEnabled() {
        return splashEnabled;
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static boolean isShakeConfirm() {
        return shakeConfirm;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static boolean isLeftSwipeConfirm() {
        return leftSwipeConfirm;
    }

}
