package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * A ScrollView holding edit boxes: a drag that starts on a focused edit box whose text can scroll
 * is left to the edit box, so a long review can be scrolled inside its box.
 */
public class MyEditTextScrollView extends ScrollView {

    public MyEditTextScrollView(Context context) {
        super(context);
    }

    public MyEditTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View focused = findFocus();
        if (focused instanceof EditText && (focused.canScrollVertically(1) || focused.canScrollVertically(-1))) {
            Rect bounds = new Rect();
            focused.getGlobalVisibleRect(bounds);
            if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
