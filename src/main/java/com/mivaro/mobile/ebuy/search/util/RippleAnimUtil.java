/*
 * Fades a view in by animating its alpha from 0 to 1 over 300 ms. The view is made visible when
 * the animation starts, so a hidden view appears through the fade.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RippleAnimUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 波纹动画
     *
     * @param animView 动画目标视图
     */
    public static void startRippleAnim(final View animView, final int backId, final int circleId) {

        if (PatchProxy.proxy(new Object[]{animView, new Integer(backId), new Integer(circleId)}, null, changeQuickRedirect, true, 10327, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ofFloat on "alpha" drives the view's alpha each frame. Starting at 0 keeps the view
        // fully transparent at the moment it becomes visible.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animView, "alpha", 0.0f, 1f).setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10328, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing extra happens at the end, so the view stays visible at full alpha.
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10329, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                // A view that was GONE or INVISIBLE is shown only once the animation starts, so
                // the fade is what reveals it.
                animView.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }
}
