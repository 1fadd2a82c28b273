package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.admonitor.AdMonitorHelper;

/**
 * Hands monitor urls of ads that name a monitoring SDK to that SDK; every other url is left to a
 * plain http request.
 */
public class VastAdMonitor {

    public static void init(Context context) {
        if (context != null) {
            AdMonitorHelper.init(context.getApplicationContext(), "");
        }
    }

    /**
     * True when the SDK took the url (the ad names one in sdkMonitor): a click goes to onClick,
     * anything else to onExpose. False when the caller must request the url itself.
     */
    public static boolean handleMonitor(Context context, String url, String sdkMonitor, boolean isClick) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sdkMonitor)) {
            return false;
        }
        if (isClick) {
            AdMonitorHelper.onClick(url);
        } else {
            AdMonitorHelper.onExpose(url);
        }
        return true;
    }
}
