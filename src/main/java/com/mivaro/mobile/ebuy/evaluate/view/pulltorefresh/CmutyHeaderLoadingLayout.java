/*
 * Draws the pull-to-refresh header: a lion head that turns as the user pulls, with a hint line
 * that changes by state. The pull base view calls onPull with a scale while dragging, and the head
 * turns by that scale times two full turns. onRefreshing starts an endless spin and shows the
 * closed face; onPrepareReset stops the spin, and onReset restores the open face and the normal
 * hint. mOnRefreshing links these calls: it is set in onRefreshing and cleared in onReset, and
 * onPull does nothing while it is set. init looks up the child views after the superclass
 * constructor has run, so they must already be attached by then.
 */
package com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.communitygoods.R;

/**
 * Description ：下拉刷新header视图
 * PackageName ：com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh
 */
public class CmutyHeaderLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two full turns. It is the start angle of the refresh spin and the factor for pull rotation,
     * so a scale of 0.5 turns the head 360°.
     */
    private static final float ROTATE_DEGREE = 720f;
    private final Context mContext;
    private ImageView mLionHeader;
    private ImageView mLionFace;
    private TextView mHintTextView;
    private RelativeLayout mHeaderContainer;
    private RotateAnimation mRotateAnimation;
    /**
     * True from onRefreshing until the next onReset; while true, onPull leaves the head to the
     * running animation.
     */
    private boolean mOnRefreshing;

    public CmutyHeaderLoadingLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CmutyHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // When an installed Robust patch supports this method, the patch runs and the body below
        // is skipped; every guarded method in these files follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHeaderContainer = (RelativeLayout) this.findViewById(R.id.pull_to_refresh_header_root);
        this.mLionHeader = (ImageView) this.findViewById(R.id.lion_head);
        this.mLionFace = (ImageView) this.findViewById(R.id.lion_open);
        // Spins from 720° back to 0° around the view's centre (0.5, 0.5 of its own size). Over
        // 3000 ms that is 240° per second at a constant rate, restarting forever until cleared.
        this.mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.mRotateAnimation.setFillAfter(true);
        this.mRotateAnimation.setInterpolator(new LinearInterpolator());
        this.mRotateAnimation.setDuration(3000);
        this.mRotateAnimation.setRepeatCount(Animation.INFINITE);
        this.mRotateAnimation.setRepeatMode(Animation.RESTART);
        this.mHintTextView = (TextView) this.findViewById(R.id.lion_header_hint_textview);
        // Runs last because it writes to mHintTextView and mLionFace, which must already be looked
        // up.
        this.onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7714, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the view is returned unattached and the caller is left to
        // add it.
        return inflate(context, R.layout.cmuty_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the container's laid-out height; before layout getHeight() is 0.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Fallback of 60 dp, for example 180 px at density 3.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7716, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Pull distance of 70 dp, for example 140 px at density 2. CmutyRefreshLoadRecyclerView
        // returns it as its refresh trigger.
        return (int)(getResources().getDisplayMetrics().density * 70);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops only the spin; any rotation set earlier through setRotation in onPull is kept.
        this.mLionHeader.clearAnimation();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        this.mLionFace.setImageResource(R.drawable.cpt_ptr_lion_open);
        this.mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLionHeader.startAnimation(this.mRotateAnimation);
        // The face switches to closed while loading, and onReset switches it back to open.
        this.mLionFace.setImageResource(R.drawable.cpt_ptr_lion_close);
        this.mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        this.mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 7722, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Ignores drag updates during a refresh, so setRotation does not fight the running spin.
        if (this.mOnRefreshing) {
            return;
        }
        // Rotation grows with the pull; for example, a scale of 0.25 gives 180°.
        this.mLionHeader.setRotation(scale * ROTATE_DEGREE);
    }
}
