/*
 * Draws the pull-to-refresh header as an image that turns with the pull and spins while
 * refreshing. During a drag, onPull sets the rotation from the pull rate. onRefreshing starts an
 * endless spin and sets a flag that makes onPull ignore rates until onReset clears it, while
 * onPrepareReset stops the spin. The header container's height serves as both the content height
 * and the refresh trigger.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.transaction.common.R;

public class HeaderLoadingLayout extends LoadingLayout {
    private static final float ROTATE_DEGREE = 720f;
    private boolean mOnRefreshing;
    private LinearLayout mHeaderContainer;
    private ImageView mLionHeader;

    private RotateAnimation mRotateAnimation;

    public HeaderLoadingLayout(Context context) {
        super(context);
        init();
    }


    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks up the container and image only after the super constructor has returned; an id that
     * is not found leaves its field null.
     */
    private void init(){
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_root);
        mLionHeader = (ImageView) findViewById(R.id.lion_head);

        // Spins from 720 degrees back to 0 around the image centre, so each 3000 ms cycle makes
        // two full turns and then restarts.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        return View.inflate(context, R.layout.ts_refhres_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        } else {
            // Before the container exists, falls back to 60 density-independent pixels, e.g. 180
            // px at density 3.
            return (int) (getResources().getDisplayMetrics().density * 60);
        }
    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    public int getRefreshTrigger() {
        return mHeaderContainer != null ? mHeaderContainer.getHeight() : 0;
    }

    @Override
    public void onPrepareReset(){
        mLionHeader.clearAnimation();
    }

    @Override
    public void onReset() {
        mOnRefreshing = false;
    }

    @Override
    public void onRefreshing() {
        mLionHeader.startAnimation(mRotateAnimation);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float rate) {
        if(mOnRefreshing){
            return;
        }
        // Maps the pull rate linearly onto rotation: a rate of 0.5 turns the image 360 degrees,
        // and 1.0 turns it 720.
        mLionHeader.setRotation(ROTATE_DEGREE * rate);
    }


    public void resetHeader() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Makes the container a square as wide as the screen, e.g. 1080 by 1080 pixels on a
        // display 1080 pixels wide.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
        mHeaderContainer.setLayoutParams(layoutParams);
    }
}
