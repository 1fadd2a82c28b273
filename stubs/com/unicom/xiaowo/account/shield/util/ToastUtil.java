// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
