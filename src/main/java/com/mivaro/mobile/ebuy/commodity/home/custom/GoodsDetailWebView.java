/*
 * A WebView that removes three named JavaScript interfaces in every constructor, right after
 * super. Pages it loads then cannot reach objects registered under those names.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 商品详情底部Weiview，处理java爆露接口
 *
 */
public class GoodsDetailWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailWebView(Context context) {
        super(context);
        removeJavascriptBridges();
    }

    public GoodsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeJavascriptBridges();
    }

    public GoodsDetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeJavascriptBridges();
    }

    /**
     * Runs from each constructor, so the names are gone before any page can be loaded into this
     * view. PatchProxy can replace the body.
     */
    private void removeJavascriptBridges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4974,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");
    }
}
