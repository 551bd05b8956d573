package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the preferences file that SPUtils.getInstance() uses ("spUtils"), so values written here
 * and through SPUtils are the same.
 */
public class PrefsHelper {

    public final SharedPreferences prefs;

    private PrefsHelper() {
        prefs = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance() {
        return new PrefsHelper();
    }
}
