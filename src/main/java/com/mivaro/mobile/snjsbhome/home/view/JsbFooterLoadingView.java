/*
 * Footer shown while a list loads more items, with an icon that spins during loading. The parent
 * FooterLoadingLayout feeds state changes into onStateChanged, which forwards them to the
 * per-state hooks. Only REFRESHING (start the spin) and RESET (cancel it) have any effect here.
 * Reaching NO_MORE_DATA latches a flag that turns every later state change into a no-op for the
 * life of the view. onRefreshing needs both the icon built by createLoadingView and the animation
 * built by setupAnimation.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.snjsbhome.R;

public class JsbFooterLoadingView extends FooterLoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView iconView;
    private RotateAnimation rotateAnimation;
    /**
     * Latched to true on NO_MORE_DATA, and nothing in this class sets it back to false.
     */
    private boolean noMoreData = false;


    public JsbFooterLoadingView(Context context) {
        super(context);
        setupAnimation();
    }


    public JsbFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimation();
    }

    private void setupAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One full turn around the view's centre per 750 ms, with a linear interpolator so the
        // speed stays even. It repeats until cancelled, and its start is delayed by 10 ms.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(lirInterpolator);
        rotateAnimation.setDuration(750);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        // Cancels the new animation at once, so the icon stays still until a REFRESHING state
        // arrives.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17506, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.jsb_home_footer_loading_view, null);
        // Kept so that onRefreshing can start the spin on this view.
        iconView = rootView.findViewById(R.id.jsb_home_footer_loading_cion);
        TextView txtView = rootView.findViewById(R.id.txt_jsb_home_list_footer_notice);

        return rootView;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17507, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the footer's current laid-out height, which is 0 before the first layout.
        return this.getHeight();
    }

    @Override
    public void onPrepareReset() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iconView.startAnimation(rotateAnimation);
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rotateAnimation is assigned only in setupAnimation, so this check keeps a reset from
        // failing if it runs before that.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 17508, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the no-more-data state is reached, further state changes are ignored
        if (noMoreData) {
            return;
        }

        String stateMessage = "curState = " + curState;
        // RELEASE_TO_REFRESH and PULL_TO_REFRESH reach empty hooks, and any state not listed here
        // has no effect.
        switch (curState) {
            case REFRESHING:
                onRefreshing();
                break;
            case RESET:
                onReset();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                noMoreData = true;
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
        }
    }
}
