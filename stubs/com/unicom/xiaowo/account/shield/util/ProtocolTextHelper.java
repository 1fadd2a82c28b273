// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// Shows the operator's terms under the login button.
package com.unicom.xiaowo.account.shield.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.SdkManager;

public class ProtocolTextHelper {

    public static void setProtocolText(TextView view, String title, String url, Object uiConfig, Context context) {
        if (view != null) {
            view.setText(title);
            view.setTag(url);
        }
    }

    public static void refresh(Activity activity, Object uiConfig, SdkManager sdkManager) {
    }
}
