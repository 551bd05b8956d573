// Stand-in for skin-support's colour lookup: with a skin on, a resource's "<name>_<skin>" twin wins.
package h.a.d.a;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import h.a.b_2;

public class c_2 {

    public static int a(Context context, int colorRes) {
        return ContextCompat.getColor(context, id(context, colorRes));
    }

    /** The resource to show for res under the current skin: its twin if there is one, else res. */
    public static int id(Context context, int res) {
        String skin = b_2.b.a();
        if (!TextUtils.isEmpty(skin)) {
            Resources resources = context.getResources();
            int skinRes = resources.getIdentifier(resources.getResourceEntryName(res) + "_" + skin,
                    resources.getResourceTypeName(res), resources.getResourcePackageName(res));
            if (skinRes != 0) {
                return skinRes;
            }
        }
        return res;
    }
}
