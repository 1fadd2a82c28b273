/*
 * Wraps page routing through BaseModule.pageRouter. Wap pages get the URL in a bundle under
 * "background", and goods detail pages get an "adId" built from two ids. toWapAfterRouter chooses
 * between routing a URL directly and opening it as a wap page.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;

/**
 * 路由抽取工具类
 */

public class JsbHomeRouterUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开wap页
     */
    public static void openWapPage(Context context, String url){
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 17636, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("background", url);
        BaseModule.pageRouter(context, 0, 110001, bundle);
    }

    /**
     * 跳转到商品详情
     */
    public static void toGoodsDetail(Context context, String catentryId, String partNumber) {
        if (PatchProxy.proxy(new Object[]{context, catentryId, partNumber}, null, changeQuickRedirect, true, 17637, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The two ids are joined with an underscore, e.g. "1001" and "A01" give "1001_A01".
        bundle.putString("adId", catentryId + "_" + partNumber);
        BaseModule.pageRouter(context, 0, 1013, bundle);
    }

    /**
     * url must be non-null, since contains is called on it.
     */
    public static void toWapAfterRouter(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 17635, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A URL is routed on its own only if the bundle from UrlUtil.getParamsInBundle holds a
        // non-empty adTypeCode; the substring check just skips that step when the text is absent.
        // Every other URL opens as a wap page.
        if (url.contains("adTypeCode")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            if (!TextUtils.isEmpty(bundle.getString("adTypeCode"))) {
                BaseModule.pageRouter(context, 0, url);
                return;
            }
        }
        openWapPage(context, url);
    }
}
