// Stand-in for the material icon ImageView: an image view whose drawable is tinted with one colour.
package f.a.a;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

public class b_2 extends AppCompatImageView {

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public b_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setColorResource(int colorRes) {
        setColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
