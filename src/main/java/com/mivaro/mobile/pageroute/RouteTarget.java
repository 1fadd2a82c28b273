/*
 * Base for targets that AdRouteDispatcher tries in turn: route returns true when it handles the
 * ad, or false to let the next target try. It also has two helpers that split an extension string
 * into trimmed fields, one on underscores and one on asterisks. Both keep empty fields, including
 * a trailing one that a plain split would drop.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class RouteTarget {

    public static final String KEY_SOURCE = "source";
    public static final String KEY_ADID = "adId";
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract boolean route(Context context, int source, int adTypeCode, Bundle extras);

    public String[] splitParam(String extendData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extendData}, this, changeQuickRedirect, false, 16307, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] params = null;
        // Null or empty input returns null. Example: "a__b_" is padded to "a__b_ _" and splits
        // into ["a", "", "b", ""].
        if (!TextUtils.isEmpty(extendData)) {
            // 将"--"替换成"- -"，替换两次以覆盖连续多个"-"的情况
            extendData = extendData.replace("--", "- -").replace("--", "- -");
            // 对_结尾的使用空格填充，避免split丢弃末尾空串
            if (extendData.endsWith("_")) {
                extendData += " _";
            }
            params = extendData.split("_");
            for (int i = 0, len = params.length; i < len; i++) {
                // Trimming removes the padding spaces, so padded fields come back as empty
                // strings.
                params[i] = params[i].trim();
            }
        }
        return params;
    }

    public String[] splitParam2(String extendData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extendData}, this, changeQuickRedirect, false, 16308, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] params = null;
        // Null or empty input returns null. Example: "x**y*" becomes "x* *y* *" and splits into
        // ["x", "", "y", ""].
        if (!TextUtils.isEmpty(extendData)) {
            // 将"**"替换成"* *"，连续分隔符之间以空格占位
            extendData = extendData.replace("**", "* *");
            // 对*结尾的使用空格填充，避免split丢弃末尾空串
            if (extendData.endsWith("*")) {
                extendData += " *";
            }
            // The asterisk is escaped because split takes a regular expression.
            params = extendData.split("\\*");
            for (int i = 0, len = params.length; i < len; i++) {
                params[i] = params[i].trim();
            }
        }
        return params;
    }

}
