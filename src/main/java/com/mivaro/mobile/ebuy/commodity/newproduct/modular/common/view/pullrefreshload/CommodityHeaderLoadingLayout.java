/*
 * Supplies the header view shown while the commodity list is pulled to refresh. It inflates the
 * refresh header layout and reports its own height as its content height. As in the footer, each
 * method returns the Robust proxy's result when a patch handles the call, and runs the default
 * body otherwise.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.common.view.pullrefreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.RefreshingLayout;
import com.mivaro.mobile.ebuy.commodity.R;

public class CommodityHeaderLoadingLayout extends RefreshingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityHeaderLoadingLayout(Context context) {
        super(context);
    }

    public CommodityHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5504, new Class[]{Context.class, AttributeSet.class}, View.class);
        // The view is inflated without a parent and is returned unattached.
        return proxy.isSupported ? (View) proxy.result : View.inflate(context, R.layout.cmody_refresh_load_more_header, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5505, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getHeight();
    }
}
