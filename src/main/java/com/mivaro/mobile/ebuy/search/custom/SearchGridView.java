/*
 * A GridView without overscroll effects that measures itself at the full height of all its rows
 * instead of a scrollable window.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from each constructor, so every instance has the overscroll glow disabled.
     */
    private void disableOverScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9827, new Class[0], Void.TYPE).isSupported) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public SearchGridView(Context context) {
        super(context);
        disableOverScroll();
    }

    public SearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableOverScroll();
    }

    public SearchGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableOverScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a patch hook; when unpatched, touch handling is GridView's own.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9825, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return !proxyResult.isSupported ? super.onTouchEvent(ev) : (Boolean) proxyResult.result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9826, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // AT_MOST with Integer.MAX_VALUE >> 2 (536870911) lets GridView report the height of
            // all its rows. The shift keeps the size inside the 30 bits that MeasureSpec leaves
            // once the mode takes the top two. The width spec passes through unchanged.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
