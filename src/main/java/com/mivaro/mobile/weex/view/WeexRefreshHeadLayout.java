/*
 * A pull-to-refresh header built on LoadingLayout that shows a head image, a face image and a hint
 * text. The LoadingLayout callbacks drive its states: onPull turns the head in step with the pull
 * scale, and onReleaseToRefresh and onPullToRefresh swap the hint. onRefreshing starts an endless
 * spin and switches the face, while onPrepareReset and onReset stop the spin and restore the idle
 * look. The mOnRefreshing flag links these callbacks, so onPull ignores pulls while a refresh
 * runs. init finds the views, builds the spin animation once, and fixes the container size.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.weex.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class WeexRefreshHeadLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same value is the spin's start angle and the rotation at a full pull; a pull scale of
     * 0.5 turns the head 360 degrees.
     */
    private static final float ROTATE_DEGREE = 720;
    private RelativeLayout mHeaderContainer;
    private ImageView mLionHeader;
    private ImageView mLionFace;
    private TextView mHintTextView;
    /**
     * Built once in init and reused by every onRefreshing call.
     */
    private RotateAnimation mRotateAnimation;
    /**
     * True from onRefreshing until onReset; while it is set, onPull leaves the head's rotation
     * alone.
     */
    private boolean mOnRefreshing;

    public WeexRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public WeexRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20929, new Class[0], Void.TYPE).isSupported)
            return;
        mHeaderContainer = (RelativeLayout) findViewById(R.id.ucwv_pull_refresh_header_container);
        mLionHeader = (ImageView) findViewById(R.id.ucwv_img_lion_head);
        mLionFace = (ImageView) findViewById(R.id.ucwv_img_lion_open);
        // Spins from 720 down to 0 degrees about the image centre (0.5 of its own width and
        // height), so each cycle makes two full turns counter-clockwise.
        RotateAnimation rotateAnim = new RotateAnimation(ROTATE_DEGREE, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation = rotateAnim;
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // With a linear interpolator and a 3000 ms cycle, the spin moves at a steady 240 degrees
        // per second and restarts without end until clearAnimation stops it.
        rotateAnim.setDuration(3000L);
        rotateAnim.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
        mHintTextView = (TextView) findViewById(R.id.ucwv_tv_lion_header_hint);
        // onReset puts the hint, the face image and the flag in their idle state before the first
        // pull; both calls use the views found above.
        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 20930, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported)
            return (View) result.result;
        // The view is inflated with no parent, so attaching it is left to the caller.
        return View.inflate(context, R.layout.weex_refresh_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20931, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        // Before layout, getHeight returns 0; if the container was not found, 60 dp is used
        // instead, which is 180 px at density 3.0.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        } else {
            return (int) (60 * getResources().getDisplayMetrics().density);
        }
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20932, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        // Unlike getContentHeight, a missing container gives 0 here rather than 60 dp.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20933, new Class[0], Void.TYPE).isSupported)
            return;
        // Stops the endless spin that onRefreshing started; otherwise it keeps running after the
        // refresh ends.
        mLionHeader.clearAnimation();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20934, new Class[0], Void.TYPE).isSupported)
            return;
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        mLionFace.setImageResource(R.drawable.ucwv_lion_open);
        // Clearing the flag lets onPull rotate the head again.
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20935, new Class[0], Void.TYPE).isSupported)
            return;
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20936, new Class[0], Void.TYPE).isSupported)
            return;
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20937, new Class[0], Void.TYPE).isSupported)
            return;
        // Starts the endless spin; once mOnRefreshing is true below, onPull stops calling
        // setRotation while the spin runs.
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.ucwv_lion_close);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 20938, new Class[]{Float.TYPE}, Void.TYPE).isSupported)
            return;
        if (mOnRefreshing) {
            return;
        }
        // Rotation grows in a straight line with scale: 0 leaves the head upright, 1.0 turns it
        // 720 degrees, and values above 1 turn it further.
        mLionHeader.setRotation(ROTATE_DEGREE * scale);
    }

    /**
     * Sizes the header container to the full screen width and a fixed 110dp height.
     */
    private void resetHeader() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20939, new Class[0], Void.TYPE).isSupported)
            return;
        // The FrameLayout params use the current display width in pixels, and the 110 dp height
        // becomes 330 px at density 3.
        int refreshHeaderWidth = getResources().getDisplayMetrics().widthPixels;
        int refreshHeaderHeight = DimenUtils.dip2px(getContext(), 110);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(refreshHeaderWidth, refreshHeaderHeight);
        mHeaderContainer.setLayoutParams(layoutParams);
    }
}
