/*
 * Plays a short fly-away animation on animatedView. The view is made visible, shrunk to a tenth of
 * its size around its centre, and moved by an offset worked out from the source and target views'
 * screen positions and the screen width. When the set ends, the view is hidden with GONE.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ViewAnimator {

    public static void animateToView(Activity activity, final View animatedView, View sourceView, View targetView) {
        AnimationSet animationSet = new AnimationSet(true);
        int[] target = new int[2];
        int[] source = new int[2];
        sourceView.getLocationOnScreen(source);
        int height = sourceView.getMeasuredHeight() / 2;
        float[] screenSize = DisplayUtil.getScreenSize(activity);
        TranslateAnimation translateAnimation;
        if (targetView != null) {
            targetView.getLocationOnScreen(target);
            // The horizontal move is the source view's centre x minus half the screen width
            // (screenSize[1] holds the width), and the vertical move is the source top minus the
            // target top. For example, a source centred at x=900 on a 1080-wide screen moves 900 -
            // 540 = 360 pixels right.
            translateAnimation = new TranslateAnimation(0, (source[0] + sourceView.getWidth()/ 2) - (int)screenSize[1] / 2, 0, source[1] - target[1]);
        } else {
            translateAnimation = new TranslateAnimation(target[0], -100, target[1], 0);
        }
        translateAnimation.setDuration(200);
        // The move waits 200 ms and then runs 200 ms, so it begins once the 200 ms shrink has
        // finished.
        translateAnimation.setStartOffset(200);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
        translateAnimation.setInterpolator(interpolator);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(2));
        scaleAnimation.setDuration(200);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setInterpolator(new BounceInterpolator());
        scaleAnimation.setDuration(200);

        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animatedView.setVisibility(View.VISIBLE);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE removes the view from layout so it does not stay at its starting spot once
                // the animation ends.
                animatedView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animatedView.startAnimation(animationSet);
    }
}
