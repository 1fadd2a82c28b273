/*
 * Lists the logistics packages of one order and opens package detail from a tapped row. onCreate
 * reads the order keys and type from the intent, sets up the header, refreshes the cart badge,
 * hides the tip and empty views, and requests the package list. onNetResult passes every result to
 * handleLogisticsResult. That method either shows the list with a count tip and clickable rows, or
 * shows the empty view with the error message and a retry. onCreateHeader builds the cart action
 * view whose count field updateCartBadge writes, so the badge update depends on the header having
 * been built first.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.OrderPkgListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics.LogisticsInfoAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

import java.util.List;

public class LogisticsListActivity extends SuningBaseActivity {

    /**
     * Robust patch hook; when a patch is loaded for a method, PatchProxy returns the patch's
     * result and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 订单ID
     */
    private String orderId;

    /**
     * Passed to OrderPkgListTask to identify this page with the request.
     */
    private final String pageName = "com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsListActivity";
    private String omsOrderId;
    private String vendorCode;
    /**
     * 订单类型
     */
    private String orderType;
    private OrderEmptyView emptyView;
    private TextView topTipView;
    private ListView listView;
    private TextView cartNumView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12265, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.ts_order_activity_logistics_list, true);
        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12275, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        // updateCartBadge writes cartNumView, which is assigned only in onCreateHeader, so this
        // call must come after setContentView has built the header.
        updateCartBadge();
        topTipView = (TextView) findViewById(R.id.text_top_tip);
        topTipView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        emptyView.setVisibility(View.GONE);
        // Starts the package list request once all views are bound, because the result handler
        // toggles them.
        requestLogisticsList();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four values are kept as raw strings, possibly null, and passed unchanged to
        // OrderPkgListTask and to the detail jump.
        orderId = getIntent().getStringExtra("orderId");
        omsOrderId = getIntent().getStringExtra("");
        vendorCode = getIntent().getStringExtra("vendorCode");
        orderType = getIntent().getStringExtra("orderType");
    }


    private void requestLogisticsList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No task id is set, and onNetResult does not filter by id, so any result delivered to
        // this activity is handled as the package list.
        OrderPkgListTask task = new OrderPkgListTask(pageName, orderType, orderId, omsOrderId, vendorCode);
        task.setLoadingType(1);
        executeNetTask(task);
    }


    /**
     * Switches the visible set to the tip and the list; showError does the reverse.
     */
    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        topTipView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides the tip and list and shows the empty view with the result's error message; tapping it
     * reruns the request. It is also reached when the request returns an empty list, so the empty
     * view serves as the no-package state too.
     */
    private void showError(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12269, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        topTipView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyInfo(result.getErrorMessage(), 1, "", new OrderEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12276, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                requestLogisticsList();
            }
        });
    }

    private void handleLogisticsResult(SuningNetResult netResult, SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{netResult, task}, this, changeQuickRedirect, false, 12270, new Class[]{SuningNetResult.class, SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data is cast without checking isSuccess; a null or empty list both fall through to
        // showError.
        final List<LogisticsInfoModel> logisticsList = (List<LogisticsInfoModel>) netResult.getData();
        // String.valueOf turns a null tag into "null" rather than throwing.
        final String tag = String.valueOf(task.getTag());
        if (ListUtil.isNotEmpty(logisticsList)) {
            showContent();
            //标题数
            String topTipCotent = getString(R.string.ts_order_total_need_time_arrive_, logisticsList.size());
            TSCommonUtil.setTextColor(topTipCotent, topTipView, logisticsList.size() + "", ContextCompat.getColor(this, R.color.color_ff6600));
            LogisticsInfoAdapter adapter = new LogisticsInfoAdapter(this, logisticsList, orderType);
            listView.setAdapter(adapter);
            // The listener captures the final logisticsList, so position indexes exactly the list
            // the adapter shows.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 12277, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogisticsInfoModel info = logisticsList.get(position);
                    // Only packages with at least one goods item react to a tap, because the first
                    // goods item's orderItemId is needed for the jump.
                    if (info != null && info.getGoodsList() != null && info.getGoodsList().size() > 0) {
                        StatisticsTools.setClickEvent("");
                        StatisticsTools.setSPMClick("775", "001", "", null, null);

                        // Opens logistics detail with the order keys, the first goods item's
                        // orderItemId and the package number.
                        OrderActionHelper.jumpToLogisticsDetail(LogisticsListActivity.this, "", orderType, orderId, omsOrderId, vendorCode,
                                ((LogisticsGoodsItem) info.getGoodsList().get(0)).getOrderItemId(), info.getPackageNo(), true, "".equals(tag));
                    }
                }
            });

        } else {
            showError(netResult);
        }

    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12271, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent because the header builder adds it as an action view.
        View shopCartView = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_always_buy_shoppingcart, null);
        cartNumView = (TextView) shopCartView.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        shopCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12278, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("775", "001", "", null, null);

                TransactionIntent.toShopcartActivity(LogisticsListActivity.this);
            }
        });

        // The action view is added before super.onCreateHeader, so the base header is built with
        // the cart view in place.
        builder.addActionView(shopCartView);
        super.onCreateHeader(builder);
    }

    /**
     * 更新购物车商品数量
     */
    private void updateCartBadge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TransactionService service = (TransactionService) getService("shop_cart");
        if (null != service) {
            // Badge rules: 150 shows "99+", 5 shows "5", and 0 or less hides it; if the cart
            // service is null the badge is left as inflated.
            int cartNum = service.getCartNum();
            if (cartNum > 0) {
                cartNumView.setVisibility(View.VISIBLE);
                if (cartNum > 99) {
                    cartNumView.setText("99+");
                } else {
                    cartNumView.setText(String.valueOf(cartNum));
                }
            } else {
                cartNumView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 12273, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result is routed to handleLogisticsResult, with no check of the task id.
        handleLogisticsResult(netResult, task);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12274, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        // Starts from the base page statistics and overrides only layers 1, 3 and 4 for this
        // screen.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null) ); //没有三级页面
        data.setLayer4(getString(R.string.page_check_logistics_middle_point));//四级页
        return data;
    }

    @Override
    public String getStatisticsTitle() {
        // Returns null rather than a title string.
        return null;
    }
}
