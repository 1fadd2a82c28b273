// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
package com.unicom.xiaowo.account.shield.res;

import android.content.res.Resources;

public class DimenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
