package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tells its listener when the user drags past the first or the last page.
 */
public class SideViewPager extends ViewPager {

    public interface OnSideListener {
        void onFirstPage();

        void onLastPage();
    }

    private OnSideListener sideListener;

    private float downX;

    public SideViewPager(Context context) {
        super(context);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(OnSideListener listener) {
        sideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                checkSide(ev.getX() - downX);
                break;
            default:
                break;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index out of range on multi-touch; drop the event.
            return false;
        }
    }

    /**
     * A drag to the right on the first page or to the left on the last one goes past the side.
     */
    void checkSide(float dx) {
        if (sideListener == null || getAdapter() == null) {
            return;
        }
        int last = getAdapter().getCount() - 1;
        if (dx > 0 && getCurrentItem() == 0) {
            sideListener.onFirstPage();
        } else if (dx < 0 && getCurrentItem() == last) {
            sideListener.onLastPage();
        }
    }
}
