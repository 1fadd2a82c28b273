/*
 * ScrollView that reports every scroll-position change to one optional listener, passing itself
 * with the new and old x and y offsets.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 解决scrollView监听问题
 */

public class Cart2ObservableScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Cart2ObservableScrollView(Context context) {
        super(context);
    }

    public Cart2ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cart2ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Null by default, in which case scroll changes are handled by ScrollView alone.
     */
    private ScrollListener scrollListener = null;

    public interface ScrollListener {
        void onScrolled(Cart2ObservableScrollView view, int x, int y, int oldX, int oldY);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 14540, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent ScrollView handles the change first, then the listener receives the same
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
