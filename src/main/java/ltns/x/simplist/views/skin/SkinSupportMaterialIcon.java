/*
 * Icon view, built on b_2, whose color follows R.color.colorActive: it is applied on construction
 * and again whenever a() is called. setColorResource passes each id through i.a, colors the icon
 * from c_2.a when the result is non-zero, and otherwise falls back to the parent's handling of the
 * original id.
 */
package ltns.x.simplist.views.skin;

import android.content.Context;
import android.util.AttributeSet;

import f.a.a.b_2;

import h.a.d.a.c_2;
import h.a.j.i;
import h.a.j.y;

import ltns.x.simplist.R;

/**
 * 皮肤包图标<br>
 */

public class SkinSupportMaterialIcon extends b_2 implements y {

    public SkinSupportMaterialIcon(Context context) {
        super(context);
        initColor();
    }

    public SkinSupportMaterialIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor();
    }

    public SkinSupportMaterialIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor();
    }

    private void initColor() {
        // Skipped in the layout editor's preview, where isInEditMode is true.
        if (!isInEditMode()) {
            setColorResource(R.color.colorActive);
        }
    }

    @Override
    public void a() {
        setColorResource(R.color.colorActive);
    }

    @Override
    public void setColorResource(int colorResId) {
        int resId = i.a(colorResId);
        if (resId != 0) {
            super.setColor(c_2.a(getContext(), resId));
        } else {
            super.setColorResource(colorResId);
        }
    }

}
