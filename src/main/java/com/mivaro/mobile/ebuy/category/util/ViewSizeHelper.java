/*
 * Sets a view's width and height from dp values. Each value goes through DimenUtils.dip2px, is
 * written into the view's existing layout params, and the params are reapplied.
 */
package com.mivaro.mobile.ebuy.category.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 按 dp 设置 view 的宽高
 */
public class ViewSizeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setViewSizeDp(View target, Context ctx, int width, int height) {
        if (PatchProxy.proxy(new Object[]{target, ctx, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 4696, new Class[]{View.class, Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthDP = DimenUtils.dip2px(ctx, width);
        int heightDP = DimenUtils.dip2px(ctx, height);
        // The params are changed in place, not created, so the target must already have layout
        // params, for example after being added to a parent or inflated with one.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.width = widthDP;
        params.height = heightDP;
        target.setLayoutParams(params);
    }
}
