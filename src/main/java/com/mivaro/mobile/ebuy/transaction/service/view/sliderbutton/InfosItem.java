package com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton;

import android.content.Context;
import android.os.Build;

/**
 * The device facts sent with a slide check: the app code, the package and the device model and
 * system. generateInfoMd5String joins them into the string whose MD5 keys the track encryption.
 */
public class InfosItem {
    private final String appCode;
    private final Context context;

    public InfosItem(String appCode, Context context) {
        this.appCode = appCode;
        this.context = context;
    }

    public String generateInfoMd5String() {
        StringBuilder sb = new StringBuilder();
        sb.append(appCode == null ? "" : appCode).append('|');
        sb.append(context == null ? "" : context.getPackageName()).append('|');
        sb.append(Build.MODEL).append('|');
        sb.append(Build.VERSION.SDK_INT);
        return sb.toString();
    }
}
