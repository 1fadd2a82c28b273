/*
 * A GridView meant to sit inside a ScrollView. It measures itself tall enough for all its rows, so
 * it never scrolls on its own. Each constructor also turns off the edge glow.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不可以滑动的GridView，嵌套在ScrollView中使用
 */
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

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableOverScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 9718, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // 以下是关键代码，使GridView的高度根据其item的实际布局进行动态调整
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The AT_MOST size Integer.MAX_VALUE >> 2, which is 536870911, fits the size bits
        // MeasureSpec leaves beside its two mode bits. It is larger than any real content, so
        // super.onMeasure reports the full height of every row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 取消滑动到边缘产生的发光效果
     */
    private void disableOverScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
