/*
 * Shows an order's packages as swipeable pages in a dialog-style screen: it loads the package list
 * over the network and tracks the current page with an indicator. onCreate reads the starting page
 * and package count from the intent, binds the views and an adapter over the shared pkgList, then
 * starts the request. onNetResult refills that same list in place, moves the pager to the
 * requested page and builds the indicator only when more than one package came back. A failed
 * response, or one with null data, shows the error panel, whose retry button repeats the request.
 * Each method first asks the Robust PatchProxy whether a patch replaces it, and returns early if
 * one does.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyOrderBannerDetailList;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.MyPkgListTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics.PkgDetailPagerAdapter;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.CirclePageIndicator2;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Module : 物流详情 <br>
 * Description : 订单详情 =》物流信息 对话框
 */
public class LogisticsDialogActivity extends SuningBaseActivity {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; when a patch is
     * loaded for a method, the patch's result is used and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing list handed to the adapter in initViews; onNetResult clears and refills it rather
     * than replacing it, so the adapter keeps reading the same object and click positions index
     * straight into it.
     */
    private List<MyOrderBannerDetailList.PkgListBean> pkgList = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout indicatorContent;

    /**
     * Page to show once data arrives; setupIndicator resets it to 0 when it is not below the page
     * count, e.g. position 3 with 2 packages becomes 0.
     */
    private int currentPosition = 0;
    private int pkgCount = 1;
    private PkgDetailPagerAdapter bannerAdapter;
    private RelativeLayout loadingContent;
    private ViewGroup netErrorView;
    private Button retryButton;
    private TextView seeMoreView;
    private TextView netErrorText;
    /**
     * Current indicator, registered as the pager's page change listener; the reference is kept so
     * it can be detached before a replacement is attached and again in onDestroy.
     */
    private CirclePageIndicator2 pageChangeListener;
    private ImageView closeButton;

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12251, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.logistics_detail);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        // Starts from the base page statistics and overrides only layers 1, 3 and 4 for this
        // screen.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null) ); //没有三级页面
        pageStatisticsData.setLayer4(getString(R.string.page_myebuy_logistics));//四级页
        return pageStatisticsData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12253, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters: initViews creates the adapter and finds the loading and error views,
        // and loadPkgList and onNetResult dereference them, so views must be bound before the
        // request is started.
        setContentView(R.layout.ts_order_activity_logistics_dialog_layout, false);
        readIntentExtras();
        initViews();
        loadPkgList();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != getIntent()) {
            // Both extras arrive as strings and are parsed to ints; the second argument of each
            // parse matches the field's initial value, 0 for the position and 1 for the count.
            currentPosition = TSCommonUtil.parserInt(getIntent().getStringExtra("currentPkgPosition"), 0);
            pkgCount = TSCommonUtil.parserInt(getIntent().getStringExtra("pkgNum"), 1);

        }

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingContent = (RelativeLayout) findViewById(R.id.realy_loading_content);
        netErrorView = (ViewGroup) findViewById(R.id.include_pkgs_net_error);
        retryButton = (Button) findViewById(R.id.btn_pkgdetail_again);
        netErrorText = (TextView) findViewById(R.id.logistic_detail_net_err);
        viewPager = (ViewPager) findViewById(R.id.logistics_viewpager);
        indicatorContent = (LinearLayout) findViewById(R.id.viewpager_indicator_content);
        // Kept hidden until a result with more than one package arrives, so a single page shows no
        // indicator.
        indicatorContent.setVisibility(View.INVISIBLE);
        seeMoreView = (TextView) findViewById(R.id.tv_meb_seemore);
        closeButton = (ImageView) findViewById(R.id.iv_meb_x);
        // The adapter wraps the still-empty pkgList, so the pager has no pages until onNetResult
        // fills the list and notifies the adapter.
        bannerAdapter = new PkgDetailPagerAdapter(this, pkgList);
        viewPager.setAdapter(bannerAdapter);
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the click through trackClickEvent before routing away.
                trackClickEvent("", "");
                Bundle extras = new Bundle();
                // Routes to another page through Module.pageRouter with an empty bundle.
                Module.pageRouter(LogisticsDialogActivity.this, 280001, 270002, extras);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12262, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rerunning loadPkgList shows the loading view and hides the error panel again
                // before the new request goes out.
                loadPkgList();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12263, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackClickEvent("", "");
                LogisticsDialogActivity.this.finish();
            }
        });
        bannerAdapter.setPkgClickListener(new PkgDetailPagerAdapter.OnPkgClickListener() {
            @Override
            public void onPkgClick(int pos) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 12264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                trackClickEvent("", "");
                // pos comes from the adapter, which was built on pkgList itself, so it indexes
                // this list directly.
                MyOrderBannerDetailList.PkgListBean pkg = pkgList.get(pos);
                Bundle extras = new Bundle();
                // The tapped package's order identifiers and vendor code are forwarded as extras
                // to the routed page.
                extras.putString("", pkg.getOmsOrderId());
                extras.putString("orderId", pkg.getOrderId());
                extras.putString("vendorCode", pkg.getVendorCode());
                Module.pageRouter(LogisticsDialogActivity.this, 280001, 270004, extras);

            }
        });
    }

    /**
     * Clamps currentPosition to the page count and swaps in a new CirclePageIndicator2 sized to
     * that count; removing the previous listener first means a reload after retry leaves only one
     * indicator attached to the pager.
     */
    private void setupIndicator(int pagerCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pagerCount)}, this, changeQuickRedirect, false, 12256, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentPosition >= pagerCount) {
            currentPosition = 0;
        }
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new CirclePageIndicator2(this, indicatorContent, pagerCount, currentPosition);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Forwards clickId to setClickEvent, and passes setSPMClick as the third argument of an SPM
     * click whose first two arguments are fixed.
     */
    private void trackClickEvent(String clickId, String setSPMClick) {
        if (PatchProxy.proxy(new Object[]{clickId, setSPMClick}, this, changeQuickRedirect, false, 12257, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent(clickId);
        StatisticsTools.setSPMClick("775", "004", setSPMClick, null, null);
    }

    private void loadPkgList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the loading view and hides any earlier error, so a retry starts from the same
        // visual state as the first load.
        loadingContent.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        MyPkgListTask task = new MyPkgListTask(R.string.ts_order_logistic_my_pkg_list_detail_request);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, "com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDialogActivity", "",
                getString(R.string.ts_order_logistic_my_pkg_list_detail_request_fail));
        task.setLoadingType(1);
        // Id 290 tags this request; onNetResult fills the package list only for a task with this
        // id.
        task.setId(290);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 12259, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs a non-null task and result, isSuccess and non-null data; anything else
        // goes to the error branch.
        if (null != task && null != netResult && netResult.isSuccess() && netResult.getData() != null) {
            netErrorView.setVisibility(View.GONE);
            loadingContent.setVisibility(View.GONE);
            if (task.getId() == 290) {
                pkgList.clear();
                // The data is cast to the package bean list; clear plus addAll keeps the adapter's
                // reference valid before notifyDataSetChanged redraws the pages.
                pkgList.addAll((List<MyOrderBannerDetailList.PkgListBean>) netResult.getData());
                bannerAdapter.notifyDataSetChanged();

                // Jumps to the page requested by the intent; with 3 packages the indicator is then
                // shown and built for 3 pages, with 1 it stays hidden.
                viewPager.setCurrentItem(currentPosition);
                if (pkgList.size() > 1) {
                    indicatorContent.setVisibility(View.VISIBLE);
                    setupIndicator(pkgList.size());
                } else {
                    indicatorContent.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            // Prefers the server's error message when it is non-empty, otherwise shows the local
            // network error text.
            if (null != netResult && !TextUtils.isEmpty(netResult.getErrorMessage())) {
                netErrorText.setText(netResult.getErrorMessage());
            } else {
                netErrorText.setText(getText(R.string.ts_logistics_pkg_net_error));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Detaches the indicator so the pager no longer calls into it after the screen is gone.
        if (null != viewPager && null != pageChangeListener) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }

    }
}
