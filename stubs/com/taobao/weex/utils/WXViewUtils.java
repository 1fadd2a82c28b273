// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; screen measures.
package com.taobao.weex.utils;

import android.content.Context;

public class WXViewUtils {

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity(Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }
}
