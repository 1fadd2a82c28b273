/*
 * Draws one circle per adapter page of a ViewPager it listens to, centred in a row, and fills the
 * circle of the current page. The page count is read from the adapter on each draw, while
 * currentPage changes only through setViewPager, notifyDataSetChanged or onPageSelected. So the
 * dot moves when a page is selected, not while the user drags.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 8;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.DKGRAY);
        emptyPaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // The old pager is detached first so its page changes no longer move this indicator's
            // dot.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    // the pager's adapter changed its page count
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    public int getPageCount() {
        // No pager or no adapter counts as zero pages, which draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page or none draws no dots.
        if (count <= 1) {
            return;
        }
        float gap = radius * 3;
        // Centres the row of dots. For example, a width of 200 and 3 pages, with gap 24, give
        // start (200 - 48) / 2 = 76, so the dots sit at 76, 100 and 124.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, cy, radius, i == currentPage ? fillPaint : emptyPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
