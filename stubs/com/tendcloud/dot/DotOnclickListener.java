// Stand-in for the analytics SDK's click wrapper (the analytics service is not rebuilt).
package com.tendcloud.dot;

import android.view.View;

public class DotOnclickListener {

    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener;
    }
}
