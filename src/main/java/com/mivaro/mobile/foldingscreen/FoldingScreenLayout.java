/*
 * Watches horizontal swipes on a bound view and compares only the down and up positions. A swipe
 * left beyond the touch slop makes the area visible and opaque; a swipe right beyond it makes the
 * area transparent.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the hidden right pane of a two-pane page be shown with a swipe to the left on it, and
 * hidden with a swipe to the right.
 */
public class FoldingScreenLayout {

    private final int mTouchSlop;

    public FoldingScreenLayout(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bindRight(final View rightView) {
        // The parent is what gets shown or hidden; a view without a View parent toggles itself.
        final View area = rightView.getParent() instanceof View ? (View) rightView.getParent() : rightView;
        rightView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        return false;
                    case MotionEvent.ACTION_UP:
                        // With a slop of 16, down at 300 and up at 250 gives -50, which shows the
                        // area; a move of 10 either way does nothing.
                        float dx = event.getX() - mDownX;
                        if (dx < -mTouchSlop) {
                            area.setVisibility(View.VISIBLE);
                            area.setAlpha(1f);
                            return true;
                        } else if (dx > mTouchSlop) {
                            area.setAlpha(0f);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
