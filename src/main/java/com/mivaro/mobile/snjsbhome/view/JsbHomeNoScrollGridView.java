/*
 * A GridView that measures itself at the full height of its content, so every row is shown at once
 * instead of scrolling. Over-scroll effects are turned off when it is constructed.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不滚动、高度随内容展开的GridView
 */

public class JsbHomeNoScrollGridView extends GridView {

    public static ChangeQuickRedirect changeQuickRedirect;


    public JsbHomeNoScrollGridView(Context context) {
        super(context);
        init();
    }

    public JsbHomeNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsbHomeNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17722,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // No over-scroll glow or bounce is drawn for this grid.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),
                new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17723, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AT_MOST with a very large size makes GridView measure every row and take their total
        // height, rather than fitting the parent's height. The size is shifted right by two
        // because a MeasureSpec keeps its mode in the top two bits, and Integer.MAX_VALUE >> 2
        // (536870911) fits in the remaining 30 bits. The width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
