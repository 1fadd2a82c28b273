/*
 * An image ViewPager that slides itself left on a leftward drag by changing its own left margin,
 * and reports the over-scroll to an ItemListener. onTouchEvent records the down point, moves the
 * margin on each move, and on release reports taps and starts springBackTask. springBackTask steps
 * the margin back to targetLeftMargin on a main-looper Handler. Every event is still passed to
 * ViewPager, so normal paging runs alongside. The parent must give this view
 * LinearLayout.LayoutParams.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class GoodsImageViewpager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean scrollable = false;
    private float density = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PointF touchDownPoint = new PointF();
    private int maxOffset = 0;
    private int switchThreshold = 0;
    private ItemListener listener;
    private boolean intercepting = false;
    private int targetLeftMargin = 0;

    public GoodsImageViewpager(Context context) {
        super(context);
        initDimensions();
    }

    public GoodsImageViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    private void initDimensions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics diplayMetrics = getResources().getDisplayMetrics();
        density = diplayMetrics.density;
        // maxOffset is half of 166 dp in pixels, and switchThreshold is two thirds of maxOffset.
        // If dip2px returns 498, maxOffset is 249 and switchThreshold is 498 / 3 = 166 by integer
        // division.
        maxOffset = (DimenUtils.dip2px(getContext(), 166f)) / 2;
        switchThreshold = maxOffset * 2 / 3;
    }

    public void setIntercept(boolean intercept) {
        intercepting = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4976, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When intercepting is true, every event is claimed, so children never get touch
        // sequences. Otherwise ViewPager decides.
        return intercepting || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4977, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.y = ev.getY();
                touchDownPoint.x = ev.getX();
                break;
            case MotionEvent.ACTION_UP:

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                // 位移较小表示单击
                if (Math.abs(touchDownPoint.x - ev.getX()) < (density * 4) && Math.abs(touchDownPoint.y - ev.getY()) < (density * 4) && listener != null) {
                    listener.onItemClick(getCurrentItem());
                }
                // 抬起的状态不再请求父类不截断触摸事件
                getParent().requestDisallowInterceptTouchEvent(false);
                // A margin left of the rest position means a drag happened, so the spring-back
                // chain restarts. Pending runs are cleared first so two chains never step the
                // margin at once. onOverScrollEnd fires only if the pull reached switchThreshold.
                if (lp.leftMargin < targetLeftMargin) {
                    handler.removeCallbacks(springBackTask);
                    handler.postDelayed(springBackTask, 10);
                    if (Math.abs(lp.leftMargin) >= switchThreshold && listener != null) {
                        listener.onOverScrollEnd();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 手势方向为横向的,则要求父类不截断触摸事件
                if (Math.abs(touchDownPoint.x - ev.getX()) > Math.abs(touchDownPoint.y - ev.getY())) {
                    // Only a leftward horizontal move asks the parent to stop intercepting.
                    // Rightward drags leave the parent free to take the gesture.
                    if (touchDownPoint.x > ev.getX()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                int diff = (int) (ev.getX() - touchDownPoint.x);
                if (diff < 0 && scrollable && this.getChildCount() > 1) {
                    // The margin follows at half the finger's travel and is capped at maxOffset.
                    // With maxOffset 249 and threshold 166: a 300 px drag gives -150 and
                    // onOverScrollMove; a 400 px drag gives -200 and onOverScrollStart; a 600 px
                    // drag is capped at -249.
                    diff = diff / 2;
                    if (Math.abs(diff) >= maxOffset) {
                        diff = -maxOffset;
                    }
                    //向左Item位移
                    if (listener != null) {
                        if (Math.abs(diff) >= switchThreshold) {
                            listener.onOverScrollStart();
                        } else {
                            listener.onOverScrollMove();
                        }
                    }
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) getLayoutParams();
                    // The margin is recomputed from the total drag each time, so repeated moves do
                    // not accumulate.
                    lp2.leftMargin = targetLeftMargin + diff;
                    setLayoutParams(lp2);
                }
                break;
        }

        // Always forwarded so that ViewPager still pages and tracks the gesture.
        return super.onTouchEvent(ev);
    }

    public void setOnItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    private final Runnable springBackTask = new Runnable() {
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4978, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            // Moves the margin 20 px toward targetLeftMargin every 20 ms, then snaps to it. With a
            // rest of 0, a margin of -150 goes -130, -110, … -10 and then 0.
            if (params.leftMargin + 20 < targetLeftMargin) {
                params.leftMargin += 20;
                setLayoutParams(params);
                handler.postDelayed(this, 20);
            } else {
                params.leftMargin = targetLeftMargin;
                setLayoutParams(params);
            }
        }
    };

    public interface ItemListener {
        void onItemClick(int index);

        void onOverScrollStart();

        void onOverScrollMove();

        void onOverScrollEnd();
    }
}
