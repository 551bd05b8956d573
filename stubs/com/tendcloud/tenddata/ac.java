// Stand-in for the analytics SDK's page tracking (the analytics service is not rebuilt): does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class ac {

    /** page start */
    public static void a(Context context, String pageName, a_2 type) {
    }

    /** page end */
    public static void b(Context context, String pageName, a_2 type) {
    }
}
