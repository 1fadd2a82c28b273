/*
 * Pull-to-refresh header whose inner layout starts at zero height and grows as callers pass a
 * height to setVisiableHeight. While the user pulls, onPull turns the arrow image by an angle
 * derived from the pull scale. setState swaps the tip text among states 0, 1 and 2, and on
 * entering state 2 it starts either the arrow drawable's own frame animation or an endless spin.
 * setRefreshTime is the only method here that clears the animation and turns the arrow upright
 * again. Each method except the constructor first asks PatchProxy whether to skip its body.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;

public class XListViewHeader extends XListHeaderBase {
    /**
     * Read by every PatchProxy.proxy guard below; when the proxy reports isSupported the method
     * returns at once, handing back the proxy's result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout headerLayout;
    /**
     * Starts at 0, so a first setState(0) changes nothing and the tip text stays whatever the
     * inflated layout holds.
     */
    private int mState = 0;
    private TextView tipTextView;
    protected ImageView arrowImage;
    private boolean rotateDrawableWhilePulling;
    /**
     * Shared by all instances; a constant rate keeps the spin even, with no slowdown at the
     * restart after each 720-degree cycle.
     */
    static final Interpolator linearInterpolator = new LinearInterpolator();
    private Animation rotateAnimation;
    /**
     * Set together with the drawable in setArrowDrawable, which is what lets setState cast the
     * arrow's current drawable to AnimationDrawable.
     */
    private boolean isAnimationDrawable;

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 25756, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Height 0 keeps the header collapsed until setVisiableHeight enlarges it; bottom gravity
        // keeps the content pinned to the bottom edge as it grows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.yx_xlistview_header, null);
        addView(headerLayout, lp);
        setGravity(Gravity.BOTTOM);
        tipTextView = (TextView) findViewById(R.id.xlistview_header_tip_textview);
        // Attributes come from the PullToRefresh styleable, read against the same AttributeSet the
        // view was built with.
        TypedArray attrib = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefresh);
        initFromAttributes(attrib);
    }

    private void initFromAttributes(TypedArray attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 25757, new Class[]{TypedArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to true when the attribute is absent.
        rotateDrawableWhilePulling = attrs.getBoolean(
                R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling,
                true);
        arrowImage = (ImageView) this.findViewById(R.id.pull_to_refresh_image);
        // Spins from 0 to -720 degrees about the image centre over 2000 ms, so two
        // counter-clockwise turns per cycle; repeat count -1 is Animation.INFINITE, so it runs
        // until cleared.
        rotateAnimation = new RotateAnimation(0, -720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void setArrowDrawable(Drawable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 25758, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        arrowImage.setImageDrawable(d);
        isAnimationDrawable = d instanceof AnimationDrawable;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 25759, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without rotate-while-pulling the arrow turns only over the second half of the pull, clamped to 0..180 degrees
        float angle = rotateDrawableWhilePulling ? scale * 90.0f
                : Math.max(0.0f, Math.min(180.0f, scale * 360.0f - 180.0f));
        // Example: scale 0.75 gives 67.5 degrees with rotate-while-pulling, otherwise 0.75*360-180
        // = 90; scale 0.4 gives -36, clamped to 0; scale 1 or more gives 180.
        arrowImage.setRotation(angle);
    }

    private void resetArrowRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25760, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        arrowImage.setRotation(0);
    }

    @Override
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 25761, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated states return early, so the text is not reset and the animation is not
        // restarted on every pull update.
        if (state == mState)
            return;

        // States 0 and 1 only change the text; neither stops an animation started by state 2.
        if (state == 0) {
            tipTextView.setText(R.string.xlistview_header_hint_normal);
        } else if (state == 1) {
            tipTextView.setText(R.string.xlistview_header_hint_ready);
        } else if (state == 2) {
            if (isAnimationDrawable) {
                ((AnimationDrawable) arrowImage.getDrawable()).start();
            } else {
                arrowImage.startAnimation(rotateAnimation);
            }

            tipTextView.setText(R.string.xlistview_header_hint_loading);

        }

        mState = state;
    }

    @Override
    public void setVisiableHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 25762, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Negative heights are clamped to 0; the params object set in init is changed in place and
        // reapplied so a new layout pass picks up the height.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout
                .getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25763, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This is the height from the last layout pass, so it can lag behind a value just passed
        // to setVisiableHeight.
        return headerLayout.getHeight();
    }

    @Override
    public void setRefreshTime(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 25764, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin started in state 2 and sets rotation back to 0 through
        // resetArrowRotation.
        arrowImage.clearAnimation();
        resetArrowRotation();
    }
}
