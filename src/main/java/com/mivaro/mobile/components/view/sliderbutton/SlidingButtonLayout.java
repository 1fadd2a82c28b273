package com.mivaro.mobile.components.view.sliderbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A slide-to-verify bar: the user drags the knob from the left to the right end. Once it is
 * there the listener gets the slide's answer (the time the drag took and how far the finger
 * moved, "slide:<millis>:<distance>"), and the bar stays done until refreshToInitStatus.
 */
public class SlidingButtonLayout extends RelativeLayout {

    /**
     * Told the answer of a completed slide.
     */
    public interface OnFinshDragListener {
        void onFinshDragDone(String result);
    }

    private final TextView mKnob;
    private OnFinshDragListener mListener;
    private float mDownX;
    private long mDownTime;
    private boolean mDone;

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe5e5e5);
        mKnob = new TextView(context);
        mKnob.setText(">>");
        mKnob.setGravity(Gravity.CENTER);
        mKnob.setTextColor(Color.WHITE);
        mKnob.setBackgroundColor(0xff4a90e2);
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        addView(mKnob, new RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        mKnob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onKnobTouch(event);
            }
        });
    }

    public void setOnFinshDragListener(OnFinshDragListener listener) {
        mListener = listener;
    }

    /**
     * Puts the knob back at the start so the user can slide again.
     */
    public void refreshToInitStatus() {
        mDone = false;
        mKnob.setTranslationX(0);
        mKnob.setBackgroundColor(0xff4a90e2);
    }

    private boolean onKnobTouch(MotionEvent event) {
        if (mDone) {
            return false;
        }
        float maxX = getWidth() - mKnob.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                mKnob.setTranslationX(Math.max(0, Math.min(maxX, event.getRawX() - mDownX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = event.getRawX() - mDownX;
                if (maxX > 0 && distance >= maxX) {
                    mDone = true;
                    mKnob.setTranslationX(maxX);
                    mKnob.setBackgroundColor(0xff4caf50);
                    if (mListener != null) {
                        long millis = System.currentTimeMillis() - mDownTime;
                        mListener.onFinshDragDone("slide:" + millis + ":" + (int) distance);
                    }
                } else {
                    mKnob.setTranslationX(0);
                }
                return true;
            default:
                return false;
        }
    }
}
