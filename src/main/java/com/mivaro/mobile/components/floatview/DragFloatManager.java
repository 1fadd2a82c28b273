/*
 * Places a draggable overlay over an Activity's window and takes it off again. showContentView
 * wraps the content view in a tagged DragFloatLayout, sets its bounds from the decor view's
 * current size, optionally gives it a release animation, and adds it to the decor view. remove
 * finds the overlay again by that tag.
 */
package com.mivaro.mobile.components.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

/**
 * description : 可以用于视频悬浮窗功能
 */
public class DragFloatManager {

    /**
     * The tag is the only link between showContentView and remove; both look it up on the decor
     * view.
     */
    private static final String TAG_VIEW = "floatLayout";

    /**
     * 显示悬框，默认带有动画
     * @param activity activity
     * @param contentView 内容框内的布局
     * @param top 默认显示在上的位置
     * @param left 默认显示在左的位置
     */
    public static void showContentView(Activity activity, View contentView, int top, int left) {
        // Shortcut that turns animation on with the built-in edge-snapping animator.
        showContentView(activity, contentView, top, left, true, null);
    }

    /**
     * 显示悬框，参数比较多
     * @param activity activity
     * @param contentView 内容框内的布局
     * @param top 默认显示在上的位置
     * @param left 默认显示在左的位置
     * @param isAnimation 是否有动画
     * @param iDragFloatAnimation 动画，可以自定义，有默认的动画
     */
    public static void showContentView(Activity activity, View contentView, int top, int left, boolean isAnimation,
                                       IDragFloatAnimation iDragFloatAnimation) {
        // A finishing Activity or a null argument adds nothing.
        if (null == activity || activity.isFinishing() || null == contentView) {
            return;
        }
        final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        DragFloatLayout dragFloatLayout = new DragFloatLayout(activity);
        dragFloatLayout.setTag(TAG_VIEW);
        dragFloatLayout.setContentView(contentView, top, left);

        // Bounds are read once, from the decor view's size at this moment.
        dragFloatLayout.setMaxWH(decorView.getWidth(), decorView.getHeight());
        //是否带有动画
        if (isAnimation) {
            if (null != iDragFloatAnimation) {
                dragFloatLayout.setDragUpAnimation(iDragFloatAnimation);
            } else {
                dragFloatLayout.setDragUpAnimation(new IDragFloatAnimation() {
                    @Override
                    public ValueAnimator onTouchUpAnimation(View rootView, int maxWidth, int maxHeight) {
                        int start = rootView.getLeft();  //获取rootView的左边位置,即X
                        int width = rootView.getWidth();
                        int end;
                        // The view snaps to whichever side its centre is closer to. With maxWidth
                        // 1080 and width 200, start 500 gives centre 600 > 540, so end is 880;
                        // start 300 gives centre 400, so end is 0.
                        if ((start + (width >> 1)) > maxWidth >> 1) {
                            end = maxWidth - width;
                        } else {
                            end = 0;
                        }
                        //使用动画,让View从原始位置滑动到较近的左边或右边
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
                        valueAnimator.setInterpolator(new AccelerateInterpolator());//先慢后快
                        valueAnimator.setDuration(300);
                        return valueAnimator;
                    }
                });
            }
        }
        // The overlay covers the whole window. Being added last, it draws above the existing
        // content.
        decorView.addView(dragFloatLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除悬浮布局
     */
    public static void remove(Activity activity) {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // findViewWithTag returns one match, so each call removes at most one overlay.
        View v = decorView.findViewWithTag(TAG_VIEW);
        if (null != v) {
            decorView.removeView(v);
        }
    }
}
