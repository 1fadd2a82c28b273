/*
 * Shows one tab of the user's order list, pages orders in from the server, and runs the actions
 * behind each order's buttons: paying, merged payment, cancelling, confirming receipt, reviews,
 * logistics, invoices and deletion. Every server call is a network task tagged with a numeric id.
 * The base fragment's executeNetTask runs it, and the reply comes back through onNetResult, whose
 * switch on that id hands it to the matching handler. A button tap passes through
 * handleButtonAction, which saves the tapped vendor block and button into the vendorListModel and
 * commBtnModel fields. Later requests, dialogs and replies read those two fields instead of taking
 * arguments, so they act on whatever order was tapped last. Most methods first ask PatchProxy
 * whether a patch takes over the call, and they return at once when it does.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.OrderEvent;
import com.mivaro.mobile.ebuy.transaction.order.base.fragment.BaseRefreshFragment;
import com.mivaro.mobile.ebuy.transaction.order.links.OrderLinks;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.BalanceCouponListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectronicInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderConfirmReceiptActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PayChannelDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ChangeInvoiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCShopReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ChangeInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.DeleteOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifyDeliverCshopGoodsTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCancelReasonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryCartNumTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryCouponUsableTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.RelationOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ReviewContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeFactoryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaNumTask;
import com.mivaro.mobile.ebuy.transaction.order.task.orderlist.OrderListTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.commodity.vendor.VendorAdapter;
import com.mivaro.mobile.ebuy.transaction.order.ui.order.TSOrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.util.OrderProductRouter;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.order.BaseVendorRecyclerView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OrderRefreshLoadRecyclerView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for one order-list tab; the tab is chosen by the int passed to newInstance. It
 * implements View.OnClickListener only for the merged-pay text view, and it receives list paging
 * callbacks from the refresh/load recycler view that BaseRefreshFragment provides.
 */
public class OrderListFragment extends BaseRefreshFragment implements View.OnClickListener, OrderLinks {
    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; while no patch is installed
     * it stays null and the proxy result reports isSupported false, so the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    /**
     * Tab selector read from the "type" argument in onCreate: 1 maps to "waitPay", 2 to
     * "waitReceive", 3 to "success" and anything else to "all" in requestOrderList; 4 also stops
     * refreshList from requesting anything.
     */
    private int orderType;
    private VendorAdapter orderAdapter;

    /**
     * The tapped button and its vendor block, written only by handleButtonAction; every follow-up
     * step and async reply reads these fields, so each acts on the order from the most recent tap,
     * not on the one that started the request.
     */
    CommBtnModel commBtnModel;
    VendorListModel vendorListModel;
    /**
     * Copied from the current order's flags when cancel reasons are requested.
     */
    private String addCartFlag;

    /**
     * False until the first order-list reply has been handled; while false, onNetResult brackets
     * that reply with page-load statistics, and the value is also handed to each OrderListTask.
     */
    private boolean statisticsStarted = false;
    /**
     * Holds the single package found when a receipt confirmation yields exactly one package.
     */
    private MyOrderPackage pendingPackage;

    private LinearLayout mergePayLayout;
    private TextView mergePayText;
    /**
     * Sticky flag: handleOrderListResult ORs in each page's needHideMergePay(), so once a page
     * sets it, it stays true for later pages and refreshes.
     */
    private boolean mergePayEnabled = false;

    /**
     * Stores the tab type under "type" in the arguments Bundle; onCreate reads it back, so
     * creating the fragment any other way leaves getArguments() null and onCreate would fail.
     */
    public static OrderListFragment newInstance(int type) {
        // If a patch handles this call, its result is returned as is and the body below is
        // skipped; the same guard opens most methods here, each with its own method number.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 13287, new Class[]{Integer.TYPE}, OrderListFragment.class);
        if (result.isSupported) {
            return (OrderListFragment) result.result;
        }
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13288, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inflated view is kept across view re-creations, so setup and the first load run once
        // per fragment instance, not once per onCreateView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ts_order_fragment_ts_order_list, container, false);
            // initViews must run before setListeners, because setListeners uses orderAdapter and
            // mergePayText, which initViews creates; swapping them would throw a
            // NullPointerException.
            initViews();
            setListeners();
            checkLoginAndLoad();
        }
        // A reused rootView may still be attached to the old container; Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Reloads the current tab from the server unless orderType is 4, in which case no order-list
     * request is sent at all.
     */
    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (4 != orderType) {
            requestOrderList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13290, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Reads the tab type before onCreateView runs, since initViews builds the adapter with
        // orderType.
        orderType = getArguments().getInt("type");
    }

    /**
     * Connects pull-to-refresh and load-more to this fragment, routes every order button in the
     * adapter to handleButtonAction, and makes the merged-pay text clickable.
     */
    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        orderAdapter.setItemBtnListener(new BaseVendorRecyclerView.ItemBtnListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemBtnClick(VendorListModel vendorInfo, CommBtnModel button) {
                if (PatchProxy.proxy(new Object[]{vendorInfo, button}, this, changeQuickRedirect, false, 13350, new Class[]{VendorListModel.class, CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleButtonAction(vendorInfo, button);
            }

            // Callback results are handled exactly like direct button clicks.
            @Override
            public void onCallbackResult(VendorListModel vendorInfo, CommBtnModel button) {
                onItemBtnClick(vendorInfo, button);
            }
        });
        mergePayText.setOnClickListener(this);
    }

    /**
     * Both the first page and later pages go through requestOrderList; the page sent is whatever
     * getPageNumber() returns at call time, so the base class's paging state decides which page is
     * requested.
     */
    @Override
    public void fetchFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOrderList();
    }

    @Override
    public void fetchNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOrderList();
    }

    /**
     * Delegates to the base class reload.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reload();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Looks up the list and merged-pay views in rootView and sets up the RecyclerView inside the
     * refresh wrapper; getContentView() is cast to RecyclerView because the wrapper hosts the
     * actual list.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (OrderRefreshLoadRecyclerView) rootView.findViewById(R.id.list_order);
        mergePayLayout = (LinearLayout) rootView.findViewById(R.id.linear_order_meger_pay);
        mergePayText = (TextView) rootView.findViewById(R.id.text_order_meger_pay);

        // The adapter gets the tab type, so it can lay out items per tab.
        orderAdapter = new VendorAdapter(getActivity(), orderType);
        ((RecyclerView) recyclerView.getContentView()).setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        // Automatic loading on scroll is turned off; more pages load through the wrapper's load
        // listener, which calls fetchNextPage.
        recyclerView.setPullAutoLoadEnabled(false);
        ((RecyclerView) recyclerView.getContentView()).setAdapter(orderAdapter);
        ((RecyclerView) recyclerView.getContentView()).setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13297, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.text_order_meger_pay) {
            payMergedOrders();
        }
    }

    /**
     * Pays together all orders the adapter has marked for merged payment. It joins their ids with
     * commas, collects the matching list models, and keeps a payment route only if every selected
     * order allows it. Example: ids ["A","B"], both with payMethod "13" and a checkStandFlag other
     * than "1" or "2": the two checkout flags turn false, allowAlipay stays true, and the service
     * is called with "A,B" and PayType.ALIPAY. Nothing happens when no ids are marked.
     */
    private void payMergedOrders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderAdapter != null && orderAdapter.getMergeOrderIds() != null && orderAdapter.getMergeOrderIds().size() > 0) {
            //组合支付点击统计
            StatisticsTools.setSPMClick("778", "026", "", null, null);
            List<String> orderIdsList = orderAdapter.getMergeOrderIds();
            List<OrderListModel> orderListModel = orderAdapter.getOrderList();
            List<OrderListModel> jtOrderList = new ArrayList<>();
            BigDecimal amount = BigDecimal.ZERO;
            //取交集，获取渠道
            boolean allowJTPay = true;
            // Each flag starts true and is cleared by the first selected order that does not meet
            // it, so after the loop a flag is true only if every matched order met it.
            boolean allowCart3ShopPay = true;
            boolean allowAlipay = true;
            boolean allowWxPay = true;

            StringBuilder orderIds = new StringBuilder();
            // A comma goes after each id except the last, so ids ["A","B","C"] become "A,B,C".
            for (int i = 0; i < orderIdsList.size(); i++) {
                orderIds.append(orderIdsList.get(i));
                if (i != orderIdsList.size() - 1) {
                    orderIds.append(",");
                }
                // Every loaded order whose orderId equals the selected id is matched, so duplicate
                // ids in the list add each copy to jtOrderList and to the amount.
                for (int j = 0; j < orderListModel.size(); j++) {
                    if (orderIdsList.get(i).equals(orderListModel.get(j).orderId)) {
                        OrderListModel model = orderListModel.get(j);
                        jtOrderList.add(model);
                        if (allowAlipay && !"13".equals(model.payMethod)) {
                            allowAlipay = false;
                        }
                        if (allowWxPay && !"08".equals(model.payMethod)) {
                            allowWxPay = false;
                        }
                        // orderFlag is read without a null check, so each selected order must
                        // carry orderFlag here.
                        if (allowJTPay && !"1".equals(model.orderFlag.checkStandFlag)) {
                            allowJTPay = false;
                        }
                        if (allowCart3ShopPay && !"2".equals(model.orderFlag.checkStandFlag)) {
                            allowCart3ShopPay = false;
                        }
                        // parserBigDecimal turns each orderAmt string into a number, and the sum
                        // builds up in amount.
                        amount = amount.add(TSCommonUtil.parserBigDecimal(model.orderAmt));
                    }
                }
            }
            // Routes are tried in a fixed order: checkout flag "1" for all, then flag "2" for all,
            // then a shared payMethod "13", then "08"; if none is shared by every order, the
            // payment service gets a null pay type.
            if (allowJTPay) {
                TransactionIntent.toCart3(getSuningActivity(), orderIds.toString(), true);
            } else if (allowCart3ShopPay) {
                TransactionIntent.toMiniCart3(getSuningActivity(), orderIds.toString(), true);
            } else if (allowAlipay) {
                PayInfo payInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, PayType.ALIPAY);
                TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
            } else if (allowWxPay) {
                PayInfo payInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, PayType.WXPAY);
                TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
            } else {
                PayInfo payInfo = new PayInfo(orderIds.toString(), null, PayFrom.ORDER, null);
                TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
            }
            //支付结果上报订单归因
            StatisticsTools.order(orderIds.toString(), joinPartNumbers(jtOrderList, ""));
        }
    }

    /**
     * Concatenates the partNumber of every commodity in the given orders, putting regex between
     * items when it is non-empty. Example: part numbers P1, P2 with regex "," give "P1,P2"; with
     * "" (as every caller here passes) they give "P1P2". A null commodity adds no part number but
     * still gets a separator after it.
     */
    private String joinPartNumbers(List<OrderListModel> list, String regex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, regex}, this, changeQuickRedirect, false, 13299, new Class[]{List.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (ListUtil.isNotEmpty(list)) {
            List<CommodityItemModel> productOrderDetails = collectCommodities(list);
            int size = productOrderDetails.size();
            for (int i = 0; i < size; i++) {
                if (productOrderDetails.get(i) != null) {
                    stringBuilder.append(productOrderDetails.get(i).partNumber);
                }
                // No separator after the last item: for size 3, separators follow indexes 0 and 1
                // only.
                if (StringUtils.isNotEmpty(regex)) {
                    if (i != (size - 1)) {
                        stringBuilder.append(regex);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Flattens getAllCommodityByOrder() of every non-null order into one list, in list order; null
     * or empty input gives an empty list.
     */
    private List<CommodityItemModel> collectCommodities(List<OrderListModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13300, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommodityItemModel> productOrderDetails = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    productOrderDetails.addAll(list.get(i).getAllCommodityByOrder());
                }
            }
        }
        return productOrderDetails;
    }

    /**
     * Loads the tab at once when the user is logged in; otherwise it opens login and waits for the
     * result.
     */
    private void checkLoginAndLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getUserService().isLogin()) {
            refreshList();
        } else {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The login result can arrive after the host activity has gone, so nothing is
                    // done unless it is still alive. A result of 1 loads the list; any other
                    // result closes the activity, so the list is never shown to a logged-out user.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (1 == result) {
                            refreshList();
                        } else {
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Single entry point for replies to tasks started with executeNetTask; the task id set when
     * each request was built picks the handler.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13302, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies that arrive while the host activity is finishing are dropped, so no handler
        // touches views or opens dialogs on a closing screen.
        if (getSuningActivity() != null && getSuningActivity().isFinishing()) {
            return;
        }

        switch (task.getId()) {
            case 1010:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleBalanceCoupon(result);
                break;
            case 103:
                // Ends whichever indicator started the request: loadType 1 is a refresh, any other
                // value a load-more.
                if (1 == loadType) {
                    recyclerView.setRefreshCompleted(true);
                } else {
                    recyclerView.setLoadCompleted(true);
                }
                // Page-load statistics wrap only the first order-list reply; statisticsStarted
                // becomes true after it, so later pages and refreshes skip the viewStart/viewEnd
                // pair.
                if (!statisticsStarted) {
                    ModuleStatistic.getInstance().setMoudleName(getString(R.string.order_page), task);
                    ModuleStatistic.getInstance().viewStart(getString(R.string.order_page));
                }
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleOrderListResult(result);
                if (!statisticsStarted) {
                    ModuleStatistic.getInstance().viewEnd(getString(R.string.order_page));
                    ModuleStatistic.getInstance().moduleEnd(getString(R.string.order_page));
                }
                statisticsStarted = true;
                break;
            case 106:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleConfirmReceipt(result);
                break;
            case 109:
                handleCancelReasons(result);
                break;
            case 110:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleCancelResult((BasicNetResult) result);
                break;
            case 108:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleDeleteResult((BasicNetResult) result);
                break;
            case 105:
                handleReceiptConfirm(task, result);
                break;
            case 107:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleConfirmReceipt(result);
                break;
            case 113:
                showRelationOrders(result);
                break;
            case 104:    // 获取待评价订单数量
                handleWaitEvaCount(result);
                break;
            case 111:   // 获取评价信息
                handleReviewInfo((SuningNetTask) task, result);
                break;
            case 10004:   // 获取单个评价的具体信息，打开详情页
                openEvaluateInfo(result);
                break;
            case 112:
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                showOrderNotice(result);
                break;
            case 114:
                forwardToHome(result);
                break;
            case 115:
                forwardFromResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Maps orderType to the server's tab name and requests the current page; the reply returns
     * with id 103 and ends in handleOrderListResult.
     */
    private void requestOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tabType = null;
        if (1 == orderType) {
            tabType = "waitPay";
        } else if (2 == orderType) {
            tabType = "waitReceive";
        } else if (3 == orderType) {
            tabType = "success";
        } else {
            tabType = "all";
        }
        // statisticsStarted is passed in, so the task knows whether this is the first list request
        // of the fragment.
        OrderListTask taskOrderList = new OrderListTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity(), statisticsStarted);
        taskOrderList.setQueryParams(tabType, "", Integer.toString(getPageNumber()), "");
        taskOrderList.setId(103);
        executeNetTask(taskOrderList);
    }

    /**
     * Applies a page of orders to the adapter: refreshes replace the data and load-more appends
     * it. It also sets the recommendation switch, posts the announcement, and decides whether
     * merged payment is offered. Empty pages and failures become fold states on the adapter
     * instead.
     */
    private void handleOrderListResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13304, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            OrderListResult data = (OrderListResult) result.getData();
            // A refresh clears old rows before the new page is applied, so a refresh that succeeds
            // with no orders leaves the list empty.
            if (1 == loadType) {
                orderAdapter.clearData();
            }
            // Only the literal "0" turns recommendations off; a missing flag (null) counts as
            // enabled.
            boolean isRecommend = !"0".equals(data.recommendGoodFlag);
            orderAdapter.setEnabled(isRecommend);

            // The announcement is posted as event 1002 only when the host is
            // TSOrderListNewActivity and reports it has not shown the notice yet.
            if (getSuningActivity() instanceof TSOrderListNewActivity) {
                if (!((TSOrderListNewActivity) getSuningActivity()).isNoticeShown()) {
                    EventBusProvider.postEvent(new OrderEvent(1002, data.announcement));
                }
            }

            if (ListUtil.isNotEmpty(data.orderList)) {
                boolean hideMergePay = data.needHideMergePay();
                mergePayEnabled = mergePayEnabled || hideMergePay;

                // Merged payment is offered only when the server flag is "1", the page holds at
                // least two distinct order ids (see hasMultipleOrders), and mergePayEnabled has
                // been set; otherwise the adapter hides it and both merged-pay views are set to
                // GONE.
                if ("1".equals(data.mergePayFlag) && hasMultipleOrders(data.orderList) && mergePayEnabled) {
                    orderAdapter.setShowFlag(true);
                } else {
                    orderAdapter.setShowFlag(false);
                    mergePayLayout.setVisibility(View.GONE);
                    mergePayText.setVisibility(View.GONE);
                }

                // The tab type on the adapter is set to the number of orders on this page.
                orderAdapter.setTabType(data.orderList.size());
                if (1 == loadType) {
                    orderAdapter.setOrderData(data.mergePayFlag, data.orderList);
                } else {
                    orderAdapter.appendOrderData(data.mergePayFlag, data.orderList);
                }
            } else {
                // With no orders, the waitReceive tab (orderType 2) first asks for the
                // pending-review count and sets the fold state in handleWaitEvaCount; every other
                // tab sets fold state 1 with count 0 at once.
                if (2 != orderType) {
                    orderAdapter.setFoldIndex(1, 0);
                } else {
                    requestWaitEvaCount();
                }
            }

            // Only the waitPay tab registers a fold callback, and that callback forwards to
            // onMergePayFinished.
            if (orderType == 1) {
                orderAdapter.setFoldCallback(new VendorAdapter.FoldCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFold(Void tabData, Void foldData) {
                        if (PatchProxy.proxy(new Object[]{tabData, foldData}, this, changeQuickRedirect, false, 13351, new Class[]{Void.class, Void.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onMergePayFinished();
                    }

                    @Override
                    public void onCallbackResult(Void tabData, Void foldData) {
                        onFold(tabData, foldData);
                    }
                });
            }
        } else {
            // A failed request sets fold state 2 and keeps the rows already shown.
            orderAdapter.setFoldIndex(2, 0);
        }
    }

    private void onMergePayFinished() {

    }

    /**
     * 获取待评价商品数量
     */
    private void requestWaitEvaCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading type 1 and id 104 send the reply to handleWaitEvaCount.
        WaitEvaNumTask task = new WaitEvaNumTask();
        task.setLoadingType(1);
        task.setId(104);
        executeNetTask(task);
    }

    /**
     * Sets fold state 1 with the pending-review total; a failed request or null data gives 0, so
     * the state is set even when the count cannot be loaded.
     */
    private void handleWaitEvaCount(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13306, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int totalCount = 0;
        if (result.isSuccess()) {   // 获取待评价商品数量成功
            WaitEvaNumInfo waitEvaNumInfo = (WaitEvaNumInfo) result.getData();
            if (waitEvaNumInfo != null) {
                totalCount = waitEvaNumInfo.totalCount;
            }
        }
        orderAdapter.setFoldIndex(1, totalCount);
    }

    /**
     * Reply to the coupon-usability query. If the server returns a cart2No, the user is sent to
     * that cart page. If it succeeds without one, payCurrentOrder receives the non-null model and
     * opens coupon selection. A failed query skips coupons and pays directly with null.
     */
    private void handleBalanceCoupon(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13307, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            BalanceCouponModel model = (BalanceCouponModel) result.getData();
            // model is dereferenced without a null check, so a successful reply must carry data.
            if (!TextUtils.isEmpty(model.cart2No)) {
                TransactionIntent.toNSTCart2(getSuningActivity(), model.cart2No, "2");
            } else {
                payCurrentOrder(model);
            }
        } else {
            payCurrentOrder((BalanceCouponModel) null);
        }
    }

    /**
     * Final step of single-order payment. A non-null coupon model opens BalanceCouponListActivity
     * with the order's id, vendor, checkout flag and pay method. A null model starts payment
     * instead: popPayFlag "1" goes to the checkout page by pay type, otherwise the payment service
     * is called with the order amount.
     */
    private void payCurrentOrder(final BalanceCouponModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13308, new Class[]{BalanceCouponModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;

        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        // A non-null model means coupons can still be applied, so payment is not started here; the
        // coupon screen takes over.
        if (model != null) {
            // the order can still use balance coupons: they are chosen before paying
            Intent intent = new Intent(getSuningActivity(), BalanceCouponListActivity.class);
            intent.putExtra("orderId", orderInfo.orderId);
            intent.putExtra("vendorCode", vendorListModel.vendorCode);
            intent.putExtra("checkStandFlag", null != orderInfo.orderFlag ? orderInfo.orderFlag.checkStandFlag : "");
            intent.putExtra("payType", orderInfo.payMethod);
            intent.putExtra("pageFrom", "01");
            startActivity(intent);
            return;
        }
        //支付结果上报订单归因
        StatisticsTools.order(orderInfo.orderId, getCurrentOrderIds());
        // The pay channel comes from the tapped button: 32 chooses PayType.WXPAY and 4 chooses
        // PayType.ALIPAY, while other button types start no service payment in this branch.
        int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
        if (null != orderInfo.orderFlag && "1".equals(orderInfo.orderFlag.popPayFlag)) {
            // With popPayFlag "1", the checkout page gets the pay type's enum name: "WXPAY" for
            // button 32, "ALIPAY" for any other button.
            final String payFrom = btnType == 32 ? PayType.WXPAY.name() : PayType.ALIPAY.name();
            TransactionIntent.toCart3ByPayType(getSuningActivity(), orderInfo.orderId, payFrom, true);
        } else {
            String payAmount = orderInfo.orderAmt;
            if (btnType == 32) {
                PayInfo payInfo = new PayInfo(orderInfo.orderId, payAmount, PayFrom.ORDER, PayType.WXPAY);
                TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
            } else if (btnType == 4) {
                PayInfo payInfo = new PayInfo(orderInfo.orderId, payAmount, PayFrom.ORDER, PayType.ALIPAY);
                TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
            }
        }
    }

    /**
     * Returns the concatenated part numbers of the current order's commodities (see
     * joinPartNumbers), or "" when no order is current; vendorListModel must already be set.
     */
    private String getCurrentOrderIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13309, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder ids = new StringBuilder();
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        List<OrderListModel> list = new ArrayList<>();
        if (null != orderInfo) {
            list.add(orderInfo);
            ids.append(joinPartNumbers(list, ""));
        }
        return ids.toString();
    }

    /**
     * True once two different order ids are seen. Example: ids A, A, B return true at B; A, A
     * return false; a list of one returns false without looping. While the remembered id is empty,
     * the next order's id replaces it instead of being compared.
     */
    private boolean hasMultipleOrders(List<OrderListModel> orderList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderList}, this, changeQuickRedirect, false, 13310, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (orderList != null && orderList.size() > 1) {
            String id = "";
            for (OrderListModel model : orderList) {
                if (StringUtils.isEmpty(id)) {
                    id = model.orderId;
                } else if (!id.equals(model.orderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records the order's addCartFlag and asks for cancel reasons with its id and relation flag;
     * orderFlag must be non-null. The reply (id 109) reaches handleCancelReasons.
     */
    private void requestCancelReasons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        OrderListModel order = vendorListModel.curOrderListModel;
        addCartFlag = order.orderFlag.addCartFlag;
        OrderCancelReasonTask taskOrderCancelReason = new OrderCancelReasonTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", order.orderId, order.orderFlag.relationFlag, "0");
        taskOrderCancelReason.setId(109);
        executeNetTask(taskOrderCancelReason);
    }

    /**
     * With at least one reason, it hides modify-order options when needed and shows the reason
     * dialog; picking a reason cancels with that reason. An empty list or a failed request falls
     * back to a plain confirm dialog that cancels with an empty reason.
     */
    private void handleCancelReasons(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13312, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            final OrderListModel orderInfo = vendorListModel.curOrderListModel;
            OrderCancelReasonModel orderCancelReason = (OrderCancelReasonModel) result.getData();
            if (null != orderCancelReason && null != orderCancelReason.getCancelReasonList() && orderCancelReason.getCancelReasonList().size() > 0) {
                this.hideUnmodifiableReasons(orderCancelReason);
                CancelReasonDialog dialogCancelReason =
                        new CancelReasonDialog(getSuningActivity(), orderInfo.omsOrderId, orderCancelReason, new CancelReasonDialog.OnReasonSelectListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onReasonSelected(String reason) {
                                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 13354, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                cancelOrder(reason);
                            }
                        }, "01");
                dialogCancelReason.show();
            } else {
                showCancelConfirm();
            }
        } else {
            showCancelConfirm();
        }
    }

    /**
     * 隐藏不可修改原因
     */
    private void hideUnmodifiableReasons(OrderCancelReasonModel orderCancelReason) {
        if (PatchProxy.proxy(new Object[]{orderCancelReason}, this, changeQuickRedirect, false, 13313, new Class[]{OrderCancelReasonModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        // Only for orders whose canModifyFlag is "0": any reason whose button is a modify-order
        // button loses its tip and button, but the reason itself stays in the list.
        if ("0".equals(vendorListModel.curOrderListModel.orderFlag.canModifyFlag)) {
            final List<OrderCancelReasonDetail> reasonListNew = orderCancelReason.getCancelReasonList();
            for (int i = 0; i < reasonListNew.size(); i++) {
                OrderCancelReasonDetail reason = reasonListNew.get(i);
                CommBtnModel btn = reason.getCancelReasonBtn();
                if (null != btn && btn.isModifyOrder()) {
                    reason.setCancelReasonTip(null);
                    reason.setCancelReasonBtn(null);
                }
            }
        }
    }

    /**
     * Two-button confirm dialog: cancel does nothing, confirm cancels with an empty reason if the
     * network is up or shows a no-network toast if not.
     */
    private void showCancelConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        final OrderListModel orderInfo = vendorListModel.curOrderListModel;
        View.OnClickListener OnSureListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13355, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isNetworkAvailable()) {
                    cancelOrder("");
                } else {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };
        View.OnClickListener OnGiveUpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        //关联单给出不同提示
        String showTip = "";
        // Orders in a relation group ("1") get a different warning, since cancelling one may
        // involve its related orders.
        if (null != orderInfo.orderFlag && "1".equals(orderInfo.orderFlag.relationFlag)) {
            showTip = getString(R.string.ts_order_relation_cancel_tip);
        } else {
            showTip = getString(R.string.order_list_cancle_order_toast);
        }
        OrderActionHelper.showTwoButtonDialog(getSuningActivity(), "", showTip, getString(R.string.pub_cancel), OnGiveUpListener, getString(R.string.pub_confirm), OnSureListener);
    }

    /**
     * Sends the cancel request only when the current order has a non-empty id; the reply (id 110)
     * reaches handleCancelResult. orderFlag is dereferenced for the relation flag, so it must be
     * non-null.
     */
    private void cancelOrder(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 13315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        if (!TextUtils.isEmpty(orderInfo.orderId)) {
            CancelOrderTask taskCancel = new CancelOrderTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
            taskCancel.setParams(orderInfo.orderId, reason, orderInfo.orderFlag.relationFlag);
            taskCancel.setId(110);
            executeNetTask(taskCancel);
        }
    }

    /**
     * A successful request with data "1" counts as cancelled; any other data shows the failure
     * toast. When the request itself fails, the list is reloaded to show the server's current
     * state.
     */
    private void handleCancelResult(BasicNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13316, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            String status = (String) result.getData();
            if ("1".equals(status)) {
                onCancelSuccess();
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        } else {
            refreshList();
        }
    }

    /**
     * Instead of updating the list directly, it posts event 1003, so whoever handles that event
     * can react to the cancellation.
     */
    private void onCancelSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showCancelSuccessToast();
        EventBusProvider.postEvent(new OrderEvent(1003));
    }

    private void showCancelSuccessToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayToast(R.string.order_cancel_successed);
    }

    /**
     * Button 8 path: sends an extra click report for type 8, then asks for the order's review info
     * with the order ids, vendor code and tag; the same tag is stored on the task so
     * handleReviewInfo can read it back with the reply (id 111).
     */
    private void requestReceiptConfirm(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;

        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        String tag = "";
        if (8 == type) {
            StatisticsTools.setClickEvent("");
            tag = "";

            StatisticsTools.setSPMClick("778", "026", "", null, null);
        } else {
            StatisticsTools.setClickEvent("");
            tag = "";
        }

        OrderReviewInfoTask taskOrderReviewInfo = new OrderReviewInfoTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
        taskOrderReviewInfo.setParams(orderInfo.orderId, orderInfo.omsOrderId, vendorListModel.vendorCode, tag);
        taskOrderReviewInfo.setId(111);
        taskOrderReviewInfo.setTag(tag);
        executeNetTask(taskOrderReviewInfo);
    }

    /**
     * Decides the review route from the number of items in the order. One item: tag "0" opens the
     * review page for it, any other tag loads the existing review content. More items: the first
     * item's review page opens only for tag "0" with the helper check false; otherwise a routed
     * page gets the whole model. Failure shows the server message.
     */
    private void handleReviewInfo(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13320, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            OrderReviewInfoModel orderReviewInfoModel = (OrderReviewInfoModel) result.getData();
            String tag = (String) task.getTag();

            List<OrderReviewDetailModel> reviewDetailModelList = orderReviewInfoModel.getOrderItemList();
            if (reviewDetailModelList != null && reviewDetailModelList.size() == 1) {   // 单个商品
                OrderReviewDetailModel reviewDetailModel = reviewDetailModelList.get(0);
                if (reviewDetailModel != null) {
                    if ("0".equals(tag)) {
                        openReviewDetail(reviewDetailModel);
                    } else {
                        requestEvaluateContent(reviewDetailModel.getPartNumber(), reviewDetailModel.getReviewId(), reviewDetailModel.getOmsOrderItemId());
                    }
                }
            } else if (reviewDetailModelList != null && reviewDetailModelList.size() > 1) { // 多个商品
                OrderReviewDetailModel reviewDetailModel = reviewDetailModelList.get(0);
                // eva_first needs tag "0" and OrderActionHelper.isEnabled returning false; only
                // then, and only if the first item is non-null, does the multi-item case go
                // straight to that item's review page.
                boolean eva_first = "0".equals(tag) && !OrderActionHelper.isEnabled((Context) getSuningActivity());
                if (eva_first && reviewDetailModel != null) {
                    openReviewDetail(reviewDetailModel);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("enter_from", "enter_from_order_list");
                    if ("0".equals(tag)) {
                        bundle.putBoolean("eva_review", false);
                    }
                    if (vendorListModel != null && vendorListModel.curOrderListModel != null) {
                        bundle.putString("order_type", vendorListModel.curOrderListModel.orderType);
                    }
                    bundle.putParcelable("orderReviewInfoModel", orderReviewInfoModel);
                    Module.pageRouter(getSuningActivity(), 0, "", bundle);
                }
            }
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Packs nine fields into one underscore-joined string, in fixed order: order id, item id, OMS
     * order id, OMS item id, part number, order type, amount, vendor code and product name.
     * Example: "O1_I1_M1_MI1_P1_T_0_V1_Name". The receiving page must split in the same order, so
     * fields must not be reordered.
     */
    private void openReviewDetail(OrderReviewDetailModel reviewDetailModel) {
        if (PatchProxy.proxy(new Object[]{reviewDetailModel}, this, changeQuickRedirect, false, 13321, new Class[]{OrderReviewDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        Bundle bundle = new Bundle();
        bundle.putString("", orderInfo.orderId + "_" + reviewDetailModel.getOrderItemId() + "_" + orderInfo.omsOrderId + "_" + reviewDetailModel.getOmsOrderItemId() + "_" + reviewDetailModel.getPartNumber() + "_" + orderInfo.orderType + "_" + reviewDetailModel.getYzAmt() + "_" + reviewDetailModel.getVendorCode() + "_" + reviewDetailModel.getProductName());
        Module.pageRouter(getSuningActivity(), 0, "1105", bundle);
    }

    /**
     * Needs the network; the reply (id 10004) reaches openEvaluateInfo. Offline, the same toast is
     * shown as when loading fails.
     */
    private void requestEvaluateContent(String partNumber, String reviewId, String omsOrderItemId) {
        if (PatchProxy.proxy(new Object[]{partNumber, reviewId, omsOrderItemId}, this, changeQuickRedirect, false, 13322, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNetworkAvailable()) {
            ReviewContentTask task = new ReviewContentTask();
            task.setId(10004);
            task.setReviewIds(reviewId, partNumber, omsOrderItemId);
            executeNetTask(task);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * On success, passes the EvaluateInfo as a Serializable with requestCode 3 to the routed page;
     * on failure, shows a toast.
     */
    private void openEvaluateInfo(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13323, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", evaluateInfo);
            bundle.putInt("requestCode", 3);
            Module.pageRouter(getSuningActivity(), 0, 301125, bundle);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * Sends the current order id and vendor code in a notify request; the reply (id 112) reaches
     * showOrderNotice.
     */
    private void requestOrderNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        NotifyDeliverCshopGoodsTask taskDeliver = new NotifyDeliverCshopGoodsTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
        taskDeliver.setParams(orderInfo.orderId, vendorListModel.vendorCode);
        taskDeliver.setId(112);
        executeNetTask(taskDeliver);
    }

    /**
     * Both outcomes show a one-button dialog: the server's message with a "noticed" button on
     * success, the error message with a confirm button on failure.
     */
    private void showOrderNotice(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13325, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            String message = (String) result.getData();
            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, message, null, null, getResources().getString(R.string.act_push_show_noticed), null);
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, result.getErrorMessage(), null, null, getResources().getString(R.string.pub_confirm), null);
        }
    }

    /**
     * Payment entry for buttons 3, 4 and 32. A related order (relationFlag "1" and a non-empty OMS
     * id) first checks its relation group through id 113. Every other order goes straight to
     * requestCouponOrPay. With no network, a toast is shown and no request is sent.
     */
    private void requestRelationCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNetworkAvailable()) {
            if (null != vendorListModel && null != vendorListModel.curOrderListModel
                    && null != vendorListModel.curOrderListModel.orderFlag
                    && "1".equals(vendorListModel.curOrderListModel.orderFlag.relationFlag)
                    && StringUtils.isNotEmpty(vendorListModel.curOrderListModel.omsOrderId)) {
                RelationOrderTask taskOrderRelationCheck = new RelationOrderTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", vendorListModel.curOrderListModel.omsOrderId);
                taskOrderRelationCheck.setId(113);
                executeNetTask(taskOrderRelationCheck);
            } else {
                requestCouponOrPay();
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * A relation group of up to two orders, or a failed check, continues as single-order payment.
     * Larger groups show PayChannelDialog, which returns the chosen order ids and pay type.
     */
    private void showRelationOrders(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13327, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            final OrderRelationModel orderRelationModel = (OrderRelationModel) result.getData();
            if (orderRelationModel.getOrderList().size() <= 2) {
                requestCouponOrPay();
            } else {
                PayChannelDialog dialogPayChannels = new PayChannelDialog(getSuningActivity(), orderRelationModel, "01");
                dialogPayChannels.setOnPayChannelListener(new PayChannelDialog.OnPayChannelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPayChannelSelected(final String orderIds, String payType) {
                        if (PatchProxy.proxy(new Object[]{orderIds, payType}, this, changeQuickRedirect, false, 13356, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog's pay type picks the service channel: "13" is Alipay, "08" is
                        // WeChat Pay, anything else passes null. Every choice reports a click
                        // first.
                        PayInfo payInfo = null;
                        if ("13".equals(payType)) {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderIds, null, PayFrom.ORDER, PayType.ALIPAY);
                        } else if ("08".equals(payType)) {
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderIds, null, PayFrom.ORDER, PayType.WXPAY);
                        } else {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderIds, null, PayFrom.ORDER, null);
                        }
                        TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
                    }
                });
                dialogPayChannels.show();
            }
        } else {
            requestCouponOrPay();
        }
    }


    /**
     * Button type 2 first asks whether coupons can be used, sending the order id, vendor code (a
     * fixed fallback code when empty) and OMS id. The reply (id 1010) reaches handleBalanceCoupon.
     * Every other button pays at once through payCurrentOrder(null). The network check comes
     * first, so offline taps only show a toast.
     */
    private void requestCouponOrPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNetworkAvailable()) {
            if (null == vendorListModel || null == vendorListModel.curOrderListModel)
                return;
            OrderListModel orderInfo = vendorListModel.curOrderListModel;
            int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
            if (2 == btnType) {
                String vendorCode = vendorListModel.vendorCode;
                vendorCode = TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode;
                QueryCouponUsableTask task = new QueryCouponUsableTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
                task.setParams(orderInfo.orderId, vendorCode, orderInfo.omsOrderId);
                task.setId(1010);
                task.setLoadingType(1);
                executeNetTask(task);
            } else {
                payCurrentOrder((BalanceCouponModel) null);
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }

    }

    /**
     * The reply to this request (id 114) is forwarded to by forwardToHome.
     */
    private void requestForwardUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13329, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UrgeFactoryTask parserForwardHome = new UrgeFactoryTask(getSuningActivity(), "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", url);
        parserForwardHome.setId(114);
        executeNetTask(parserForwardHome);
    }

    /**
     * Opens the URL string returned by the server, or shows its error message.
     */
    private void forwardToHome(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13330, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            BaseModule.homeBtnForward(getSuningActivity(), result.getData().toString());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Opens the other-payment page for the current order. When the order has an installment period
     * with a non-empty current amount, that amount replaces the order total. Example: orderAmt
     * "300.00" with curPeriodAmount "100.00" sends "100.00".
     */
    private void payOtherMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (1 == orderType) {
            StatisticsTools.setClickEvent("");
        } else {
            StatisticsTools.setClickEvent("");
        }
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        if (null == vendorListModel || null == vendorListModel.curOrderListModel)
            return;

        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        String payAmount = orderInfo.orderAmt;
        if (null != orderInfo.periodInfo && StringUtils.isNotEmpty(orderInfo.periodInfo.curPeriodAmount)) {
            payAmount = orderInfo.periodInfo.curPeriodAmount;
        }
        TransactionIntent.toOtherPay(getSuningActivity(), orderInfo.orderId, payAmount, false, false);
    }

    /**
     * Button 6 and 7 path: sends click reports, then asks for the order's package breakdown. The
     * button type rides along as the task tag, so handleReceiptConfirm can branch on it (reply id
     * 105).
     */
    private void requestOrderReview(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 13332, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (2 == orderType) {
            StatisticsTools.setClickEvent("");
        } else {
            StatisticsTools.setClickEvent("");
        }

        if (6 == type) {
            StatisticsTools.setSPMClick("778", "026", "", null, null);
        } else {
            StatisticsTools.setSPMClick("778", "026", "", null, null);
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel) {
            return;
        }
        final OrderListModel orderInfo = vendorListModel.curOrderListModel;

        OrderConfirmTask taskOrderReviewInfo = new OrderConfirmTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
        taskOrderReviewInfo.setParams(orderInfo.orderId, vendorListModel.vendorCode);
        taskOrderReviewInfo.setTag(type);
        taskOrderReviewInfo.setId(105);
        taskOrderReviewInfo.setLoadingType(1);
        executeNetTask(taskOrderReviewInfo);
    }

    /**
     * Turns the package breakdown into MyOrderPackage objects, one per delivery, each carrying its
     * items. Exactly one package is confirmed right here through a dialog. More than one opens
     * MyOrderConfirmReceiptActivity with request code 2, and onActivityResult refreshes the list
     * when it returns RESULT_OK.
     */
    private void handleReceiptConfirm(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13333, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            // The tag is the Integer button type set in requestOrderReview; unboxing fails if the
            // task carries no tag.
            int type = (Integer) task.getTag();
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
            OrderLogisticsModel2 pkgInfoItem = (OrderLogisticsModel2) result.getData();

            // Only retCode "0" builds packages; any other code shows the reply's errMsg. A "0"
            // reply with no packages does nothing.
            if ("0".equals(pkgInfoItem.getRetCode())) {
                if (pkgInfoItem.getPkgList() != null && pkgInfoItem.getPkgList().size() > 0) {
                    List<DeliveryModel> pkgInfoList = pkgInfoItem.getPkgList();
                    List<MyOrderPackage> orderPackList = new ArrayList<MyOrderPackage>();
                    for (DeliveryModel pkgInfo : pkgInfoList) {
                        MyOrderPackage orderPackage = new MyOrderPackage();
                        orderPackage.setOrderId(pkgInfoItem.getOrderId());
                        orderPackage.setSupplierCode(pkgInfoItem.getVendorCode());
                        orderPackage.setIsconfirmReceipt();
                        orderPackage.setItemMultiPkgFlag(pkgInfoItem.getItemMultiPkgFlag());
                        orderPackage.setOmsOrderId(pkgInfoItem.getOmsOrderId());

                        List<LogisticsGoodsItem> goodsItemList = pkgInfo.getItemList();
                        if (goodsItemList != null && !goodsItemList.isEmpty()) {
                            List<MyProductOrderDetail> productOrderDetails = new ArrayList<MyProductOrderDetail>();
                            for (LogisticsGoodsItem item : goodsItemList) {
                                MyProductOrderDetail productOrderDetail = new MyProductOrderDetail();
                                productOrderDetail.setFsFlag(item.getFsFlag());
                                productOrderDetail.setProductCode(item.getProductCode());
                                productOrderDetail.setOrderItemId(item.getOrderItemId());
                                productOrderDetail.setProductName(item.getProductName());
                                productOrderDetail.setTotalProduct(item.getTotalProduct());
                                productOrderDetail.setQuantityInIntValue(item.getQuantity());
                                productOrderDetail.setItemTaxAmount(item.getItemTaxAmount());
                                productOrderDetail.setOmsOrderItemId(item.getOmsOrderItemId());
                                productOrderDetail.setSupplierCode(item.getSupplierCode());
                                productOrderDetail.setItemType(item.getItemType());
                                productOrderDetail.setProductImgUrl(item.getProductImgUrl());  // 图片url地址
                                productOrderDetails.add(productOrderDetail);
                            }
                            orderPackage.setProductList(productOrderDetails);
                            // setOrderIdItemIds runs after the product list is set, so
                            // package-level item ids come from these products; a package with no
                            // items skips both calls.
                            orderPackage.setOrderIdItemIds();
                        }
                        orderPackList.add(orderPackage);
                    }
                    if (orderPackList.size() == 1) {
                        final Map<String, String> params = new HashMap<String, String>();
                        final MyOrderPackage pkg = orderPackList.get(0);
                        pendingPackage = pkg;
                        if (6 == type) {
                            // For button 6, the single package is offered for confirmation only
                            // when its supplier code equals the tapped vendor's code (a fixed
                            // fallback code when empty) and it has item ids; otherwise no dialog
                            // appears.
                            String suId = vendorListModel != null && !TextUtils.isEmpty(vendorListModel.vendorCode) ? vendorListModel.vendorCode : "0000000000";
                            if (suId.equals(pkg.getSupplierCode()) && !TextUtils.isEmpty(pkg.getOrderItemIds())) {
                                params.put("orderId", pkg.getOrderId());
                                params.put("itemIds", pkg.getOrderItemIds());
                                params.put("supplierCode", pkg.getSupplierCode());
                                params.put("", pkg.getOmsOrderId());
                                // 确认收货弹框
                                showReceiptDialogForMap(params);
                            }
                        } else {
                            showReceiptDialog(pkg);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("orderPack", (ArrayList) orderPackList);
                        // packageFlag tells the confirm screen which button started it: "0" for
                        // button 6, "1" for other types.
                        if (6 == type) {
                            intent.putExtra("packageFlag", "0");
                        } else {
                            intent.putExtra("packageFlag", "1");
                        }
                        intent.setClass(getSuningActivity(), MyOrderConfirmReceiptActivity.class);
                        startActivityForResult(intent, 2);
                    }
                }
            } else {
                displayToast(pkgInfoItem.getErrMsg());
            }
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Confirm dialog for a single package: "got it" sends ConfirmReceiptTask with the package's
     * order id, OMS item ids and OMS order id (reply id 106); the other button does nothing.
     */
    private void showReceiptDialog(final MyOrderPackage pkg) {
        if (PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 13334, new Class[]{MyOrderPackage.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener OnSureListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13357, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ConfirmReceiptTask taskConfirmReceipt = new ConfirmReceiptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
                taskConfirmReceipt.setId(106);
                taskConfirmReceipt.setParams(pkg.getOrderId(), pkg.getOmsItemIds(), pkg.getOmsOrderId());
                executeNetTask(taskConfirmReceipt);
            }
        };
        View.OnClickListener OnGiveUpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, getString(R.string.act_myebuy_order_cshop_confirm), getString(R.string.no_get_thing), OnGiveUpListener, getString(R.string.geted_thing), OnSureListener);
    }

    /**
     * Same dialog as showReceiptDialog, but confirming passes the values saved in params to
     * confirmReceipt, which uses a different task and reply id.
     */
    private void showReceiptDialogForMap(final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13335, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener OnSureListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13358, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                confirmReceipt(params.get("orderId"), params.get("itemIds"), params.get("supplierCode"), params.get(""));
            }
        };
        View.OnClickListener OnGiveUpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, getString(R.string.act_myebuy_order_cshop_confirm), getString(R.string.no_get_thing), OnGiveUpListener, getString(R.string.geted_thing), OnSureListener);
    }

    /**
     * With no network, shows a toast and sends nothing; otherwise sends the confirmation, whose
     * reply (id 107) reaches handleConfirmReceipt just like id 106.
     */
    private void confirmReceipt(String orderId, String orderItemIds, String supplierCode, String omsOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, orderItemIds, supplierCode, omsOrderId}, this, changeQuickRedirect, false, 13336, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
        } else {
            ConfirmCShopReceiptTask taskOrderconfirm = new ConfirmCShopReceiptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
            taskOrderconfirm.setId(107);
            taskOrderconfirm.setParams(orderId, orderItemIds, supplierCode, omsOrderId);
            executeNetTask(taskOrderconfirm);
        }
    }

    /**
     * Handles replies 106 and 107. Success shows the success message with the server data. Error
     * code 3 reloads the list silently. Receipt data marked already-confirmed is shown as a
     * success with no data. Other receipt data shows its own message, and anything else shows a
     * generic failure.
     */
    private void handleConfirmReceipt(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13337, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            ConfirmReceptInfo data = (ConfirmReceptInfo) result.getData();
            showConfirmMessage(getString(R.string.act_myebuy_order_confirm_recept_success), data, true);
        } else if (3 == result.getErrorCode()) {
            refreshList();
        } else if (result.getData() instanceof ConfirmReceptInfo) {
            ConfirmReceptInfo data = (ConfirmReceptInfo) result.getData();
            if (null != data) {
                if (data.isAlreadyConfirm()) {
                    showConfirmMessage(getString(R.string.act_myebuy_order_confirmed_already), null, true);
                } else {
                    showConfirmMessage(data.getErrMsg(), null, false);
                }
            } else {
                showConfirmMessage(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), null, false);
            }
        } else {
            showConfirmMessage(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), null, false);
        }
    }

    /**
     * Every path ends with the list reloaded, either right away or when the dialog's button is
     * pressed; a click is reported only for successes.
     */
    private void showConfirmMessage(String content, final ConfirmReceptInfo data, final boolean success) {
        if (PatchProxy.proxy(new Object[]{content, data, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13338, new Class[]{String.class, ConfirmReceptInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener OnSureListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13359, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    StatisticsTools.setClickEvent("");
                }
                refreshList();
            }
        };
        // A success that includes a confirm H5 URL reloads the list and opens the URL without a
        // dialog; other successes and all failures wait for the dialog button.
        if (success) {
            if (null != data && !TextUtils.isEmpty(data.getConfirmH5Url())) {
                refreshList();
                BaseModule.homeBtnForward(getActivity(), data.getConfirmH5Url());
            } else {
                OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, content, null, null, getString(R.string.pub_confirm), OnSureListener);
            }
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, content, null, null, getString(R.string.pub_confirm), OnSureListener);
        }
    }

    /**
     * 查看物流
     */
    private void showLogistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (2 == orderType) {
            StatisticsTools.setClickEvent("");
        } else {
            StatisticsTools.setClickEvent("");
        }
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        if (null == vendorListModel || null == vendorListModel.curOrderListModel) {
            return;
        }
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        // Opens logistics for the current order with the vendor's package count, ids, vendor code
        // and the first OMS item id of the first vendor; the last argument is false whenever the
        // vendor has no vendorFlag.
        OrderActionHelper.jumpToLogisticsDetail(getSuningActivity(), vendorListModel.pkgNum, orderInfo.orderType, orderInfo.orderId, orderInfo.omsOrderId, vendorListModel.vendorCode, orderInfo.getFirstVendorFirstOmsItemId(), "", false, vendorListModel.vendorFlag == null ? false : "".equals(vendorListModel.vendorFlag.showNewLogisticFlag));
    }

    /**
     * A button with a URL navigates there; without one, its messageTip is shown in a dialog with a
     * close button.
     */
    private void showBtnTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
            BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), "", commBtnModel.getMessageTip(), null, null, getString(R.string.coupon_btn_close), null);
        }
    }

    /**
     * Unlike most requests here, this task has its own result listener and is started with
     * execute() instead of executeNetTask, so its reply never reaches onNetResult. That is why the
     * listener checks the activity state itself.
     */
    private void requestChangeInvoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
            ChangeInvoiceTask requestChangeInvoice = new ChangeInvoiceTask(getSuningActivity(), "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", commBtnModel.getBtnUrl());
            requestChangeInvoice.setOnResultListener(new SuningNetTask.OnResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13360, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same guard as onNetResult: no dialogs or navigation once the activity is
                    // gone or finishing.
                    if (getSuningActivity() == null) return;
                    if (getSuningActivity().isFinishing()) return;
                    if (result.isSuccess()) {
                        ChangeInvoiceModel invoiceModel = (ChangeInvoiceModel) result.getData();
                        if (!TextUtils.isEmpty(invoiceModel.getChangeInvoiceUrl())) {
                            BaseModule.homeBtnForward(getSuningActivity(), invoiceModel.getChangeInvoiceUrl());
                        } else {
                            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), "", invoiceModel.getReason(), null, null, getString(R.string.coupon_btn_close), null);
                        }
                    } else {
                        OrderListFragment.this.displayToast(result.getErrorMessage());
                    }
                }
            });
            requestChangeInvoice.execute();
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningActivity(), "", commBtnModel.getMessageTip(), null, null, getString(R.string.coupon_btn_close), null);
        }
    }

    /**
     * Confirm dialog before deleting. The current order is read when the user confirms, not when
     * the dialog opens, and the delete request (reply id 108) is sent only if an order is still
     * current.
     */
    private void confirmDeleteOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        View.OnClickListener OnSureListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13361, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != vendorListModel && null != vendorListModel.curOrderListModel) {
                    OrderListModel orderInfo = vendorListModel.curOrderListModel;
                    DeleteOrderTask taskOrderDelete = new DeleteOrderTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity());
                    taskOrderDelete.setId(108);
                    taskOrderDelete.setParams(orderInfo.orderId, "1");
                    executeNetTask(taskOrderDelete);
                }
            }
        };
        View.OnClickListener OnGiveUpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        OrderActionHelper.showTwoButtonDialog(getSuningActivity(), null, getResources().getString(R.string.order_delete_ensure), getResources().getString(R.string.pub_cancel), OnGiveUpListener, getResources().getString(R.string.pub_confirm), OnSureListener);

    }

    /**
     * A successful reply is an underscore-joined string: status first, then the order id. Example:
     * "1_123" removes order 123 from the adapter without reloading, and a status of "5015" reloads
     * the list. A failed request with error code 3 also reloads; every other outcome shows the
     * delete-failed toast.
     */
    private void handleDeleteResult(BasicNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13343, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            String orderIds = (String) result.getData();
            String[] infos = orderIds.split("_");
            // A status of "1" reads infos[1], so the reply must hold at least two parts.
            if ("1".equals(infos[0])) {
                orderAdapter.removeOrder(infos[1]);
            } else if ("5015".equals(infos[0])) {
                refreshList();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        } else {
            if (3 == result.getErrorCode()) {
                refreshList();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        }
    }

    /**
     * Reports the click, then routes to the order detail page with only the order id in the
     * Bundle.
     */
    private void openOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
        if (null == vendorListModel || null == vendorListModel.curOrderListModel) {
            return;
        }
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        Bundle data = new Bundle();
        data.putString("orderId", orderInfo.orderId);
        Module.pageRouter(getSuningActivity(), 0, 270009, data);
    }

    /**
     * Sends the current OMS order id; the reply (id 115) is a URL opened by forwardFromResult.
     */
    private void requestOmsOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == vendorListModel || null == vendorListModel.curOrderListModel) {
            return;
        }
        OrderListModel orderInfo = vendorListModel.curOrderListModel;
        QueryCartNumTask taskOMSOrder = new QueryCartNumTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", getSuningActivity(), orderInfo.omsOrderId);
        taskOMSOrder.setId(115);
        executeNetTask(taskOMSOrder);
    }

    /**
     * Casts the data to String, unlike forwardToHome, which calls toString().
     */
    private void forwardFromResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13346, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            BaseModule.homeBtnForward(getSuningActivity(), (String) result.getData());
        } else {
            displayToast(result.getErrorMessage());
        }
    }


    /**
     * Shared callback for every payment started in this fragment: success reloads the list,
     * failure shows a toast, and cancel does nothing.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean success() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13352, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Reloading after success removes paid orders from a waitPay tab and updates statuses
            // on other tabs.
            refreshList();
            return false;
        }

        @Override
        public void fail(String message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13353, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Uses the generic payment-failed string when the service gives no message.
            if (TextUtils.isEmpty(message)) {
                displayToast(R.string.pay_order_fail);
            } else {
                displayToast(message);
            }
        }

        @Override
        public void cancel() {
        }
    };


    /**
     * 此处处理订单操作
     */
    private void handleButtonAction(VendorListModel vendorInfo, CommBtnModel button) {
        if (PatchProxy.proxy(new Object[]{vendorInfo, button}, this, changeQuickRedirect, false, 13347, new Class[]{VendorListModel.class, CommBtnModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // These fields are saved first because nearly every branch below, and every reply it leads
        // to, reads the current order from them.
        this.vendorListModel = vendorInfo;
        this.commBtnModel = button;

        // Unparseable or unknown button types match no case and do nothing.
        int type = TSCommonUtil.parserInt(commBtnModel.getBtnType());
        switch (type) {
            case 12:
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
            case 13:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                // 判断是否是关联单的取消
                if (null != vendorListModel.curOrderListModel
                        && null != vendorListModel.curOrderListModel.orderFlag
                        && "1".equals(vendorListModel.curOrderListModel.orderFlag.relationFlag)) {
                    // Cancelling an order in a relation group sends one more click report before
                    // the same cancel flow.
                    StatisticsTools.setClickEvent("");
                    StatisticsTools.setSPMClick("778", "030", "", null, null);
                }
                requestCancelReasons();
                break;
            case 8:
                requestReceiptConfirm(type);
                break;
            case 21:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "025", "", null, null);
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
            case 32:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestRelationCheck();
                break;
            case 31:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "031", "", null, null);
                requestCouponOrPay();
                break;
            // Both receipt-confirmation buttons share one request; the type is kept so
            // handleReceiptConfirm can tell them apart.
            case 7:
            case 6:
                requestOrderReview(type);
                break;
            case 4:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestRelationCheck();
                break;
            case 3:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestRelationCheck();
                break;
            case 2:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestCouponOrPay();
                break;
            case 1:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestCouponOrPay();
                break;

            case 9:
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
            case 18:    // 详情
                openOrderDetail();
                break;
            case 19:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "004", "", null, null);
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
            case 45:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestChangeInvoice();
                break;
            case 17:    // 删除订单
                confirmDeleteOrder();
                break;
            case 24:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "024", "", null, null);
                BaseModule.homeBtnForward(getSuningActivity(), null, commBtnModel.getBtnUrl());
                break;
            case 10:    // 查看物流
                showLogistics();
                break;
            case 34:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestForwardUrl(commBtnModel.getBtnUrl());
                break;
            case 22:
                StatisticsTools.setClickEvent("");
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
            case 23:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "007", "", null, null);
                requestOrderNotice();
                break;
            case 33:    // 获取电子发票
                StatisticsTools.setSPMClick("778", "027", "", null, null);
                if (null != vendorListModel && null != vendorListModel.curOrderListModel) {
                    OrderListModel firstOrderInfo = vendorListModel.curOrderListModel;
                    Intent intent = new Intent();
                    intent.setClass(getSuningActivity(), ElectronicInvoiceNewActivity.class);
                    intent.putExtra("orderId", firstOrderInfo.orderId);
                    intent.putExtra("", firstOrderInfo.omsOrderId);
                    intent.putExtra("vendorCode", vendorListModel.vendorCode);
                    startActivity(intent);
                }
                break;
            case 49:
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
                break;
            case 48:
                OrderProductRouter.routeToProductPage(getSuningActivity(), vendorListModel);
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
                break;
            case 5:
                payOtherMethod();
                break;
            case 36:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestCouponOrPay();
                break;
            case 40:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                showBtnTip();
                break;
            case 41:
                requestOmsOrderDetail();
                break;
            // Server-defined button: it reports its own statistics name when it has one, and opens
            // its URL if present. Without a URL, it records a failed order-list jump in
            // TSStatisticTool and does not navigate.
            case 10000:
                if (!TextUtils.isEmpty(button.getDaName())) {
                    StatisticsTools.setClickEvent(button.getDaName());
                    OrderActionHelper.reportSpmClick(button.getDaName());
                }
                if (!TextUtils.isEmpty(button.getBtnUrl())) {
                    BaseModule.homeBtnForward(getSuningActivity(), null, button.getBtnUrl());
                } else {
                    TSStatisticTool.start(getString(R.string.pin_statistic_order_list), getSuningActivity(), TSStatisticTool.ModuleTypeEnum.ORDER);
                    TSStatisticTool.fail(getString(R.string.ts_order_jump_btn), "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", "", "ofs-lvmama-20065", getString(R.string.ts_order_jump_btn_error), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }
                break;
            case 28:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "015", "", null, null);
                BaseModule.homeBtnForward(getSuningActivity(), commBtnModel.getBtnUrl());
                break;
        }
    }

    /**
     * Request codes 2 (multi-package confirm screen) and 3 reload the list on RESULT_OK and stop
     * there. Request code 10000 with RESULT_OK removes the order named by the returned "orderId"
     * extra without reloading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 13348, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if ((2 == requestCode || 3 == requestCode) && getSuningActivity().RESULT_OK == resultCode) {
            refreshList();
            return;
        }
        if (10000 == requestCode && getSuningActivity().RESULT_OK == resultCode) {
            orderAdapter.removeOrder(data.getStringExtra("orderId"));
        }
    }

    /**
     * Event 1001 asks the adapter to redraw its footer; other event ids are ignored. The adapter
     * check allows for events that arrive before initViews has run.
     */
    public void onSuningEvent(OrderEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13349, new Class[]{OrderEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (event.id) {
            case 1001:
                if (null != orderAdapter) {
                    orderAdapter.notifyFooterChanged();
                }
                break;
        }
    }

}
