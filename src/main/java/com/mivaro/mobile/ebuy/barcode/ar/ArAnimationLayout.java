/*
 * Shows a few rotating, fading icons at random spots in a repeating cycle. The constructor records
 * the display width and half its height and adds three hidden image children, and each size change
 * rebuilds one shared animation set. startTimer schedules a single run of start() after 1500 ms,
 * posted to the UI thread. start() picks how many icons to show, places them at random margins,
 * animates them and calls startTimer again, so the cycle repeats until cancelShowTimer is called.
 * Every method first asks the patch proxy and returns early when it reports the call as handled.
 */
package com.mivaro.mobile.ebuy.barcode.ar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ArAnimationLayout
 * AR animation
 */
public class ArAnimationLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of image children created by initView; start() uses indices up to SHOW_NUM, which
     * never exceeds 2, so all three can appear in one cycle.
     */
    private int MAX_NUM = 3;//maximum number of icons shown

    /**
     * Left and top margins for the current cycle's icons; only indices 0 through SHOW_NUM (at most
     * 2) are written and read, so the fourth slot is never used.
     */
    private int[] locationX = new int[4];
    private int[] locationY = new int[4];

    /**
     * One instance shared by every icon: all icons of a cycle start this same animation object.
     */
    private AnimationSet animationSet;
    /**
     * Timer and task are discarded and recreated on every startTimer call, because a cancelled
     * Timer cannot schedule again and a cancelled TimerTask cannot be rescheduled.
     */
    private Timer mShowTimer;
    private TimerTask mShowTimerTask;
    /**
     * Highest child index used in the current cycle; written by productShowNum and read by
     * productLocations and start().
     */
    private int SHOW_NUM = 0;
    private int screenWidth;
    /**
     * Half the display height, which bounds the random top margins.
     */
    private int screenHeight;


    public ArAnimationLayout(Context context) {
        this(context, null);
    }

    public ArAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight() / 2;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imgView;
        FrameLayout.LayoutParams params;
        // Children start INVISIBLE and are only moved and animated later by start(), which
        // addresses them by index 0 to 2.
        for (int i = 0; i < MAX_NUM; i++) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgView = new ImageView(getContext());
            imgView.setBackgroundResource(R.drawable.ar_scale_bg);
            imgView.setLayoutParams(params);
            addView(imgView);
            imgView.setVisibility(INVISIBLE);
        }
    }

    //start the repeating display
    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first drops any pending run so only one run is scheduled at a time, and nulls
        // both fields so the checks below build a fresh Timer and task.
        cancelShowTimer();
        if (mShowTimer == null) {
            mShowTimer = new Timer();
        }
        if (mShowTimerTask == null) {
            mShowTimerTask = new TimerTask() {


                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3674, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ((Activity) getContext()).runOnUiThread(new Runnable() {


                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3675, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            start();
                        }
                    });
                }
            };
        }
        // A one-shot run after 1500 ms, not a fixed-rate schedule; repetition comes from start()
        // calling startTimer() again.
        mShowTimer.schedule(mShowTimerTask, 1500);
    }

    //cancel the repeating display
    public void cancelShowTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When nothing is scheduled both fields are null and the method does nothing.
        if (mShowTimer != null) {
            mShowTimer.cancel();
            mShowTimer = null;
        }

        if (mShowTimerTask != null) {
            mShowTimerTask.cancel();
            mShowTimerTask = null;
        }

    }

    /**
     * Called when the size of this view has changed.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3666, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        initAnimation();
    }

    /**
     * Builds, stores and returns a set of three parallel animations; with shareInterpolator false
     * each keeps its own interpolator. Timeline: fade-in over 0 to 400 ms, a 260 degree turn about
     * the view's centre over 0 to 1500 ms, and fade-out over 800 to 1200 ms.
     */
    public AnimationSet initAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3667, new Class[0], AnimationSet.class);
        if (result.isSupported) {
            return (AnimationSet) result.result;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f); //from fully hidden to fully shown
        fadeIn.setDuration(400);
        RotateAnimation rotate = new RotateAnimation(0, +260, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f); //from fully shown to fully hidden
        fadeOut.setDuration(400);
        fadeOut.setStartOffset(800);

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(fadeOut);
        return animationSet;
    }

    //start the animation
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count is drawn first because productLocations fills only indices 0 through SHOW_NUM.
        productShowNum();
        productLocations();
        // With the three children from initView and SHOW_NUM at most 2 this check holds; e.g.
        // SHOW_NUM = 1 moves and animates children 0 and 1 and leaves child 2 as it was.
        if (getChildCount() > 0 && SHOW_NUM <= getChildCount()) {
            for (int i = 0; i <= SHOW_NUM; i++) {
                ImageView view = (ImageView) getChildAt(i);
                if (view != null) {
                    LayoutParams lp;
                    lp = (LayoutParams) view.getLayoutParams();
                    lp.leftMargin = locationX[i];
                    lp.topMargin = locationY[i];
                    // The new margins take effect through setLayoutParams, which requests a layout
                    // at the random spot.
                    view.setLayoutParams(lp);
                    startAnimation(view);
                }
            }
        }
        // Rescheduling at the end keeps the cycle going; the next start() runs about 1500 ms
        // later.
        startTimer();
    }

    //compute the icon display positions
    private void productLocations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // nextInt(bound) returns 0 to bound - 1 and throws IllegalArgumentException for a bound of
        // 0 or less, so a display width of 100 px or less, or a zero half-height, fails here.
        // Example: width 1080 gives left margins 0 to 979.
        Random random = new Random();
        for (int i = 0; i <= SHOW_NUM; i++) {
            locationX[i] = random.nextInt(screenWidth - 100);
        }

        Random random2 = new Random();
        for (int i = 0; i <= SHOW_NUM; i++) {
            locationY[i] = random2.nextInt(screenHeight);
        }
    }


    private void startAnimation(ImageView v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3670, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first size change animationSet is null, so the icon is moved without
        // animating.
        if (animationSet != null) {
            v.startAnimation(animationSet);
        }
    }

    //hide the icons
    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts on every child, not only the ones shown in the current cycle, and casts each to
        // ImageView.
        ImageView view = null;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                view = (ImageView) getChildAt(i);
                view.setVisibility(GONE);
                view.clearAnimation();
            }
        }
    }

    //randomly pick the number of icons shown
    private void productShowNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, so one to three icons appear per cycle.
        SHOW_NUM = random.nextInt(3);
    }

    /**
     * Returns the current time as a formatted string.
     */
    private String getDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3673, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new formatter is built on each call with the default locale; HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
