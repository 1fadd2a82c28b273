/*
 * A RecyclerView subclass that owns a header LinearLayout and slides it upward by lowering the
 * header's top margin in fixed steps on a Handler loop. The three constructors seed the same
 * defaults, and the public setters only store a listener, a height or a callback. animateRunnable
 * reads pullOffset and maxPullDistance and writes both pullOffset and currentMargin.
 */
package com.mivaro.mobile.ebuy.commodity.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityMarker;

public class CommodityPullRecyclerview extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is built without a Looper argument, so it posts to the Looper of the thread that
     * constructs the view, normally the UI thread; animateRunnable reposts itself through it.
     */
    private final android.os.Handler scrollHandler;
    private LinearLayout headerLayout;
    private int pullThreshold;
    private int pullOffset;
    private int recommendHeight;
    private int currentMargin;
    private OnRefreshListener refreshListener;
    private  QuantityMarker iScrollViewListener;
    private final Context context;
    private int maxPullDistance;
    private boolean flagCanPullUp;

    public CommodityPullRecyclerview(Context context) {
        super(context);
        headerLayout = null;
        pullThreshold = 3;
        pullOffset = 0;
        recommendHeight = 80;
        scrollHandler = new android.os.Handler();
        this.context = context;
    }

    public CommodityPullRecyclerview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        headerLayout = null;
        pullThreshold = 3;
        pullOffset = 0;
        recommendHeight = 80;
        scrollHandler = new android.os.Handler();
        this.context = context;
    }

    public CommodityPullRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerLayout = null;
        pullThreshold = 3;
        pullOffset = 0;
        recommendHeight = 80;
        scrollHandler = new android.os.Handler();
        this.context = context;
    }

    public void setIScrollViewOnTouchListener(QuantityMarker quantityMarker){
        iScrollViewListener = quantityMarker;
    }

    public void settuijianHeight(int height){
        recommendHeight = height;
    }

    public boolean getFlagcanPullUp(){
        return flagCanPullUp;
    }
    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        refreshListener = onRefreshListener;
    }
    public interface OnRefreshListener{
    }
    /**
     * Each run moves pullOffset 20 more negative, clamps it at minus maxPullDistance, copies it
     * into the header's top margin and reposts itself after 20 ms until the limit is reached. For
     * example, with maxPullDistance 50 and a start at 0 the offsets are -20, then -40, then -60,
     * which passes 50 and is clamped to -50, and the loop stops. headerLayout must be non-null and
     * sit in a LinearLayout, because its params are cast to LinearLayout.LayoutParams.
     */
    private final Runnable animateRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // When an installed Robust patch handles the call, isSupported is true and the body
            // below is skipped; most methods in these files open with this guard.
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], Void.TYPE).isSupported){
                return;
            }
            if(pullOffset < 0 && Math.abs(pullOffset - 20) > maxPullDistance)
                pullOffset = -1 * maxPullDistance;
            else
                pullOffset -= 20;
            currentMargin = pullOffset;
            LinearLayout.LayoutParams lparams= (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            lparams.topMargin = currentMargin;
            headerLayout.setLayoutParams(lparams);
            if(maxPullDistance > Math.abs(pullOffset))
                scrollHandler.postDelayed(this, 20L);
        }
    };
}
