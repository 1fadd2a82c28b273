/*
 * A ListView that measures to the full height of all its items, so an enclosing scroll container
 * can show every row.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以AT_MOST模式测量高度,完全展开所有Item
 *
 */
public class MyListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4983, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 重新计算ListView的高度，让其高度能够完全显示它的所有Item。
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec holds.
        // AT_MOST therefore sets no practical cap, and ListView sums all child heights. The width
        // spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
