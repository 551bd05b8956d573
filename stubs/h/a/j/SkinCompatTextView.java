// Stand-in for skin-support's skin-aware TextView: its text colour also follows the skin when it
// comes from a text appearance set later.
package h.a.j;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SkinCompatTextView extends AppCompatTextView {

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        SkinCompatHelper.setTextAppearance(this, resId);
    }
}
