/*
 * A FrameLayout that calls its listener at the start of each touch gesture inside it. The touch is
 * then dispatched to the children as usual. The listener is the hook that hides the input
 * keyboard.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Simple Frame Layout, when user touches, the input keyboard hides
 */
public class TouchFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until it is set, and no callback runs while it is null.
     */
    private OnHideKeyBoardListener keyBoardListener;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9887,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN fires the callback, so it runs once per gesture rather than on every
        // move or up event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (keyBoardListener != null) {
                keyBoardListener.onHideKeyBoard();
            }
        }
        // The listener never consumes the event, so the children still receive it and the result
        // of super is returned unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null turns the callback off.
     */
    public void setOnTouchHideKeyBoardListener(OnHideKeyBoardListener l) {
        this.keyBoardListener = l;
    }

    public interface OnHideKeyBoardListener {
        void onHideKeyBoard();
    }
}
