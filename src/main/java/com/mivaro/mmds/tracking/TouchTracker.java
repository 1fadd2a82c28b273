/*
 * Records down and up touches on a RecyclerView as it sees each event pass, without taking any.
 */
package com.mivaro.mmds.tracking;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.mivaro.mmds.CollectorUtils;

/**
 * RecyclerView 的触摸记录：只记录，不拦截
 */
public class TouchTracker implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;

    public TouchTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 按下、抬起的事件描述，如 "touch:0:120,300"；其他动作为null
     */
    static String describe(MotionEvent event) {
        // getActionMasked strips the pointer index, so a second finger's down is not ACTION_DOWN.
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return null;
        }
        // Coordinates are screen-relative and truncated: ACTION_DOWN at 120.7, 300.2 gives
        // "touch:0:120,300".
        return "touch:" + action + ":" + (int) event.getRawX() + "," + (int) event.getRawY();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        String event = describe(e);
        if (event != null) {
            CollectorUtils.recordEvent(event);
        }
        // Returning false keeps the list scrolling and clicking as usual, and onTouchEvent is then
        // never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
