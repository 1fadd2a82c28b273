/*
 * Supplies the footer view for the commodity pull-to-load list. It inflates the load-more footer
 * layout as its loading view and reports the view's own height as its content height. Each method
 * first asks the Robust patch proxy, and when a patch handles the call, the patch's result is
 * returned instead of the default body.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.common.view.pullrefreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.commodity.R;

public class CommodityFooterLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityFooterLoadingLayout(Context context) {
        super(context);
    }

    public CommodityFooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5502, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
        } else {
            // The view is inflated without a parent, so it is returned unattached.
            return View.inflate(context, R.layout.cmody_refresh_load_more_footer, null);
        }
        return (View) proxy.result;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5503, new Class[0], Integer.TYPE);
        // getHeight() is zero until this view has been laid out, so an early caller sees a content
        // height of 0.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getHeight();
    }
}
