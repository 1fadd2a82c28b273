/*
 * Builds one equal-width title view per pager page and keeps their selected state in step with the
 * pager. The layout registers itself as the pager's page change listener, marks the matching title
 * selected on each page selection, and hands every page event on to one outside listener.
 * setViewPager has to run after the pager has its adapter; later adapter changes do not show until
 * it is called again.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 卡券页面的标签栏：每页一个标题（取自 ViewPager 适配器的 getPageTitle），点击标题切换到该页，
 * 翻页事件转给 setOnPageChangeListener 设置的监听
 */
public class CustomTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Read by the tab click handlers, so clicks go to the pager set most recently.
     */
    private ViewPager viewPager;
    /**
     * Only one outside listener is kept; setting another replaces it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Tab titles by page index.
     */
    private final SparseArray<TextView> textViews = new SparseArray<>();

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one title per page of the pager's adapter and follows the pager's page changes.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        textViews.clear();
        // The bar is already cleared, so a null pager or one without an adapter leaves it empty.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Removing first keeps a repeated call on the same pager from registering this layout
        // twice and forwarding each event twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the bar evenly: three pages give each title a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews.put(i, tab);
        }
        // Marks the starting page, since onPageSelected fires only on later changes.
        updateSelected(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Returns the live array, which each setViewPager call clears and refills.
     */
    public SparseArray<TextView> getTextViews() {
        return textViews;
    }

    private void updateSelected(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            // Only the title whose key equals position is selected; a position with no title
            // leaves none selected.
            textViews.valueAt(i).setSelected(textViews.keyAt(i) == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateSelected(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
