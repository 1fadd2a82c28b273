/*
 * Lets the user drag one content view around inside this full-size frame, kept within the limits
 * from setMaxWH, which are zero until it is called. Dragging works by rewriting the left and top
 * margins of contentViewLayout, the params the content view was added with, and then requesting
 * layout. On release an optional IDragFloatAnimation supplies a ValueAnimator whose values become
 * the left margin. The listener callbacks hold isAnimation true while it runs, so touches are
 * ignored.
 */
package com.mivaro.mobile.components.floatview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * description : 移动布局，通过手指移动
 */
public class DragFloatLayout extends FrameLayout implements Animator.AnimatorListener, View.OnTouchListener {
    /**
     * 布局参数
     */
    private LayoutParams contentViewLayout;
    /**
     * 最大宽度
     */
    private int maxWidth;
    /**
     * 最大高度
     */
    private int maxHeight;
    /**
     * 按下时x坐标
     */
    private int startDownX;
    /**
     * 按下时y坐标
     */
    private int startDownY;
    /**
     * 当前移动后的X坐标
     */
    private int relativeMoveX;
    /**
     * 当前移动后的y坐标
     */
    private int relativeMoveY;
    /**
     * 是否播放动画
     */
    private boolean isAnimation;
    /**
     * 松手调用的动画
     */
    private IDragFloatAnimation iDragFloatAnimation;

    public DragFloatLayout(Context context) {
        super(context);
        contentViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public DragFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public DragFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加子view
     */
    void setContentView(View contentView, int top, int left) {
        // A view that already has a parent is left as is: no margins, no add, no touch listener.
        if (null != contentView.getParent()) {
            return;
        }
        contentViewLayout.setMargins(left, top, 0, 0);
        addView(contentView, contentViewLayout);
        contentView.setOnTouchListener(this);
    }

    /**
     * 设置最大高宽
     */
    void setMaxWH(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * 设置松手动画
     */
    void setDragUpAnimation(IDragFloatAnimation iDragFloatAnimation) {
        this.iDragFloatAnimation = iDragFloatAnimation;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (isAnimation) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point serves the tap check on release and the last point serves the
                // incremental moves; returning false lets the view's own press handling go on.
                relativeMoveX = startDownX = (int) event.getRawX();
                relativeMoveY = startDownY = (int) event.getRawY();
                return false;
            case MotionEvent.ACTION_UP:
                // The release animation starts before the tap check, so it also runs after a plain
                // tap.
                animation(view);
                // Distances are measured from the down point: a press at (100,100) released at
                // (102,105) gives dx 2 and dy 5, so the event is consumed and the view's click
                // handling does not see it.
                int dx = Math.abs((int) event.getRawX() - startDownX);
                int dy = Math.abs((int) event.getRawY() - startDownY);
                // 有一个方向大于3就消费
                if (dx > 3 || dy > 3) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Offsets are from the previous event, because relativeMoveX/Y are refreshed at
                // the end of each move.
                int dX = (int) event.getRawX() - relativeMoveX;
                int dY = (int) event.getRawY() - relativeMoveY;

                int left = view.getLeft() + dX;
                int top = view.getTop() + dY;
                int right = view.getRight() + dX;
                int bottom = view.getBottom() + dY;

                // Clamping keeps the size: with maxWidth 1080 and width 200, a right edge of 1150
                // becomes 1080 and left becomes 880.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }
                if (right > maxWidth) {
                    right = maxWidth;
                    left = right - view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }
                if (bottom > maxHeight) {
                    bottom = maxHeight;
                    top = bottom - view.getHeight();
                }

                contentViewLayout.leftMargin = left;
                contentViewLayout.topMargin = top;
                view.requestLayout();

                relativeMoveX = (int) event.getRawX();
                relativeMoveY = (int) event.getRawY();
                return false;
        }
        return false;
    }

    /**
     * 动画
     */
    private void animation(final View view) {
        // With no animation set, or one that returns null, the view stays where it was released.
        if (null != iDragFloatAnimation) {
            ValueAnimator valueAnimator = iDragFloatAnimation.onTouchUpAnimation(view, maxWidth, maxHeight);
            if (null == valueAnimator) {
                return;
            }
            valueAnimator.addListener(this);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // Only the left margin is animated; top stays where the drag left it.
                    contentViewLayout.leftMargin = (int) animation.getAnimatedValue();
                    view.requestLayout();
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Start and repeat set the flag; end and cancel clear it, which lets dragging resume.
        isAnimation = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isAnimation = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        isAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        isAnimation = true;
    }
}
