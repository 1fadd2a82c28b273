/*
 * A grid view that measures its height to fit all its rows instead of a bounded viewport, with
 * overscroll effects turned off in every constructor. onMeasure keeps the parent's width spec and
 * replaces only the height spec before handing off to GridView.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoScrollGridView(Context context) {
        super(context);
        disableOverScroll();
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableOverScroll();
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableOverScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 5293, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measure with an effectively unbounded height so all rows are laid out
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits, leaving the top two
        // bits for the mode. With AT_MOST, GridView may grow to the total height of its rows up to
        // that cap.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    /**
     * 禁用过度滚动
     */
    private void disableOverScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
