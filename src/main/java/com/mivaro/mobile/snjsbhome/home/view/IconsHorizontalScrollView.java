/*
 * Reports horizontal scrolling as a fraction of the scrollable range. Each scroll change reaches
 * onScrollChanged, which divides the offset by how far the first child extends past the viewport
 * and passes the result to the single registered ScrollProgressListener. Setting a listener
 * replaces the previous one. With no listener set, the value is still computed but goes nowhere.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IconsHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ScrollProgressListener scrollListener;

    public IconsHorizontalScrollView(Context context) {
        super(context);
    }

    public IconsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollProgressListener getOnScrollChangeListener() {
        return scrollListener;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 17502, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Only the first child is measured, so the scrollable content must sit inside one child,
        // as HorizontalScrollView expects.
        View child = getChildAt(0);
        if (child == null) return;
        int viewportWidth = getMeasuredWidth();

        // Horizontal scroll position as a fraction of the scrollable range
        float progress = scrollX / (float) ((child.getMeasuredWidth() - viewportWidth));
        if (scrollListener != null) {
            scrollListener.onScroll(progress);
        }
    }

    @FunctionalInterface
    public interface ScrollProgressListener {
        void onScroll(float progress);
    }

    public void setOnScrollChangeListener(ScrollProgressListener listener) {
        this.scrollListener = listener;
    }
}
