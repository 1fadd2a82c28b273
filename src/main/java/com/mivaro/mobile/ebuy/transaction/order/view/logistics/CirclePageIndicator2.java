/*
 * Builds a row of dot images inside a caller-supplied LinearLayout, one dot per page, and repaints
 * them as a ViewPager changes page. The constructor clears the layout and adds the dots, with the
 * defaultIndex dot orange and the rest grey. onPageSelected later recolours the dots so that only
 * the selected position is orange. The dotViews list and pageCount are the shared state between
 * the two steps. The caller must register the instance as the pager's page-change listener for any
 * updates to happen.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CirclePageIndicator2 implements ViewPager.OnPageChangeListener {
    /**
     * Passed to the PatchProxy.proxy call in onPageSelected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ImageView> dotViews = new ArrayList<>();
    private int pageCount;

    public CirclePageIndicator2(Context mContext, LinearLayout layout, int pageCount,
                                int defaultIndex) {
        // Clears earlier dots so that reusing the same layout does not stack a second row.
        layout.removeAllViews();
        this.pageCount = pageCount;
        // Each dot gets 1.5dp on both sides, so neighbouring dots sit 3dp apart.
        int margin = DimenUtils.dip2px(mContext, 1.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        for (int i = 0; i < pageCount; i++) {
            ImageView img = new ImageView(mContext);
            // A defaultIndex outside 0..pageCount-1 matches no dot, so every dot starts grey.
            if (i == defaultIndex) {
                img.setImageResource(R.drawable.ts_order_orange_circle);
            } else {
                img.setImageResource(R.drawable.ts_order_grey_circle);
            }
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            layout.addView(img, params);
            dotViews.add(img);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When the proxy reports the call as supported, the method returns before any dot is
        // repainted.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                13565, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // pageCount equals the size of dotViews, so the get calls stay in range; a position past
        // the last page leaves every dot grey.
        for (int i = 0; i < pageCount; i++) {
            if (i == position) {
                dotViews.get(i).setImageResource(R.drawable.ts_order_orange_circle);
            } else {
                dotViews.get(i).setImageResource(R.drawable.ts_order_grey_circle);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
