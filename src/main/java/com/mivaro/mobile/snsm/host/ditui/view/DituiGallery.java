package com.mivaro.mobile.snsm.host.ditui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The banner gallery of the ditui page: a fling moves one picture, left or right, like a pager.
 */
@SuppressWarnings("deprecation")
public class DituiGallery extends Gallery {

    public DituiGallery(Context context) {
        super(context);
    }

    public DituiGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DituiGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // One picture per fling, whatever its speed.
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
