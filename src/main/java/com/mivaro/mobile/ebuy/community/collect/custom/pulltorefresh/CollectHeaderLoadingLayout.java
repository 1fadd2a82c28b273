/*
 * Pull-to-refresh header that turns a lion image with the pull and spins it endlessly while
 * refreshing. onPull sets the angle in proportion to the pull fraction until onRefreshing starts
 * the looping animation and sets the refreshing flag. onPrepareReset stops the animation, and
 * onReset clears the flag so that pulling turns the image again. It also reports a 70 dp refresh
 * trigger and a content height taken from the header root, with a 60 dp fallback.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

public class CollectHeaderLoadingLayout extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView lionImage;
    private RelativeLayout headerRoot;
    private RotateAnimation rotateAnimation;
    /**
     * True from onRefreshing until onReset. While it is set, onPull leaves the rotation to the
     * animation.
     */
    private boolean refreshing;

    public CollectHeaderLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public CollectHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerRoot = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_root);
        lionImage = (ImageView) findViewById(R.id.lion_head);
        // Each cycle is two full turns running from 720 back to 0 degrees about the image centre.
        // It is linear, lasts 3 s, and restarts from the beginning forever, keeping its final
        // angle when stopped.
        rotateAnimation = new RotateAnimation(720, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // Starts in the non-refreshing state so that the first pull turns the image.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6316, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(context, R.layout.cmuty_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6317, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (headerRoot != null) {
            return headerRoot.getHeight();
        }
        // Until the header root is found, falls back to 60 dp, which is 180 pixels at density 3.
        return (int) (getResources().getDisplayMetrics().density * 60.0f);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6318, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 70 dp, which is 210 pixels at density 3.
        // RefreshLoadRestoreRecyclerView.getRefreshTrigger returns this value.
        return (int) (getResources().getDisplayMetrics().density * 70.0f);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the endless spin; the refreshing flag is cleared separately in onReset.
        lionImage.clearAnimation();
    }

    @Override
    public void onReset() {
        refreshing = false;
    }

    /**
     * Leaves the image unchanged, since only onPull moves it during a pull.
     */
    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the flag is set, further onPull calls no longer overwrite the angle the animation
        // is driving.
        lionImage.startAnimation(rotateAnimation);
        refreshing = true;
    }

    @Override
    public void onPull(float scrollFraction) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(scrollFraction)}, this, changeQuickRedirect, false, 6321, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshing) {
            return;
        }
        // The angle scales linearly with the fraction, so 0.25 gives 180 degrees and 1.0 gives
        // 720.
        lionImage.setRotation(((float) 720) * scrollFraction);
    }
}
