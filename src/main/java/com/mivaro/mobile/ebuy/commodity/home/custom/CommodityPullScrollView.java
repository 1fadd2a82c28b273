/*
 * A ScrollView that can shift an inner LinearLayout upward by animating that layout's top margin.
 * The autoScrollTask runnable runs on the view's Handler. It lowers scrollOffset in 20-pixel steps
 * and copies the value into contentView's layout params until it reaches the pull-distance limit.
 * The setters only store their argument in a field.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityMarker;

/**
 * ScrollView
 *
 */
public class CommodityPullScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private LinearLayout contentView = null;
    private QuantityMarker scrollTouchListener;
    /**
     * 滑动距离
     */
    private int pullStep = 3;
    /**
     * Current shift in pixels. Negative values move contentView up, because the runnable writes
     * this value straight into the top margin.
     */
    private int scrollOffset = 0;
    private int recommendHeight = 80;
    /** 拉动滑动 */
    private boolean canPullUp;

    /** 拉动最大距离 */
    private int maxPullDistance;
    /** 上边距 */
    private int currentTopMargin;
    private OnRefreshListener refreshListener;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    private final Handler handler = new Handler();
    private final Runnable autoScrollTask = new Runnable() {

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4971,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Once the offset is negative, each step is clamped to -maxPullDistance. With
            // maxPullDistance 100, the offset goes 0, -20, -40, -60, -80, -100 and then stays
            // there.
            if (scrollOffset < 0) {// 下拉
                if (Math.abs(scrollOffset - 20) > maxPullDistance) {
                    scrollOffset = -1 * maxPullDistance;
                } else {
                    scrollOffset = scrollOffset - 20;
                }
            } else {
                // A non-negative offset is lowered by 20 without clamping. With maxPullDistance 0,
                // the first step still lands at -20.
                scrollOffset = scrollOffset - 20;
            }
            currentTopMargin = scrollOffset;

            // The cast requires contentView to carry LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView
                    .getLayoutParams();
            params.topMargin = currentTopMargin;
            contentView.setLayoutParams(params);

            // Reposts every 20 ms only while the limit is not yet reached. When the offset's
            // magnitude equals maxPullDistance, the chain ends.
            if (maxPullDistance > Math.abs(scrollOffset)) {
                handler.postDelayed(this, 20L);
            }
        }

    };

    public CommodityPullScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setIScrollViewOnTouchListener(QuantityMarker scrollViewOnTouchListener) {
        this.scrollTouchListener = scrollViewOnTouchListener;
    }

    /**
     * 设置推荐的高度
     *
     * @param height 推荐高度
     */
    public void settuijianHeight(int height) {
        this.recommendHeight = height;
    }

    public boolean getFlagcanPullUp() {
        return canPullUp;
    }

    /**
     * 设置下拉刷新的回调监听事件
     *
     * @param refreshListener 刷新监听事件回调
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新监听
     */
    public interface OnRefreshListener {

    }
}
