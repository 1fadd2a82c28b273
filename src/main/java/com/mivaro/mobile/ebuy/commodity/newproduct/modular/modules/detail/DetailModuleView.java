/*
 * Inflates the detail page layout and wires up its pull-to-refresh recycler view. The constructor
 * inflates once, finds the recycler view and the main container, empties the container and creates
 * an adapter. A pull-to-refresh forwards event 1003 to the activity's event listener and records a
 * statistic; load-more only resets the list and records a click. A slide listener records a slide
 * event with the goods and vendor codes once data is loaded, and refresh and stopRefresh let
 * callers reset the list header state.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityPullNestedScrollView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;

public class DetailModuleView extends DetailModuleBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    public CommodityRecyclerview recyclerView;
    public  LinearLayout container;
    private final CommodityBaseActivity activity;
    public DetailModuleAdapter adapter;


    /**
     * A field initializer, so it exists before initViews installs it. It reads activity and
     * recyclerView only when it fires, after the constructor has assigned both.
     */
    private final CommodityPullNestedScrollView.PullRefreshListener refreshListener = new CommodityPullNestedScrollView.PullRefreshListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPullUp() {
        }

        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The reload is handed to the activity's event listener as code 1003 with an empty
            // Bundle, followed by a click statistic.
            activity.eventListener.onEvent(1003, new Bundle());
            StatisticsTracker.trackClick("1", "14000009", "");
        }

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Load-more only resets the list state; no further data is requested here.
            recyclerView.resetToNormal();
            StatisticsTracker.trackClick("20", "14000252", "");
        }
    };
    /**
     * Read by the slide listener to reach the loaded goods info.
     */
    private CommodityController pager;


    public DetailModuleView(CommodityBaseActivity activity, CommodityController pager) {
        this.activity = activity;
        this.pager = pager;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root XML element's layout parameters are not applied
        // against any parent at this point.
        rootView = LayoutInflater.from(activity).inflate(R.layout.cmody_activity_commodity_detail, null);
        recyclerView = rootView.findViewById(R.id.rclv_commodity_mian_layout);
        container = rootView.findViewById(R.id.ll_commodity_mian_layout);
        // Clears any children declared in the layout, so modules start with an empty container.
        container.removeAllViews();
        adapter = new DetailModuleAdapter(activity);
        recyclerView.setOnRefreshListener(refreshListener);
        // Disables the over-scroll edge effect on the list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnSlideListener(new CommodityRecyclerview.SlideListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both the page data and its goods info are null-checked, so a slide before data
                // loads records nothing.
                if (pager.getData() == null) {
                    return;
                }
                CommodityDetailInfo response = pager.getData().getGoodsInfo();
                if (response == null) {
                    return;
                }
                // The value joins a fixed page title with the goods code and the vendor code using
                // "$@$" separators. That gives three parts, one for each of the three names in the
                // key string.
                StatisticsTracker.trackCustomEvent("slide", "pgtitle$@$prdid$@$shopid", "\u5546\u54c1\u8be6\u60c5\u56db\u7ea7\u9875$@$" + response.goodsCode + "$@$" + response.vendorCode);
            }
        });
    }

    @Override
    public CommodityRecyclerview getRecyclerView() {
        return recyclerView;
    }

    /**
     * 为列表添加滚动监听
     */
    public void setRefreshCallback(CommodityRecyclerview.ScrollListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5568, new Class[]{CommodityRecyclerview.ScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are added, not replaced, so calling this twice keeps both registered.
        recyclerView.addScrollListener(listener);
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reinitialises the list header.
        recyclerView.initHeader();
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 通知列表停止刷新
     */
    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns the list to its normal state, the same call the load-more handler makes.
        recyclerView.resetToNormal();
    }

    @Override
    public LinearLayout getContainer() {
        return container;
    }
}
