/*
 * Swipe-down-to-dismiss container: onInterceptTouchEvent watches events headed for child views
 * without taking them, drags and shrinks the whole layout during a downward swipe, and on release
 * either reports a dismissal or snaps back through resetView. The down-event fields are the
 * reference each move is measured against, and swiping carries the gesture state across events. A
 * GestureListener can veto tracking, and a SwipeListener gets move, dismiss and cancel callbacks,
 * so it must be set before the first ACTION_UP arrives.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>Title: CommodityGestureView</p>
 * <p>Description: 滑动关闭view</p>
 * */
public class CommodityGestureView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float downRawX;
    private float downRawY;
    private float downTranslationY;
    private float downTranslationX;
    /**
     * True from the move that starts a swipe until ACTION_UP or ACTION_CANCEL; once set, later
     * moves keep dragging even if they would not pass the start test.
     */
    private boolean swiping;
    private SwipeListener swipeListener;
    private GestureListener gestureListener;

    public CommodityGestureView(Context context) {
        this(context, null);
    }

    public CommodityGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Callbacks for the swipe-to-dismiss gesture
     */
    public interface SwipeListener {
        /**
         * Called when the swipe went far enough to dismiss
         */
        void onSwipeDismiss();

        /**
         * Called on every ACTION_UP that does not dismiss, plain taps included, and on
         * ACTION_CANCEL during a swipe.
         */
        void onSwipeCancel();

        /**
         * Receives the vertical distance in pixels from the down point, before the view is moved.
         */
        void onSwipeMove(float offSet);

    }


    /**
     * Tracks downward swipes, moving and shrinking the view; never intercepts the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6670, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                // Starting translations let the drag add to wherever the view already was.
                downTranslationY = getTranslationY();
                downTranslationX = getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getRawX() - downRawX;
                float deltaY = ev.getRawY() - downRawY;
                if (null == gestureListener || gestureListener.canSwipe()) {
                    // && binds tighter than ||: a swipe starts when the finger moved down more
                    // than twice the touch slop and sideways less than half as far, or it
                    // continues if already swiping. With slop 8, deltaY 40 and deltaX 15 start a
                    // swipe; deltaX 25 does not.
                    if (deltaY > 0 && Math.abs(deltaY) > ViewConfiguration.get(getContext())
                            .getScaledTouchSlop() * 2 && Math.abs(deltaX) < Math.abs(deltaY) / 2f || swiping) {
                        swipeListener.onSwipeMove(deltaY);
                        setBackgroundColor(Color.TRANSPARENT);
                        swiping = true;
                        setTranslationY(downTranslationY + deltaY);
                        setTranslationX(downTranslationX + deltaX);
                        // Shrinks linearly with drag distance, clamped at 0.3: deltaY 200 gives
                        // 0.6, and any deltaY from 350 up gives 0.3.
                        float scaleF = 1 - deltaY / 500f;
                        if (scaleF < 0.3) {
                            scaleF = 0.3f;
                        }
                        setScaleX(scaleF);
                        setScaleY(scaleF);
                    }
                    // Moving above the start point snaps the view back, but swiping stays true, so
                    // a later downward move resumes dragging.
                    if (deltaY < 0) {
                        resetView();
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // Dismiss only if dragged more than 166 px down; otherwise fall through to the
                    // snap-back.
                    if (getTranslationY() > 166.0F) {
                        swipeListener.onSwipeDismiss();
                        return false;
                    }
                }
                resetView();
                swipeListener.onSwipeCancel();
            // Also reached by fall-through from ACTION_UP; swiping is already false then, so
            // onSwipeCancel is not called twice.
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    resetView();
                    swipeListener.onSwipeCancel();
                }
                return false;
        }
        return false;
    }

    /**
     * Claims the event stream when no child takes ACTION_DOWN; under ViewGroup dispatch, later
     * events of that gesture then come here directly and skip onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Undoes every transform from a drag and restores the black background that was cleared when
     * the swipe began.
     */
    private void resetView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6669, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setAlpha(1);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnGestureListener(GestureListener listener) {
        gestureListener = listener;
    }


    public void setOnSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * Checked on each move; with no listener set, swiping is always allowed.
     */
    public interface GestureListener {
        boolean canSwipe();
    }
}
