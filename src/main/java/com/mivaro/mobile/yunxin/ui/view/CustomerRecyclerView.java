/*
 * RecyclerView that sizes itself to its content rather than scrolling, by lifting the parent's
 * height limit in onMeasure.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * Description:自适应高度的RecyclerView，不滚动
 * </p>
 */
public class CustomerRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;


    public CustomerRecyclerView(Context context) {
        super(context);
    }

    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 24838, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's height spec is swapped for AT_MOST with the largest size a MeasureSpec can
        // hold: Integer.MAX_VALUE >> 2 = 536870911, since the mode takes the top two bits. This
        // lets the layout manager report the full height of its items, while the width spec passes
        // through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
