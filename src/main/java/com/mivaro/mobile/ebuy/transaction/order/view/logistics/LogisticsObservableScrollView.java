/*
 * A NestedScrollView that lets its one child be dragged past the top or bottom edge with damping,
 * then slides it back on release and tells a ScrollListener which way it was pulled. onLayout
 * records the child's resting rectangle. dispatchTouchEvent stores the start Y on down, shifts the
 * child through handleMove on move, and calls animateBack on up. onTouchEvent ignores touches that
 * land over the penetration view, so they reach the views behind it. onScrollChanged reports how
 * much of the fold height is still showing.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class LogisticsObservableScrollView extends NestedScrollView {
    /**
     * 拉动下来可以收缩
     */
    private boolean allowPullDown = true;
    /**
     * 拉动上去可以扩展
     */
    private boolean allowPullUp = true;
    /**
     * 触摸屏幕时的Y坐标
     */
    private int touchStartY;
    /**
     * 记录触摸的View容器初始的矩形
     */
    private Rect contentRect = new Rect();

    /** 阻尼 */
    private final float dragRatio = 0.48f;

    /** 地图页面折叠高度 */
    private int foldHeight;

    /**
     * Set only by handleMove after it shifts the child, so a release without an edge drag starts
     * no return animation.
     */
    private boolean moved = false;

    private ScrollListener listener;
    private TextView penetrationView;
    /**
     * Sign of the drag distance at release, read when the animation ends: positive means pulled
     * down, negative means pulled up.
     */
    private int animOffset = 0;

    public interface ScrollListener {

        void onScrolled(int y, int scrollHeight);

        void onExpandTriggered();

        void onCollapseTriggered();
    }

    public LogisticsObservableScrollView(Context context) {
        super(context);
        init();
    }

    public LogisticsObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init () {
        // Fold height in pixels; onScrollChanged measures the scroll position against it.
        foldHeight = DimenUtils.dip2px(getContext(), 310);
        // set overScrollMode
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
    /**
     * 只有一个子布局
     */
    private View                  contentView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        penetrationView = findViewById(R.id.tv_ts_order_logistics_map_height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // The resting position that handleMove offsets from and animateBack restores; it is
            // refreshed on every layout pass.
            contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    public LogisticsObservableScrollView setListener(ScrollListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // handleMove reads touchStartY from the preceding down event, or from the last
                // point where it reset it.
                handleMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                // A release reaches here for every gesture, but only a gesture that shifted the
                // child animates back.
                if (moved) {
                    animateBack();
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void animateBack() {
        /* 为了做动画的效果，最后还原到contentRect */
        animOffset = contentView.getTop() - contentRect.top;
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    if (animOffset > 0) {
                        listener.onExpandTriggered();
                    }
                    if (animOffset < 0) {
                        listener.onCollapseTriggered();
                    }
                    animOffset = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(anim);
        // The child is laid out back at rest right after the animation starts, so its real
        // position is restored while the translation plays.
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        moved = false;
    }

    private void handleMove(MotionEvent event) {
        // 偏移量
        final int deltaY = (int) (event.getY() - touchStartY);

        // 仅在顶部或底部更新偏移
        if (!isAtTop() && !isAtBottom()) {
            // Away from both edges the start point follows the finger, so the offset counts from
            // where the edge is reached and the child does not jump.
            touchStartY = (int) event.getY();
            return;
        }


        // 禁止单向滑动
        if ((!allowPullDown && deltaY > 0)
                || (!allowPullUp && deltaY < 0)) {
            return;
        }

        // Damping example: a 100 px drag gives (int)(100 × 0.48) = 48 px of shift. Top and bottom
        // move together, so the child keeps its height.
        int offset = (int) (deltaY * dragRatio);
        contentView.layout(contentRect.left, contentRect.top + offset, contentRect.right, contentRect.bottom + offset);
        moved = true;
    }

    private int getPenetrationHeight () {
        if (penetrationView == null) {
            return 0;
        }
        // Bottom of the penetration view in this view's visible coordinates. Example: top 0,
        // height 600 and scrollY 200 give 400.
        return penetrationView.getHeight() + penetrationView.getTop() - getScrollY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the views behind the penetration view
        // get it.
        if (ev.getY() < (float)getPenetrationHeight()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Nested scrolling is offered only when this view is scrolled to the top and sits at the
        // top of its parent.
        return isAtTop() && getTop() == 0 && super.isNestedScrollingEnabled();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no penetration view, or one whose layout height is 0, no scroll values are
        // reported.
        if (isHeaderHidden()) {
            return;
        }
        if (listener != null) {
            final int y = getScrollY();
            int tmp = foldHeight;
            // Example: with a fold height of 900 px, scrollY 300 reports (600, 900), and scrollY
            // 1000 or more reports (0, 900).
            if (y < tmp) {
                listener.onScrolled(tmp - getScrollY(), tmp);
            }  else {
                listener.onScrolled(0, tmp);
            }
        }
    }

    private boolean isHeaderHidden() {
        return penetrationView == null || penetrationView.getLayoutParams().height == 0;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        // Ignores the argument, so the viewport is always filled.
        super.setFillViewport(true);
    }

    /** 是否滚到了顶部 */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /** 是否滚到了底部 */
    private boolean isAtBottom() {
        // True whenever the child fits in the viewport, so a short child counts as both at top and
        // at bottom and can be dragged either way.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * 可见区域高度
     */
    private int getVisibleHeight () {
        if (getContext() instanceof LogisticsDetailNewInfo2Activity) {
            return ((LogisticsDetailNewInfo2Activity) getContext()).getCardTopHeight();
        }
        return DimenUtils.dip2px(getContext(), 310);
    }
}
