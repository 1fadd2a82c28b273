/*
 * Keeps one helper per process that builds a single SourceFlowLayout, hosts it in a new
 * FrameLayout on top of an activity's decor view, and lets the user drag it with a touch listener.
 * getView creates and caches the view and installs the drag listener, show wraps it and attaches
 * the wrapper, dismiss detaches both, and reset drops the cached references so the next getView
 * builds a fresh view. Drags are clamped to a box taken from screenWidth and visibleHeight, which
 * initScreenSize fills once from the static screen-size and status-bar helpers, so it has to run
 * before the user can drag. When a touch ends, the view is pinned at its new margins and slid to
 * the left edge by a short animation.
 */
package com.mivaro.mobile.snsm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.view.SourceFlowLayout;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Every method first calls PatchProxy.proxy; when the result reports isSupported, the method
 * returns that result, or returns nothing, without running its own body.
 */
public class FloatDragHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FloatDragHelper instance;
    /**
     * Decided once per gesture and returned from onTouch. A false value lets the view's own touch
     * handling run, so a tap still reaches the click listener, while true on ACTION_UP consumes
     * the release after a real drag.
     */
    private boolean isDragged = false;
    /**
     * downX and downY hold the raw screen point of ACTION_DOWN and measure the total travel. lastX
     * and lastY hold the point of the last applied move and give the per-event delta.
     */
    private int downX;
    private int lastX;
    private int downY;
    private int lastY;
    /**
     * Written as [0, top] after each snap-to-left animation ends; the constructor resets it to {0,
     * 0}.
     */
    private static int[] lastPosition;
    /**
     * A shared cache read by getScreenSize. It is replaced only by a positive reading that is
     * larger on at least one axis, and callers receive this same Point object.
     */
    private static final Point screenSize = new Point();
    /**
     * Cached after the first positive reading, so later calls skip the measurement.
     */
    private static int statusBarHeight;
    /**
     * A value of -1 means not yet measured. initScreenSize checks only visibleHeight, so both
     * fields are filled together.
     */
    private static int screenWidth = -1;
    private static int visibleHeight = -1;
    /**
     * Created anew by every show call; dismiss removes whichever container was created last.
     */
    private FrameLayout container;
    private Context context;

    private SourceFlowLayout flowLayout;

    /**
     * Keeps only the context from the first getInstance call. FloatViewManager passes the
     * application context.
     */
    private FloatDragHelper(Context context) {
        this.context = context;
        this.lastPosition = new int[]{0, 0};
    }

    /**
     * Places the float view at the bottom of a wrap-content container with a 250 px bottom margin.
     * The container is then added to the decor view so it draws above the activity content.
     */
    public void show(Activity activity, SourceFlowLayout floatView) {
        FrameLayout.LayoutParams lp;
        if (PatchProxy.proxy(new Object[]{activity, floatView}, this, changeQuickRedirect, false, 19514, new Class[]{Activity.class, SourceFlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        container = new FrameLayout(activity);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.setMargins(0, 0, 0, 250);
        container.addView(floatView, lp);

        // The decor view is cast to FrameLayout; the container gets that layout's default params.
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        parent.addView(container);
    }

    /**
     * Removes the cached view from the container, then the container from the window. Any
     * exception is logged and swallowed, for example when reset has already set container to null.
     */
    public void dismiss(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19515, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            container.removeView(flowLayout);

            FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
            parent.removeView(container);
        } catch (Exception e) {
            SuningLog.e("FloatDragHelper", e);
        }
    }

    /**
     * Lazy singleton; any context passed after the first call is ignored.
     */
    public static FloatDragHelper getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19516, new Class[]{Context.class}, FloatDragHelper.class);
        if (proxyResult.isSupported) {
            return (FloatDragHelper) proxyResult.result;
        }
        if (instance == null) {
            instance = new FloatDragHelper(context);
        }
        return instance;
    }

    /**
     * Only the first call after a reset builds a view. Later calls return the same view and ignore
     * the new bundle and item.
     */
    public SourceFlowLayout getView(Context context, Bundle bundle, JSONObject item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle, item}, this, changeQuickRedirect, false, 19517, new Class[]{Context.class, Bundle.class, JSONObject.class}, SourceFlowLayout.class);
        if (proxyResult.isSupported) {
            return (SourceFlowLayout) proxyResult.result;
        }
        if (flowLayout == null) {
            flowLayout = new SourceFlowLayout(context, bundle, item);
            // Clickable so the view receives the whole gesture after a false ACTION_DOWN, which
            // lets a tap reach its click listener.
            flowLayout.setClickable(true);
            flowLayout.setFocusable(true);
            setDraggable(flowLayout);
        }
        return flowLayout;
    }

    /**
     * Clears references only and detaches nothing. FloatViewManager.close calls hide, and so
     * dismiss, before this while the references still exist.
     */
    public void reset() {
        flowLayout = null;
        container = null;
    }

    private void setDraggable(View floatIcon) {
        if (PatchProxy.proxy(new Object[]{floatIcon}, this, changeQuickRedirect, false, 19518, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        floatIcon.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19523, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // getAction without masking, so secondary-pointer actions fall through to default.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Starts each gesture as a tap and records the same point as both origin
                        // and last position.
                        isDragged = false;
                        downX = lastX = (int) event.getRawX();
                        downY = lastY = (int) event.getRawY();
                        SuningLog.i("devuser", "-----onTouch---ACTION_DOWN--event.getRawX()-" + event.getRawX());
                        SuningLog.i("devuser", "-----onTouch---ACTION_DOWN--event.getRawY()-" + event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        SuningLog.i("devuser", "-----onTouch---ACTION_MOVE--event.getRawX()-" + event.getRawX());
                        SuningLog.i("devuser", "-----onTouch---ACTION_MOVE--event.getRawY()-" + event.getRawY());
                        // Moves within 5 px of the down point on both axes are ignored, and lastX
                        // and lastY are left unchanged. Example: down at (100,400) and a move to
                        // (103,402) is ignored; a later move to (110,405) gives dx = 10, which
                        // includes the skipped distance.
                        int movedDis_x = Math.abs((int) event.getRawX() - downX);
                        int movedDis_y = Math.abs((int) event.getRawY() - downY);
                        if (movedDis_x < 5 && movedDis_y < 5) {
                            isDragged = false;
                            break;
                        }
                        // Delta from the last applied point, not from the down point, so
                        // successive moves add up.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        // The new frame in parent coordinates, shifted by the delta.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Each clamp moves the opposite edge with it to keep the view's size.
                        // Example: with screenWidth 1080 and width 200, a left of 950 gives right
                        // 1150, which is clamped to 1080, so left becomes 880.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        // The top limit of 250 matches the bottom margin used in show. Bottom is
                        // checked after top, so if the band is shorter than the view, the bottom
                        // limit wins.
                        if (top < 250) {
                            top = 250;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > visibleHeight) {
                            bottom = visibleHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view only until the next layout pass; the ACTION_UP
                        // branch writes margins so the position survives that pass.
                        v.layout(left, top, right, bottom);

                        // Updated only after a move is applied, so ignored small moves do not
                        // reset the reference point.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        SuningLog.i("devuser", "-----onTouch---ACTION_UP--event.getRawX()-" + event.getRawX());
                        SuningLog.i("devuser", "-----onTouch---ACTION_UP--event.getRawY()-" + event.getRawY());

                        // The threshold here is strict: travel of exactly 5 px on one axis still
                        // moves the view in ACTION_MOVE (5 < 5 is false) but counts as a tap here.
                        int movedDisX = Math.abs((int) event.getRawX() - downX);
                        int movedDisY = Math.abs((int) event.getRawY() - downY);

                        if (5 < movedDisX || 5 < movedDisY) {
                            isDragged = true;
                        } else {
                            isDragged = false;
                        }


                        // Top-left margins replace the gravity-bottom params from show, so the
                        // next layout keeps the current spot. This happens on a tap too.
                        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp1.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lp1);
                        animateToLeft(v);
                        break;
                    default:
                        break;
                }


                return isDragged;
            }
        });
    }

    /**
     * Slides the view from its current left to x = 0 over 300 ms. Example: with left = 600, it is
     * drawn 600 px further left by the end, and then onAnimationEnd makes the move real with a
     * left margin of 0.
     */
    private void animateToLeft(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19519, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, -view.getLeft(), 0, 0);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        // fillAfter keeps the shifted drawing until the listener rewrites the params, so the view
        // does not flash back to its old spot.
        animation.setFillAfter(true);
        animation.setRepeatMode(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19524, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing first drops the kept -left offset; otherwise that offset would shift
                // the view again after its margin became 0.
                view.clearAnimation();
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, view.getTop(), 0, 0);
                view.setLayoutParams(lp1);

                lastPosition[0] = 0;
                lastPosition[1] = view.getTop();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Fills the drag bounds once, from the stored context and the activity. Example: a 1080x2340
     * reading with an 80 px status bar gives screenWidth 1080 and visibleHeight 2260.
     */
    public void initScreenSize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19520, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visibleHeight < 0) {
            Point point = FloatDragHelper.getScreenSize(context);
            screenWidth = point.x;
            visibleHeight = point.y - FloatDragHelper.getStatusBarHeight(activity);
        }
    }

    public static Point getScreenSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19521, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        // A null context returns the cache as it is, which is (0,0) before the first successful
        // reading.
        if (context == null) {
            return screenSize;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(dm);
                int max = dm.widthPixels;
                int min = dm.heightPixels;
                // The product check skips zero readings. A rotated reading, such as 2340x1080
                // against a cached 1080x2340, is larger on one axis and so replaces the cache.
                if (max * min > 0 && (max > screenSize.x || min > screenSize.y)) {
                    screenSize.set(max, min);
                }
            }
        }
        return screenSize;
    }

    /**
     * Uses the top of the window's visible frame first. When that gives no positive value, it
     * resolves the internal status_bar_height dimension by reflection. If both fail, it returns
     * the non-positive value.
     */
    public static int getStatusBarHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19522, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        if (statusBarHeight <= 0) {
            try {
                // Loads the internal R$dimen class, reads the resource id from its
                // status_bar_height field, and converts that id to pixels with the activity's
                // resources. Any exception is logged and leaves the value unchanged.
                Class c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                SuningLog.e("FloatDragHelper", e);
            }
        }

        return statusBarHeight;
    }
}
