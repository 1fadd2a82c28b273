/*
 * Hosts the product's graphic detail page inside the product-detail module and keeps its WebView
 * in step with the outer scrolling list. The constructor inflates the container, creates one
 * GraphicDetailView and listens to the shared CommodityRecyclerview so the page knows when it
 * scrolls onto or off the screen. setDetailData drives loading: refreshViews first resets every
 * ScrollCallback view, then the page listener selects page 0, which reaches showPage, refreshPage
 * and finally GraphicDetailView.setData. Events forwarded from ProductDetailView scroll the list
 * or the web page back to the top, and onResume and onDestroy pass lifecycle calls on to the
 * graphic view.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productdetail;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.factory.ScrollCallback;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.FlagEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.PairEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler.HeadModuleParams;

import java.util.ArrayList;

public class CommodityMoreInfoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GraphicDetailView graphicView;// Graphic detail View.
    private LinearLayout containerLayout;// 安全保障控件
    /**
     * Written only by onPageSelected and then handed straight to showPage, so it holds the last
     * position selected while detail data was present.
     */
    private int currentPage = 0;
    private CommodityDetail detailData;
    /**
     * Holds only the graphic view; refreshViews walks this list to reset each entry that is a
     * ScrollCallback.
     */
    private ArrayList<View> views;
    private CommodityRecyclerview recyclerView;
    /**
     * Never attached to a ViewPager here; setDetailData and onEvent call its onPageSelected
     * directly to pick the page to show.
     */
    private MyOnPageChangeListener pageChangeListener;
    private final CommodityBaseActivity activity;

    CommodityMoreInfoView(CommodityBaseActivity fragmentActivity, CommodityController fragment) {
        super(fragmentActivity);
        activity = fragmentActivity;
        initView(fragment);
    }

    private void initView(CommodityController fragment) {
        // Every method first asks PatchProxy whether a replacement implementation handles the
        // call, and returns at once if it does; the same guard opens the other methods in this
        // file.
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 6015,
                new Class[]{CommodityController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaching to this view is what lets the following findViewById calls find the security
        // container and the top line.
        LayoutInflater.from(activity).inflate(R.layout.cmody_detaile_graphicdetail, this, true);
        containerLayout = (LinearLayout) findViewById(R.id.ll_goodsdetial_security_1);
        View v_top_line = findViewById(R.id.v_top_line);
        // The same recycler view instance is fetched again inside GraphicDetailView, so both
        // classes bind the WebView to one list.
        recyclerView = fragment.getBuyModule().getRecyclerView();
        graphicView = new GraphicDetailView(activity, fragment);
        views = new ArrayList<>();
        views.add(graphicView);
        v_top_line.setVisibility(VISIBLE);
        recyclerView.setFlagCnt(v_top_line);
        pageChangeListener = new MyOnPageChangeListener();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The graphic view fills the container; it is the only child added to it here.
        containerLayout.addView(graphicView, params);
        recyclerView.addScrollListener(new CommodityRecyclerview.ScrollListener() {
            @Override
            public void onScrolled(CommodityRecyclerview rv) {
                if (PatchProxy.proxy(new Object[]{rv}, this, changeQuickRedirect, false, 6024,
                        new Class[]{CommodityRecyclerview.class}, Void.TYPE).isSupported) {
                    return;
                }
                // getLocationOnScreen writes x into index 0 and y into index 1; only the top edge
                // y is compared with the list height.
                final int[] ints = new int[2];
                getLocationOnScreen(ints);
                // The visibleOnScreen flag makes each change fire once: with a list 1600 px tall,
                // a top edge moving from 1700 to 1500 posts one FlagEvent, and further scrolls
                // that stay at or below 1600 do nothing until the view goes back below the list's
                // bottom.
                if (ints[1] <= rv.getHeight() && !visibleOnScreen) {
                    visibleOnScreen = true;
                    activity.registerEvents(new FlagEvent(true), 1000);
                } else if (ints[1] > rv.getHeight() && visibleOnScreen) {
                    visibleOnScreen = false;
                    // Leaving the visible area stops media playing in the web page.
                    stopPlayer();
                }
            }
        });
    }

    /**
     * Starts false, so the first scroll that brings the view within the list height always counts
     * as becoming visible.
     */
    private boolean visibleOnScreen = false;

    public void stopPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6016,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != graphicView) {
            graphicView.stopPlayer();
        }
    }

    // reload data on current Page
    private void refreshPage(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6017,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only position 0 has a page; any other position, such as the 3 sent for HeadModuleParams,
        // reloads nothing.
        if (position == 0) {
            if (null != graphicView) {
                graphicView.setData(detailData);
                // Binds the WebView to the list again after setData, which already bound it when
                // goodsInfo is present.
                recyclerView.bindWebView(graphicView.getWebView());
            }
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6018,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != graphicView) {
            graphicView.checkData();
        }
    }

    public void setDetailData(CommodityDetail dataWrapper) {
        if (PatchProxy.proxy(new Object[]{dataWrapper}, this, changeQuickRedirect, false, 6019,
                new Class[]{CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        detailData = dataWrapper;
        // Data without goodsInfo is stored but triggers no reload, reset or tracking.
        if (detailData != null && detailData.goodsInfo != null) {
            // The order matters: refreshViews sets the graphic view's pending-load flag, and
            // without it the later setData would return without loading the page URL.
            refreshViews();
            pageChangeListener.onPageSelected(0);
            StatisticsTracker.trackClick("", "");
        }
    }

    public void onEvent(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6020,
                new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event instanceof PairEvent) {
            PairEvent event2 = (PairEvent) event;
            // The first flag resets the outer list: stop any fling, scroll to the top and allow
            // pull-down again.
            if (event2.first) {
                recyclerView.fling(0);
                recyclerView.smoothScrollTo(0, 0);
                recyclerView.setCanPullDown(true);
            }
            // The second flag resets the web page itself and stops its player.
            if (event2.second && graphicView != null) {
                graphicView.scrollToTop();
                graphicView.stopPlayer();
            }
        } else if (event instanceof HeadModuleParams) {
            // Selecting position 3 makes the container visible but, as refreshPage only handles 0,
            // does not reload the page.
            pageChangeListener.onPageSelected(3);
        }

    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6021,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != graphicView) {
            // Destroys the WebView for good; later calls on the graphic view act on a destroyed
            // WebView.
            graphicView.destroyWebView();
        }
    }

    // Refresh all the ViewPage,called in the setDetailData method only
    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6022,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // views is assigned in initView, so this only matters when initView was skipped by a
        // patch.
        if (views == null) {
            return;
        }
        int size = views.size();
        for (int i = 0; i < size; i++) {
            if (views.get(i) instanceof ScrollCallback) {
                ((ScrollCallback) views.get(i)).onScrollEnd();
            }
        }
    }

    // 展示容器View以及当前项
    private void showPage(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6023,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container is shown even when there is no goodsInfo; only the reload depends on the
        // data.
        containerLayout.setVisibility(VISIBLE);
        if (null != detailData && detailData.goodsInfo != null) {
            refreshPage(position);
        }
    }

    // 监听项切换
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6025,
                    new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (detailData != null && detailData.goodsInfo != null) {
                currentPage = position;
                showPage(currentPage);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}
