package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * Fetches one group's settings from groupUrl. The empty scene id keeps sceneid out of the query
 * and names the preferences file by app id alone.
 */
public class SettingBase$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    String group;
    SettingBase this$0;

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Bundle params = this$0.buildParams(context, "");
            params.putString("group", group);
            this$0.parseResponse(context, HttpUtils.httpGets(this$0.groupUrl, params).getData(), "");
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
