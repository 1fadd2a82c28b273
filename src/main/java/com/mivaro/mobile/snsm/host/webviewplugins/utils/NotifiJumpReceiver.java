/*
 * Handles notification-tap broadcasts by opening the target page in a new task. For
 * "baseApi_notice_jump" it reads an http(s) URL from the "background" extra and either passes it
 * to ModuleEbuy.homeBtnForward when it contains "adTypeCode=", or opens WebViewActivity with it.
 * For "weex_notice_jump" it opens WXPageActivity with the "bundleUrl" extra. Missing or blank
 * extras, URLs without an http(s) scheme and any other action do nothing.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.weex.WXPageActivity;

public class NotifiJumpReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19174, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        if ("baseApi_notice_jump".equals(action)) {
            String url = intent.getStringExtra("background");
            // Trimming means a URL made only of whitespace is ignored, just like null.
            if (url != null && !"".equals(url.trim())) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The ad check comes first, so a URL that contains adTypeCode= never reaches
                    // WebViewActivity.
                    if (url.contains("adTypeCode=")) {
                        ModuleEbuy.homeBtnForward(context, url);
                        return;
                    }
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra("background", url);
                    context.startActivity(webIntent);
                    return;
                }
                return;
            }
        } else if ("weex_notice_jump".equals(action)) {
            String url = intent.getStringExtra("bundleUrl");
            if (url != null && !"".equals(url.trim())) {
                Intent weexIntent = new Intent(context, WXPageActivity.class);
                weexIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                weexIntent.putExtra("bundleUrl", url);
                context.startActivity(weexIntent);
            }
        }
    }
}
