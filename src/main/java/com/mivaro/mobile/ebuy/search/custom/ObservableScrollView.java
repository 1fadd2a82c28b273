/*
 * A ScrollView that reports large vertical scroll jumps to one listener. Each onScrollChanged
 * compares the new and old top offsets and calls the listener with 16 or 1. Smaller moves produce
 * no call.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 创建ScrollView监听
 */
public class ObservableScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds a single listener; setScrollListener replaces it, and null stops all callbacks.
     */
    private ScrollListener scrollListener;

    /**
     * 滚动监听回调类
     */
    public interface ScrollListener {
        void onScrollDirection(int direction);
    }

    public ObservableScrollView(Context context) {
        super(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 9720, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a vertical change over 40 px within one callback counts. For example, oldt 200 to t
        // 150 passes 16, 200 to 230 passes nothing, and 200 to 260 passes 1. A slow scroll made of
        // small steps never reports.
        if(oldt > t && oldt - t > 40) {
            if (scrollListener != null) {
                scrollListener.onScrollDirection(16);
            }
        }else if(oldt < t && t - oldt > 40) {
            if (scrollListener != null) {
                scrollListener.onScrollDirection(1);
            }
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
