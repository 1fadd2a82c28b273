package com.mivaro.mobile.ebuy.barcode.capturebuy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The results panel of the photo search. It lies over the photo (the slide image layout) and is
 * dragged up and down; it rests with its top at half its height. It takes a vertical drag from its
 * content only when the intercept checker allows.
 */
public class SlideContentLayout extends FrameLayout {

    private final int touchSlop;
    private View slideImageLayout;
    private IInterceptChecker interceptChecker;
    private float downY;
    private float lastY;
    private ObjectAnimator animator;

    public SlideContentLayout(Context context) {
        this(context, null);
    }

    public SlideContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideImageLayout(View slideImageLayout) {
        this.slideImageLayout = slideImageLayout;
    }

    public void setInterceptChecker(IInterceptChecker interceptChecker) {
        this.interceptChecker = interceptChecker;
    }

    /**
     * Moves the panel down out of sight.
     */
    public void scrollToBottom() {
        cancelAnimator();
        setTranslationY(getHeight());
    }

    /**
     * Slides the panel from where it is to its resting place (half up).
     */
    public void autoMoveAnimator(int duration) {
        cancelAnimator();
        animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getHeight() / 2f);
        animator.setDuration(duration);
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // Upward drags always move the panel until it is fully up; downward ones only when
                // the content is at its top.
                if (Math.abs(dy) > touchSlop) {
                    if (dy < 0 && getTranslationY() > 0) {
                        return true;
                    }
                    return dy > 0 && (interceptChecker == null || interceptChecker.checkIfIntercept());
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = getTranslationY() + ev.getRawY() - lastY;
                setTranslationY(Math.max(0, Math.min(getHeight(), y)));
                lastY = ev.getRawY();
                if (slideImageLayout != null) {
                    slideImageLayout.setEnabled(getTranslationY() > 0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
