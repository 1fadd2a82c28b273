/*
 * Dispatches an ad click to a page. routeAd works out a module id from the ad type code, then
 * either hands off to routeByModule or falls back to the PageNavigator. routeByModule first lets
 * AdSwitchHelper rewrite the extras, then tries each RouteTarget registered for that module until
 * one reports success. Call registerRouter and setPageNavigator before routing. Without a
 * navigator, old-format codes resolve to -1 and the fallback returns false.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdRouteDispatcher {

    /**
     * When set, each method first offers its call to PatchProxy, and a supported result is
     * returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a module id to its targets in registration order; several targets may share one id, and
     * registering the same target twice keeps both entries.
     */
    private HashMap<Integer, List<RouteTarget>> routersByModule = new HashMap<Integer, List<RouteTarget>>();
    private PageNavigator pageNavigator;

    public void registerRouter(Integer moduleId, RouteTarget routeTarget) {
        if (PatchProxy.proxy(new Object[]{moduleId, routeTarget}, this, changeQuickRedirect, false, 16303, new Class[]{
                Integer.class, RouteTarget.class}, Void.TYPE).isSupported) {
            return;
        }
        if (routersByModule == null) {
            throw new RuntimeException("mPRers is not init");
        }
        if (routersByModule.containsKey(moduleId)) {
            routersByModule.get(moduleId).add(routeTarget);
        } else {
            List<RouteTarget> routeTargets = new ArrayList<RouteTarget>();
            routeTargets.add(routeTarget);
            routersByModule.put(moduleId, routeTargets);
        }
    }

    public void setPageNavigator(PageNavigator pageNavigator) {
        this.pageNavigator = pageNavigator;
    }

    /**
     * Returns true as soon as one target for the module handles the route, and false when the
     * module has no list or every target declines.
     */
    public boolean routeByModule(Context context, int source, int moduleId, int adTypeCode, Bundle extras) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(source), new Integer(moduleId), new Integer(adTypeCode), extras}, this, changeQuickRedirect, false, 16304, new Class[]{
                Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isSuccess;

        // The switch helper may put replacement moduleId and adTypeCode keys into extras. They
        // override the arguments only when positive, since getInt yields 0 for a missing key.
        extras = AdSwitchHelper.applyAdSwitch(context, extras);
        if (extras != null) {
            int adSwitchModuleId = extras.getInt("moduleId");
            if (adSwitchModuleId > 0) {
                moduleId = adSwitchModuleId;
            }
            int adSwitchAdTypeCode = extras.getInt("adTypeCode");
            if (adSwitchAdTypeCode > 0) {
                adTypeCode = adSwitchAdTypeCode;
            }
        }

        if (routersByModule.containsKey(moduleId)) {
            List<RouteTarget> routeTargets = routersByModule.get(moduleId);
            if (routeTargets == null) {
                return false;
            }

            isSuccess = false;
            // Targets after the first success are not called, so registration order decides
            // priority.
            for (int i = 0, size = routeTargets.size(); i < size; ++i) {
                isSuccess = routeTargets.get(i).route(context, source, adTypeCode, extras);
                if (isSuccess) {
                    break;
                }
            }

        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Example: adTypeCode 110001 is six digits, so moduleId becomes 11 and the targets registered
     * under 11 are tried. A five-digit code such as 10001 asks the navigator instead, and a result
     * of zero or less takes the default route.
     */
    public boolean routeAd(Context context, int source, int adTypeCode, Bundle extras) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(source), new Integer(adTypeCode), extras}, this, changeQuickRedirect, false, 16305, new Class[]{
                Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int moduleId;

        if (extras == null) {
            extras = new Bundle();
        }
        // The source is also written into extras, so targets and the navigator can read it from
        // the bundle.
        extras.putInt(RouteTarget.KEY_SOURCE, source);

        String typeCodeStr = String.valueOf(adTypeCode);
        if (TextUtils.isEmpty(typeCodeStr)) {
            SuningLog.e("adTypeCode is illegal");
            return false;
        }
        typeCodeStr = typeCodeStr.trim();
        if (typeCodeStr.length() == 6) { // 新格式，包含模块id，直接截取前两位
            moduleId = Integer.valueOf(typeCodeStr.substring(0, 2));
        } else { // 旧格式，不包含moduleid，需要查表获取
            moduleId = pageNavigator != null ? pageNavigator.resolveModuleId(adTypeCode) : -1;
        }

        if (moduleId > 0) { // 根据模块id路由
            return routeByModule(context, source, moduleId, adTypeCode, extras);
        } else { // 默认路由
            // adId defaults to the empty string when extras has no adId entry.
            String adId = "";
            if (extras != null && extras.containsKey(RouteTarget.KEY_ADID)) {
                adId = extras.getString(RouteTarget.KEY_ADID);
            }
            // The default route counts as handled once the navigator is called, whatever the
            // navigator itself does.
            if (pageNavigator != null) {
                pageNavigator.navigate(context, source, adTypeCode, adId, extras);
                return true;
            } else {
                return false;
            }
        }
    }

}
