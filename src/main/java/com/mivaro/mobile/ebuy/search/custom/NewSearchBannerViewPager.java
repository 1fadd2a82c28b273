/*
 * ViewPager that refreshes its adapter and current page each time it is attached to a window. It
 * runs ViewPager's detach handling only when the hosting activity is finishing.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 搜索自定义ViewPager
 */
public class NewSearchBannerViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewSearchBannerViewPager(Context context) {
        super(context);
    }

    public NewSearchBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过反射重置mFirstLayout，并刷新适配器与当前页
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Clears ViewPager's private mFirstLayout flag through reflection before refreshing, so
        // the setCurrentItem call is not handled as a first layout. Any exception, including one
        // from a null adapter, is swallowed and skips the remaining steps.
        try {
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(this, false);
            getAdapter().notifyDataSetChanged();
            setCurrentItem(getCurrentItem());
        } catch (Exception e) {
        }
    }

    /**
     * 仅在Activity结束时才执行父类的分离逻辑
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The context must be an Activity, or this cast throws.
        if (((Activity) getContext()).isFinishing()) {
            super.onDetachedFromWindow();
        }
    }

}
