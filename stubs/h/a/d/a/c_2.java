// Stand-in for skin-support's colour lookup: with a skin on, a colour's "<name>_<skin>" twin wins.
package h.a.d.a;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import h.a.b_2;

public class c_2 {

    public static int a(Context context, int colorRes) {
        String skin = b_2.b.a();
        if (!TextUtils.isEmpty(skin)) {
            Resources resources = context.getResources();
            int skinRes = resources.getIdentifier(resources.getResourceEntryName(colorRes) + "_" + skin,
                    resources.getResourceTypeName(colorRes), resources.getResourcePackageName(colorRes));
            if (skinRes != 0) {
                colorRes = skinRes;
            }
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
