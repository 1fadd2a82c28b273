/*
 * Lets a finger drag a view up and down, treats short still touches as clicks, and can snap the
 * view to the nearer side edge when it is released. makeDraggable installs a touch listener that
 * moves the view by rewriting its left and top margins. The margins are clamped to the screen
 * width and to a bottom limit above the navigation area. The bounds fields are shared between
 * makeDraggable and that listener. The snap target worked out on release goes to
 * EdgeSnapAnimation, which moves the margins from their current values to the target.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * 可拖动view的帮助类
 */

public class DraggableViewHelper {


    /**
     * These hold the bounds of the view last touched through this helper; every listener created
     * by one helper instance writes to the same four fields.
     */
    private int left;//view左边的位置
    private int top;//view上边的位置
    private int right;//view右边的位置
    private int bottom;//view下边的位置

    /**
     * 设置view可拖动
     *
     * @param view          拖动的view
     * @param autoHorMove   是否自动回弹到边缘
     * @param clickListener 点击事件
     * @param navHeight     屏幕最底部不可触摸区域的高度
     */
    public void makeDraggable(final View view, final boolean autoHorMove, final View.OnClickListener clickListener, final int navHeight) {
        // A null view is ignored. The view's context must be an Activity, since the listener casts
        // it to read the visible display frame.
        if (view == null) {
            return;
        }
        // This is only a starting snapshot: ACTION_DOWN and ACTION_MOVE overwrite these before
        // ACTION_UP uses them.
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        view.setOnTouchListener(new View.OnTouchListener() {
            // The sizes below are measured on the first touch, with 0 meaning not yet measured, so
            // a value that measures as 0 is read again on each touch.
            private int lastY;
            private int upX, upY;
            private int downX, downY;
            private int screenWidth;
            private int screenHeight;
            private int maxBottom;
            private int viewWidth;
            private int viewHeight;
            private long downTime;
            private long upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏幕宽高
                if (screenWidth == 0) {
                    DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                }
                // view显示范围的底部
                if (maxBottom == 0) {
                    Rect rect = new Rect();
                    ((Activity) v.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // rect.top is where the visible frame starts; for example, a 1920 px screen
                    // whose frame starts at 60, with a navHeight of 120, gives a maxBottom of
                    // 1740.
                    maxBottom = screenHeight - rect.top - navHeight;
                }
                if (viewWidth == 0) {
                    viewWidth = view.getWidth();
                }
                if (viewHeight == 0) {
                    viewHeight = view.getHeight();
                }
                //event.getRawX()：触摸点相对于屏幕左上角的x坐标
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down records the start point and time for the tap test on ACTION_UP, and
                        // sets lastY as the base for the first move.
                        lastY = (int) y;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        downTime = System.currentTimeMillis();
                        left = view.getLeft();
                        top = view.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only vertical motion follows the finger: left is read back from the view
                        // unchanged and then clamped. dy is the step since the previous event,
                        // which is why lastY is updated at the end.
                        int dy = (int) y - lastY;
                        left = view.getLeft();
                        top = view.getTop() + dy;
                        right = view.getRight();
                        bottom = view.getBottom() + dy;
                        if (left < 0) { // left超出左边界
                            left = 0;
                            right = left + viewWidth;
                        }
                        if (right > screenWidth) { // right超出右边界
                            right = screenWidth;
                            left = right - viewWidth;
                        }
                        if (top < 0) { // top超出上边界
                            top = 0;
                            bottom = top + viewHeight;
                        }
                        // Example: with viewHeight 100, maxBottom 1740 and a computed bottom of
                        // 1760, bottom becomes 1740 and top becomes 1640.
                        if (bottom > maxBottom) { // bottom超出下边界
                            bottom = maxBottom;
                            top = bottom - viewHeight;
                        }
                        // Writing margins moves the view only if its parent places it at
                        // leftMargin and topMargin; the cast fails for layout params without
                        // margins.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        view.setLayoutParams(layoutParams);
                        lastY = (int) y;
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX();
                        upY = (int) event.getRawY();
                        upTime = System.currentTimeMillis();
                        // A touch that lasts under 1000 ms and moves under 5 px on each axis
                        // counts as a click: it fires clickListener and returns false, skipping
                        // the snap.
                        if ((upTime - downTime < 1000) && (Math.abs(downX - upX) < 5) && (Math.abs(downY - upY) < 5)) {
                            //判定为点击事件
                            if (clickListener != null) {
                                clickListener.onClick(view);
                            }
                            return false;
                        }
                        if (autoHorMove) {
                            // The view's centre is compared with the screen's centre. For example,
                            // with a 1080 px screen and a view 120 px wide at left 400, 460 < 540,
                            // so it docks left at 0.
                            if ((left + view.getWidth() / 2) < screenWidth / 2) { // 靠左停靠
                                left = 0;
                                right = left + view.getWidth();
                            } else { // 靠右停靠
                                right = screenWidth;
                                left = right - view.getWidth();
                            }
                            // The target top is the top kept from the last down or move, so the
                            // snap mainly moves the view sideways.
                            EdgeSnapAnimation edgeSnapAnim = new EdgeSnapAnimation(view, left, top);
                            edgeSnapAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    view.clearAnimation();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            edgeSnapAnim.setDuration(260);
                            view.startAnimation(edgeSnapAnim);
                        }
                        break;
                }
                // Returning true consumes the down and move events, so the touches that follow
                // keep reaching this listener.
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Animates a view's RelativeLayout margins from their values at construction to the given end,
     * over the duration the caller sets.
     */
    public static class EdgeSnapAnimation extends Animation {
        private int startLeft;
        private int startTop;
        private int endLeft;
        private int endTop;
        private int deltaX;
        private int deltaY;
        private View view;

        public EdgeSnapAnimation(View view, int endLeft, int endTop) {
            setInterpolator(view.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            this.view = view;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            this.startLeft = params.leftMargin;
            this.startTop = params.topMargin;
            this.endLeft = endLeft;
            this.endTop = endTop;
            // The deltas are fixed at construction, so the start margins must already be final;
            // for example, a startLeft of 400 and an endLeft of 0 give a deltaX of -400.
            this.deltaX = this.endLeft - this.startLeft;
            this.deltaY = this.endTop - this.startTop;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // currentPos only detects the first frame. Between the ends, the margins move by delta
            // times time, truncated toward zero: a deltaX of -400 at 0.5 gives a leftMargin of
            // 200.
            int currentPos = (int) (100 * interpolatedTime);
            if (currentPos == 0 && !hasStarted()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
                params.leftMargin = this.startLeft;
                params.topMargin = this.startTop;
            } else if (interpolatedTime >= 1 && hasEnded()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
                params.leftMargin = this.endLeft;
                params.topMargin = this.endTop;
            } else {
                int currentX = (int) (this.deltaX * interpolatedTime);
                int currentY = (int) (this.deltaY * interpolatedTime);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
                params.leftMargin = this.startLeft + currentX;
                params.topMargin = this.startTop + currentY;
            }
            // Margins changed on the params object take effect only after a layout pass, so one is
            // requested on every frame.
            this.view.requestLayout();
        }
    }
}
