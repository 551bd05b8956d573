// Stand-in for the analytics SDK's checked-change wrapper (the analytics service is not rebuilt).
package com.tendcloud.dot;

import android.widget.CompoundButton;

public class DotOnCheckedChangeListener {

    public static CompoundButton.OnCheckedChangeListener getOnCheckChangeListener(
            CompoundButton.OnCheckedChangeListener listener) {
        return listener;
    }
}
