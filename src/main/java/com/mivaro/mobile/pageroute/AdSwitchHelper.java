/*
 * Redirects an ad to a URL route when the ad needs a newer app version than the installed one.
 * When the switch value is "1" (its default), it reads adAV and adUrl from extras and compares
 * adAV with the app's version name. If the app is older, it writes replacement adTypeCode, adId
 * and moduleId keys into the same bundle, which AdRouteDispatcher then reads. The bundle is
 * changed in place and returned; a null context or bundle returns extras unchanged.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class AdSwitchHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bundle applyAdSwitch(Context context, Bundle extras) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, extras}, null, changeQuickRedirect, true, 16306, new Class[]{
                Context.class, Bundle.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        // CIFAdtypeSwitch开关默认1（打开）；当前应用版本低于adAV时改为按adUrl跳转
        if (context != null && "1".equals(SwitchManager.getInstance(context).getSwitchValue("CIFAdtypeSwitch", "1")) &&
                extras != null && extras.containsKey("adAV")) {
            String adAV = extras.getString("adAV");
            String adUrl = extras.getString("adUrl");
            String appAV = ApkUtils.getCurrentVersionName(context);
            // All three strings must be non-empty and the lowercased URL must contain a fixed
            // marker. Only a compareVersion result of -1 triggers the rewrite, so equal or newer
            // versions leave extras untouched.
            if (!TextUtils.isEmpty(adAV) && !TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(appAV) &&
                    adUrl.toLowerCase().contains("suning") && ApkUtils.compareVersion(appAV, adAV) == -1) {
                // The rewritten code is six digits whose first two match the moduleId written
                // below, which fits the six-digit parsing in routeAd.
                extras.putInt("adTypeCode", 110001);
                extras.putString("adId", adUrl);
                extras.putInt("moduleId", 11);
            }
        }
        return extras;
    }

}
