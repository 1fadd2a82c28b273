/*
 * Scrolls a RecyclerView smoothly by a number of pages. The ViewPagerLayoutManager converts the
 * page count into a pixel distance, and that distance is applied along the axis matching its
 * orientation, with the other axis left at zero.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Scroll helper for a RecyclerView laid out by {@link ViewPagerLayoutManager}.
 */

public class BubbleScrollUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 让recyclerView，滚动指定页数
     *
     * @param recyclerView       recyclerView
     * @param viewPagerLayoutManager layoutManager
     * @param count 页数
     */
    static void smoothScrollByPage(RecyclerView recyclerView, ViewPagerLayoutManager viewPagerLayoutManager, int count) {
        if (PatchProxy.proxy(new Object[]{recyclerView,viewPagerLayoutManager,count}, null, changeQuickRedirect,
                true, 21034, new Class[]{RecyclerView.class,ViewPagerLayoutManager.class,int.class}, void.class).isSupported){
            return;
        }
        // The conversion from pages to pixels is left entirely to the layout manager. The sign of
        // the result sets the scroll direction, as with any RecyclerView.smoothScrollBy call.
        int pixels = viewPagerLayoutManager.calculateScrollDistance(count);
        if (viewPagerLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, pixels);
        } else {
            recyclerView.smoothScrollBy(pixels, 0);
        }
    }



}
