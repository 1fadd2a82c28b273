/*
 * ListView with over-scroll effects turned off. For the length of a touch gesture, it asks its
 * parent views not to intercept the events.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SearchListView extends android.widget.ListView {

    public SearchListView(Context context) {
        super(context);
        initView();
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 重写处理touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When a press starts here, ancestors such as a scrolling parent are stopped from
                // taking over the gesture.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger releases the request, so parents can intercept again.
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The list's own scrolling and click handling still run for every event.
        return super.onTouchEvent(event);
    }

    private void initView() {
        // Called from every constructor, so instances built from XML or from code behave the same.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
