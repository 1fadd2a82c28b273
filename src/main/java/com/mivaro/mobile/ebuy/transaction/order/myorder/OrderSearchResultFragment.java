/*
 * Shows the orders that match a search keyword in a pull-to-refresh list and runs the action
 * behind each order button. onCreateView reads the arguments, builds the list and adapter, wires
 * the listeners and starts the first load; refresh and paging both reload through loadOrders.
 * Button clicks from the adapter reach onButtonClick, which stores the clicked vendor and button
 * models in fields and dispatches on the parsed button type to a dialog, a page route or a network
 * task. Each network task carries a numeric id, and onNetResult switches on that id to a handler,
 * and many handlers read the stored vendorModel and btnModel. needRefresh records that an order
 * changed, so onBackKeyPressed can post an OrderEvent before the activity finishes.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.components.toast.SuningToaster;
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
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PayChannelDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ChangeInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CertifyLoanTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCShopReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmReceiptTask;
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitBalancePayOrderListTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CertifyLoanModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ChangeInvoiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.mobile.ebuy.transaction.order.task.orderlist.OrderListTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.commodity.vendor.VendorAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSearchResultFragment extends BaseRefreshFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the keyword under "keyWord" in the arguments, where initArguments reads it back in
     * onCreateView. No "fromPage" entry is written here, so a fragment built this way gets a null
     * fromPage and loadOrders takes the OrderListTask branch.
     */
    public static OrderSearchResultFragment newInstance(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        OrderSearchResultFragment orderSearchResultFragment = new OrderSearchResultFragment();
        orderSearchResultFragment.setArguments(bundle);
        return orderSearchResultFragment;
    }

    /**
     * Replaces the keyword, then calls initView, which calls the base class reload. If the view is
     * created again later, initArguments reads "keyWord" from the arguments again and overwrites
     * the value set here.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        initView();
    }

    /**
     * Search text passed as the keyword parameter of OrderListTask in loadOrders.
     */
    private String keyWord;
    /**
     * Refresh-and-load wrapper whose content view is cast to RecyclerView wherever a layout
     * manager, adapter or animator is set.
     */
    protected OrderRefreshLoadRecyclerView orderListView;
    private VendorAdapter orderAdapter;
    /**
     * Set on every button click in onButtonClick and read later by the reply handlers for payment,
     * review, cancel, delete and receipt. A reply therefore acts on whichever order was clicked
     * last.
     */
    private VendorListModel vendorModel;
    /**
     * Button model of the last click; doPrimaryAction and payOrder parse its type again to choose
     * between a coupon query, Alipay and WeChat Pay.
     */
    private CommBtnModel btnModel;
    private String orderStatus;

    /**
     * Read from the arguments; loadOrders compares it with a literal to choose between the
     * balance-pay list task and OrderListTask.
     */
    private String fromPage;

    /**
     * Set to true after a receipt tip is acknowledged, a delete, a cancel, or a RESULT_OK for
     * request code 2 or 3; onBackKeyPressed reads it.
     */
    private boolean needRefresh;

    private String addCartFlag;

    private MyOrderPackage selectedPackage;

    /**
     * Stays false until the first list reply has been handled. It limits the ModuleStatistic view
     * and module calls to that first reply and is passed into the OrderListTask constructor.
     */
    private boolean loaded;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the view returned from onCreateView to
        // the container itself.
        View rootView = inflater.inflate(R.layout.ts_order_fragment_search_result, container, false);

        // The order matters: loadOrders reads keyWord and fromPage, which initArguments sets, and
        // initListeners uses orderListView and orderAdapter, which initViews creates.
        initArguments();
        initViews(rootView);
        initListeners();
        loadOrders();
        return rootView;
    }

    /**
     * Resets loaded, so a recreated view treats its next list reply as the first one again. When
     * there are no arguments, keyWord and fromPage keep their current values, which are null on a
     * new instance.
     */
    private void initArguments() {

        loaded = false;
        orderStatus = "all";
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        keyWord = bundle.getString("keyWord");
        fromPage = bundle.getString("fromPage");
    }

    private void initViews(View rootView) {
        orderListView = (OrderRefreshLoadRecyclerView) rootView.findViewById(R.id.ts_order_fragment_search_result_list_order);
        emptyView = (LinearLayout) rootView.findViewById(R.id.linear_order_list_empty);

        // The adapter is built with the activity and a literal 0; the list's RecyclerView then
        // gets a WrapLinearLayoutManager, this adapter and a DefaultItemAnimator.
        orderAdapter = new VendorAdapter(getActivity(), 0);
        ((RecyclerView) orderListView.getContentView()).setLayoutManager(new WrapLinearLayoutManager(getActivity()));
        // Turns off the view's pull auto-load setting; further pages are requested through the
        // load listener registered in initListeners.
        orderListView.setPullAutoLoadEnabled(false);
        ((RecyclerView) orderListView.getContentView()).setAdapter(orderAdapter);
        ((RecyclerView) orderListView.getContentView()).setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The fragment is its own refresh and load listener, so the base class callbacks end up in
     * fetchFirstPage and fetchNextPage. Both adapter callbacks lead to onButtonClick.
     */
    private void initListeners() {
        orderListView.setOnRefreshListener(this);
        orderListView.setOnLoadListener(this);

        orderAdapter.setItemBtnListener(new BaseVendorRecyclerView.ItemBtnListener() {
            @Override
            public void onItemBtnClick(VendorListModel vendorModel, CommBtnModel btnModel) {
                onButtonClick(vendorModel, btnModel);
            }

            @Override
            public void onCallbackResult(VendorListModel object1, CommBtnModel object2) {
                // Inside the anonymous listener this call resolves to the listener's own
                // onItemBtnClick, which forwards to onButtonClick. Both callbacks therefore behave
                // the same way.
                onItemBtnClick(object1, object2);
            }
        });
    }

    /**
     * Every reload in this fragment comes through here: refresh, paging, pay success, cancel,
     * delete and the receipt tips. The page number is read from getPageNumber at call time. Only
     * the OrderListTask branch shows the loading view, and both replies reach handleOrderList
     * through matching cases in onNetResult.
     */
    private void loadOrders() {
        // A null fromPage, from missing arguments or a missing key, fails this equals check and
        // takes the OrderListTask branch.
        if ("".equals(fromPage)) {
            WaitBalancePayOrderListTask task = new WaitBalancePayOrderListTask(R.string.ts_order_wait_balance_pay_order_list_query, Integer.toString(getPageNumber()));
            // Ties failure statistics for this task to the search activity name and the
            // system-or-network error text; id 1105 selects the list-handling case in onNetResult.
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                    "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", "",
                    getString(R.string.ts_order_sys_or_net_errors));
            task.setId(1105);
            executeNetTask(task);
        } else {
            showLoadingView();
            OrderListTask orderListTask = new OrderListTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getSuningActivity(), loaded);
            // The status is always passed as the literal "all", together with the keyword, the
            // page number as a string and fromPage; id 103 selects the matching case in
            // onNetResult.
            orderListTask.setQueryParams("all", keyWord, Integer.toString(getPageNumber()), fromPage);
            orderListTask.setId(103);
            executeNetTask(orderListTask);
        }
    }

    @Override
    public void fetchFirstPage() {
        // Both paging entry points run the same query; what differs between the first and later
        // pages comes from getPageNumber and loadType in the base class.
        loadOrders();
    }

    @Override
    public void fetchNextPage() {
        loadOrders();
    }

    /**
     * Request code 2 is the one handleConfirmResult uses to open MyOrderConfirmReceiptActivity,
     * and 3 is the value handleEvaluateInfo puts in its bundle. Code 10000 removes a single order
     * from the adapter without reloading, so data must be non-null in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Example: confirming receipt of an order with three packages opens the multi-package
        // screen with code 2; when that screen returns RESULT_OK, needRefresh is set and the list
        // reloads.
        if (((2 == requestCode) || (3 == requestCode)) && Activity.RESULT_OK == resultCode) {
            needRefresh = true;
            loadOrders();
        } else if ((10000 == requestCode) && (Activity.RESULT_OK == resultCode)) {
            orderAdapter.removeOrder(data.getStringExtra("orderId"));
        }
    }

    @Override
    public void initView() {
        reload();
    }

    /**
     * Posts OrderEvent 1003 only when some action in this fragment changed an order, then finishes
     * the host activity whether or not an event was posted.
     */
    public void onBackKeyPressed() {

        if (needRefresh) {
            EventBusProvider.postEvent(new OrderEvent(1003));
        }
        getActivity().finish();
    }


    /**
     * The loading view is hidden for every reply, even one that is then ignored. Replies that
     * arrive after the activity is gone or finishing are dropped, because the handlers show
     * dialogs and toasts and navigate using getActivity(). An id with no case is ignored.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        hideLoadingView();

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 103://获取订单列表
                // loadType 1 ends the pull-refresh state; any other value ends the load-more
                // state. This must run on failures too, or the list stays in its busy state.
                if (loadType == 1) {
                    orderListView.setRefreshCompleted(true);
                } else {
                    orderListView.setLoadCompleted(true);
                }
                // Only the first reply after initArguments starts and ends the page view
                // statistics; loaded is set to true after the handler runs, so later pages skip
                // them.
                if (!loaded) {
                    ModuleStatistic.getInstance().setMoudleName(getString(R.string.order_page), task);
                    ModuleStatistic.getInstance().viewStart(getString(R.string.order_page));
                }
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleOrderList(result);
                if (!loaded) {
                    ModuleStatistic.getInstance().viewEnd(getString(R.string.order_page));
                    ModuleStatistic.getInstance().moduleEnd(getString(R.string.order_page));
                }
                loaded = true;
                break;
            // Sent by handleTypedAction; its tag holds button type 6 or 7.
            case 1002://确认收货
                handleConfirmResult(task, result);
                break;
            // 1003 comes from the dialog in showReceiptDialog and 1004 from submitPartReview; both
            // replies share one handler.
            case 1003://分包裹确认收货
            case 1004:
                CustomLogManager.get(getActivity()).collect(task, getString(R.string.cp_order), "");
                handleReceiptResult(result);
                break;
            // Sent from the confirm button of the dialog in confirmDelete.
            case 1005://删除订单
                CustomLogManager.get(getActivity()).collect(task, getString(R.string.cp_order), "");
                handleDeleteResult((BasicNetResult) result);
                break;
            // Sent by cancelOrder, either from the reason dialog or from the plain confirm dialog.
            case 1006://取消订单
                CustomLogManager.get(getActivity()).collect(task, getString(R.string.cp_order), "");
                handleCancelResult((BasicNetResult) result);
                break;
            // Sent by cancelOrderByType; its tag holds the evaluate flag string that
            // handleReviewResult reads.
            case 1007://评价晒单
                handleReviewResult((SuningNetTask) task, result);
                break;
            // Sent by requestEvaluateInfo for a single reviewed item.
            case 10004:
                handleEvaluateInfo(result);
                break;
            // Sent by requestDeleteOrder; the reply is shown in a dialog.
            case 1008:
                CustomLogManager.get(getActivity()).collect(task, getString(R.string.cp_order), "");
                showNoticeResult(result);
                break;
            // 1009 comes from handleRelationOrder and 1010 from the coupon query in
            // doPrimaryAction.
            case 1009:
                handleRelationResult(result);
                break;
            case 1010:
                CustomLogManager.get(getActivity()).collect(task, getString(R.string.cp_order), "");
                handleBalanceCoupon(result);
                break;
            // 1102 comes from loadRelationInfo, 1103 from openElectronicInvoice and 1104 from
            // requestDeleteOrderItem.
            case 1102:
                handleCancelReasons(result);
                break;
            case 1103:
                handleHomeForward(result);
                break;
            case 1104:
                handleHomeForwardData(result);
                break;
            // Same handling as case 103, for the balance-pay list that loadOrders sends when
            // fromPage matches its literal.
            case 1105:
                if (loadType == 1) {
                    orderListView.setRefreshCompleted(true);
                } else {
                    orderListView.setLoadCompleted(true);
                }
                if (!loaded) {
                    ModuleStatistic.getInstance().setMoudleName(getString(R.string.order_page), task);
                    ModuleStatistic.getInstance().viewStart(getString(R.string.order_page));
                }
                CustomLogManager.get(getSuningActivity()).collect(task, getString(R.string.cp_order), "");
                handleOrderList(result);
                if (!loaded) {
                    ModuleStatistic.getInstance().viewEnd(getString(R.string.order_page));
                    ModuleStatistic.getInstance().moduleEnd(getString(R.string.order_page));
                }
                loaded = true;
                break;
        }
    }


    /**
     * On success, more than two related orders open a PayChannelDialog, and the chosen order is
     * paid through the transaction service. Two or fewer orders, or a failed request, fall back to
     * doPrimaryAction with the stored models. Example: three orders in the list open the dialog;
     * two go straight to doPrimaryAction.
     */
    private void handleRelationResult(SuningNetResult result) {

        if (result.isSuccess()) {
            OrderRelationModel orderRelationModel = (OrderRelationModel) result.getData();

            if (orderRelationModel.getOrderList().size() > 2) {
                PayChannelDialog channelDialog = new PayChannelDialog(getActivity(), orderRelationModel, "01");
                channelDialog.setOnPayChannelListener(new PayChannelDialog.OnPayChannelListener() {
                    @Override
                    public void onPayChannelSelected(String orderId, String channelCode) {

                        PayInfo payInfo;
                        // Channel "13" maps to ALIPAY and "08" to WXPAY; any other code passes a
                        // null pay type to the service. The amount is null on every path, and
                        // every path reports through payCallback.
                        if ("13".equals(channelCode)) {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER, PayType.ALIPAY);
                        } else if ("08".equals(channelCode)) {
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER, PayType.WXPAY);
                        } else {
                            StatisticsTools.setClickEvent("");
                            StatisticsTools.setSPMClick("778", "030", "", null, null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER, null);
                        }
                        TransactionApplication.getTransactionService().pay(getActivity(), payInfo, payCallback);
                    }
                });
                channelDialog.show();
            } else {
                doPrimaryAction();
            }
        } else {
            doPrimaryAction();
        }
    }

    /**
     * Needs the stored btnModel; without a network connection only a toast is shown. Button type 2
     * first asks whether a coupon is usable (reply 1010, handled by handleBalanceCoupon), so
     * vendorModel and its current order must be non-null on that path. Any other type goes
     * straight to payOrder.
     */
    private void doPrimaryAction() {
        if (isNetworkAvailable()) {
            if (TSCommonUtil.parserInt(btnModel.getBtnType()) == 2) {
                String mcode = vendorModel.vendorCode;
                // An empty vendor code is replaced by the same fixed ten-digit code that
                // handleConfirmResult uses.
                if (TextUtils.isEmpty(mcode)) {
                    mcode = "0000000000";
                }
                QueryCouponUsableTask task = new QueryCouponUsableTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
                task.setParams(vendorModel.curOrderListModel.orderId, mcode, vendorModel.curOrderListModel.omsOrderId);
                task.setId(1010);
                task.setLoadingType(1);
                executeNetTask(task);
            } else {
                payOrder(null);
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Shared by every pay call in this fragment. success reloads the list and returns false to the
     * service; fail prefers the service message and falls back to the generic pay-failure string
     * when it is empty; cancel does nothing.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        @Override
        public boolean success() {
            loadOrders();
            return false;
        }

        @Override
        public void fail(String message) {
            if (TextUtils.isEmpty(message)) {
                OrderSearchResultFragment.this.displayToast(R.string.pay_order_fail);
            } else {
                OrderSearchResultFragment.this.displayToast(message);
            }
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * Does nothing unless a vendor model with a current order was stored. It records the order for
     * statistics with its part numbers. When popPayFlag is "1" it goes to the pay-type cart page
     * instead of paying here; otherwise button type 32 pays with WXPAY and type 4 with ALIPAY,
     * both for orderAmt. Any other type starts no payment.
     */
    private void payOrder(BalanceCouponModel balanceCouponModel) {
        if (vendorModel != null && vendorModel.curOrderListModel != null) {
            OrderListModel model = vendorModel.curOrderListModel;
            StatisticsTools.order(model.orderId, getOrderIds());
            int payType = TSCommonUtil.parserInt(btnModel.getBtnType());
            if (model.orderFlag != null && "1".equals(model.orderFlag.popPayFlag)) {
                // Example: button type 32 gives the WXPAY name; every other type, including 4,
                // gives the ALIPAY name.
                String usePayType = payType == 32 ? PayType.WXPAY.name() : PayType.ALIPAY.name();
                TransactionIntent.toCart3ByPayType(getSuningActivity(), model.orderId, usePayType, true);
            } else {
                String orderAmt = model.orderAmt;
                if (payType == 32) {
                    PayInfo payInfo = new PayInfo(model.orderId, orderAmt, PayFrom.ORDER, PayType.WXPAY);
                    TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
                } else if (payType == 4) {
                    PayInfo payInfo = new PayInfo(model.orderId, orderAmt, PayFrom.ORDER, PayType.ALIPAY);
                    TransactionApplication.getTransactionService().pay(getSuningActivity(), payInfo, payCallback);
                }
            }
        }
    }

    /**
     * Returns the part numbers of the current order's commodities joined with "-", or an empty
     * string when there is no current order. vendorModel itself must be non-null.
     */
    private String getOrderIds() {
        StringBuilder orderIds = new StringBuilder();
        OrderListModel orderListModel = vendorModel.curOrderListModel;
        List<OrderListModel> orderModelList = new ArrayList<>();
        if (orderListModel != null) {
            orderModelList.add(orderListModel);
            orderIds.append(joinPartNumbers(orderModelList, "-"));
        }
        return orderIds.toString();
    }

    /**
     * Example: part numbers A, B and C give "A-B-C". A null commodity adds nothing but still gets
     * its separator, so A, null, C gives "A--C". An empty list or an empty separator gives no
     * separators.
     */
    private String joinPartNumbers(List<OrderListModel> orderModelList, String separator) {
        StringBuilder partNumbers = new StringBuilder();
        if (ListUtil.isNotEmpty(orderModelList)) {
            List<CommodityItemModel> commodities = getCommodities(orderModelList);
            int size = commodities.size();
            for (int i = 0; i < size; i++) {
                if (commodities.get(i) != null) {
                    partNumbers.append(commodities.get(i).partNumber);
                }
                if (StringUtils.isNotEmpty(separator) && i != size - 1) {
                    partNumbers.append(separator);
                }
            }
        }
        return partNumbers.toString();
    }

    /**
     * Flattens getAllCommodityByOrder of each non-null order into one list, keeping order and then
     * commodity order.
     */
    private List<CommodityItemModel> getCommodities(List<OrderListModel> orderModelList) {
        List<CommodityItemModel> commodities = new ArrayList<>();
        if (ListUtil.isNotEmpty(orderModelList)) {
            for (int i = 0; i < orderModelList.size(); i++) {
                if (orderModelList.get(i) != null) {
                    commodities.addAll(orderModelList.get(i).getAllCommodityByOrder());
                }
            }
        }
        return commodities;
    }


    /**
     * The task tag is the button type, 6 or 7, set by handleTypedAction. A retCode of "0" turns
     * each delivery package into a MyOrderPackage that carries the order-level ids and per-item
     * details. A single package gets a dialog, and several go to the multi-package screen. A
     * non-"0" retCode shows errMsg, and a failed request shows its error message.
     */
    private void handleConfirmResult(SuningJsonTask task, SuningNetResult result) {

        if (result.isSuccess()) {
            // Unboxing fails if no tag was set; handleTypedAction always sets one before sending.
            int type = (Integer) task.getTag();

            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);

            OrderLogisticsModel2 model = (OrderLogisticsModel2) result.getData();
            if (("0").equals(model.getRetCode())) {

                // A successful reply with no packages ends here and shows nothing.
                if ((model.getPkgList() == null) || (model.getPkgList().size() <= 0)) {
                    return;
                }

                List<MyOrderPackage> arrayList = new ArrayList<>();

                for (DeliveryModel deliveryModel : model.getPkgList()) {
                    MyOrderPackage orderPackage = new MyOrderPackage();
                    orderPackage.setOrderId(model.getOrderId());
                    orderPackage.setSupplierCode(model.getVendorCode());
                    orderPackage.setIsconfirmReceipt();
                    orderPackage.setItemMultiPkgFlag(model.getItemMultiPkgFlag());
                    orderPackage.setOmsOrderId(model.getOmsOrderId());
                    List<LogisticsGoodsItem> goodsItems = deliveryModel.getItemList();

                    if ((goodsItems != null) && (!goodsItems.isEmpty())) {
                        List<MyProductOrderDetail> productList = new ArrayList<>();
                        for (LogisticsGoodsItem item : goodsItems) {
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
                            productOrderDetail.setProductImgUrl(item.getProductImgUrl());
                            productList.add(productOrderDetail);
                        }

                        orderPackage.setProductList(productList);
                        // Runs only after the product list is set and only when the package has
                        // items; packages without items keep their default id fields.
                        orderPackage.setOrderIdItemIds();
                    }
                    arrayList.add(orderPackage);
                }

                // Example: type 6 with one package shows the part-receipt dialog only when the
                // package supplier code equals the clicked vendor code and the package has item
                // ids; type 7 with one package always shows the full receipt dialog.
                if (arrayList.size() == 1) {
                    Map<String, String> params = new HashMap<>();
                    MyOrderPackage orderPackage = arrayList.get(0);
                    selectedPackage = orderPackage;
                    if (6 == type) {
                        // A null vendorModel or an empty vendor code falls back to the fixed
                        // ten-digit code, and that code is then compared with the package supplier
                        // code.
                        String vendorCode = vendorModel == null ? "" : vendorModel.vendorCode;
                        if (TextUtils.isEmpty(vendorCode)) {
                            vendorCode = "0000000000";
                        }
                        if (vendorCode.equals(orderPackage.getSupplierCode()) && !TextUtils.isEmpty(orderPackage.getOrderItemIds())) {
                            params.put("orderId", orderPackage.getOrderId());
                            params.put("itemIds", orderPackage.getOrderItemIds());
                            params.put("supplierCode", orderPackage.getSupplierCode());
                            params.put("", orderPackage.getOmsOrderId());
                            showConfirmDialog(params);
                        }
                    } else {
                        showReceiptDialog(orderPackage);
                    }
                } else {
                    Intent intent = new Intent();
                    // putParcelableArrayListExtra needs an ArrayList; arrayList is declared as a
                    // List but built as an ArrayList, so the cast holds.
                    intent.putParcelableArrayListExtra("orderPack", (ArrayList) arrayList);
                    if (6 == type) {
                        intent.putExtra("packageFlag", "0");
                    } else {
                        intent.putExtra("packageFlag", "1");
                    }
                    intent.setClass(getActivity(), MyOrderConfirmReceiptActivity.class);

                    // Request code 2 makes onActivityResult set needRefresh and reload when the
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 2);
                }

            } else {

                showMessage(model.getErrMsg());
            }

        } else {
            showMessage(result.getErrorMessage());
        }
    }

    /**
     * Only the confirm button does anything: it sends the order id, item ids, supplier code and
     * the fourth entry, which holds the OMS order id, to submitPartReview. The cancel button
     * closes the dialog.
     */
    private void showConfirmDialog(final Map<String, String> params) {

        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submitPartReview(params.get("orderId"), params.get("itemIds"), params.get("supplierCode")
                        , params.get(""));
            }
        };

        View.OnClickListener cancel = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        };

        OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(),
                null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), cancel,
                getString(R.string.geted_thing), ok);
    }

    /**
     * Without a network connection it shows the network error toast and sends nothing; otherwise
     * the reply arrives as 1004 and goes to handleReceiptResult.
     */
    private void submitPartReview(String orderId, String omsItemIds, String vendorCode, String omsOrderId) {

        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }

        ConfirmCShopReceiptTask task = new ConfirmCShopReceiptTask(
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity",
                getActivity());
        task.setId(1004);
        task.setParams(orderId, omsItemIds, vendorCode, omsOrderId);
        executeNetTask(task);
    }

    /**
     * The confirm button sends the package's order id, OMS item ids and OMS order id as task 1003;
     * the package is captured when the dialog is built, not read from a field.
     */
    private void showReceiptDialog(final MyOrderPackage myOrderPackage) {

        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ConfirmReceiptTask task = new ConfirmReceiptTask(
                        "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
                task.setId(1003);
                task.setParams(myOrderPackage.getOrderId(), myOrderPackage.getOmsItemIds(),
                        myOrderPackage.getOmsOrderId());
                executeNetTask(task);
            }
        };

        View.OnClickListener cancel = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        };

        OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(),
                null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), cancel,
                getString(R.string.geted_thing), ok);
    }

    /**
     * Error code 3 only reloads the list, with no tip. Other failures show an "already confirmed"
     * tip as a confirm, the reply's own errMsg, or the generic failure text when the reply data is
     * not a ConfirmReceptInfo.
     */
    private void handleReceiptResult(SuningNetResult result) {

        if (result.isSuccess()) {

            showReceiptTip(getString(R.string.act_myebuy_order_confirm_recept_success), (ConfirmReceptInfo) result.getData(), true);

        } else {
            String tip;

            if (3 == result.getErrorCode()) {
                loadOrders();
            } else {
                if (result.getData() instanceof ConfirmReceptInfo) {
                    ConfirmReceptInfo receptInfo = (ConfirmReceptInfo) result.getData();
                    if (receptInfo != null) {
                        if (receptInfo.isAlreadyConfirm()) {
                            showReceiptTip(getString(R.string.act_myebuy_order_confirmed_already), null, true);
                        } else {
                            tip = receptInfo.getErrMsg();
                            showReceiptTip(tip, null, false);
                        }
                    } else {
                        tip = getResources().getString(
                                R.string.act_myebuy_order_confirm_recept_failure);
                        showReceiptTip(tip, null, false);
                    }

                } else {
                    tip = getResources().getString(
                            R.string.act_myebuy_order_confirm_recept_failure);
                    showReceiptTip(tip, null, false);
                }


            }
        }
    }

    /**
     * A confirm with a non-empty H5 URL reloads at once and forwards to that URL with no dialog.
     * Every other case shows a one-button dialog, and pressing it sets needRefresh and reloads,
     * even when the tip reports a failure.
     */
    private void showReceiptTip(String tip, final ConfirmReceptInfo info, final boolean isConfirm) {


        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isConfirm) {
                    StatisticsTools.setClickEvent("");
                }
                needRefresh = true;
                loadOrders();

            }
        };

        if (isConfirm) {
            if (info != null && !TextUtils.isEmpty(info.getConfirmH5Url())) {
                needRefresh = true;
                loadOrders();
                BaseModule.homeBtnForward(getActivity(), info.getConfirmH5Url());
            } else {
                OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), null,
                        tip, null, null, getString(R.string.pub_confirm), ok);
            }
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), null,
                    tip, null, null, getString(R.string.pub_confirm), ok);
        }

    }

    /**
     * Null or empty messages are dropped, so a failure without text shows nothing.
     */
    private void showMessage(String message) {

        if (!TextUtils.isEmpty(message)) {

            displayToast(message);
        }
    }

    /**
     * The tag is the evaluate flag string. With one item, "0" opens the review page and any other
     * value fetches the existing evaluation. With more items, the list page is opened unless the
     * flag is "0", the helper reports disabled and the first item is non-null, in which case only
     * the first item is reviewed. Zero items or a null list do nothing.
     */
    private void handleReviewResult(SuningNetTask task, SuningNetResult result) {

        if (result.isSuccess()) {

            OrderReviewInfoModel reviewInfoModel = (OrderReviewInfoModel) result.getData();

            String evaluateControl = (String) task.getTag();
            List<OrderReviewDetailModel> orderReviewDetails = reviewInfoModel.getOrderItemList();

            if ((orderReviewDetails != null) && (orderReviewDetails.size() == 1)) {

                OrderReviewDetailModel detailModel = orderReviewDetails.get(0);

                if (detailModel != null) {
                    if ("0".equals(evaluateControl)) {
                        openReview(detailModel);
                    } else {
                        requestEvaluateInfo(detailModel.getPartNumber(), detailModel.getReviewId(), detailModel.getOmsOrderItemId());
                    }
                }
            } else if ((orderReviewDetails != null) && (orderReviewDetails.size() > 1)) {

                OrderReviewDetailModel detailModel = orderReviewDetails.get(0);

                // Example: flag "0", two items, isEnabled false and a non-null first item fail all
                // three tests, so the else branch opens a review for the first item only.
                if (!"0".equals(evaluateControl)
                        || OrderActionHelper.isEnabled(getActivity())
                        || (detailModel == null)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("enter_from", "enter_from_order_list");

                    if ("0".equals(evaluateControl)) {
                        bundle.putBoolean("eva_review", false);
                    } else {
                        bundle.putBoolean("eva_review", true);
                    }
                    // vendorModel must be non-null here; the order type and the whole review model
                    // travel in the bundle to the routed page.
                    bundle.putString("order_type", vendorModel.getOrderType());
                    bundle.putParcelable("orderReviewInfoModel", reviewInfoModel);
                    Module.pageRouter(getActivity(), 0,
                            "", bundle);
                } else {

                    openReview(detailModel);
                }
            }

        } else {

            showMessage(result.getErrorMessage());
        }
    }

    /**
     * Joins nine values with underscores in a fixed order: order id, item id, OMS order id, OMS
     * item id, part number, order type, yzAmt, vendor code and product name. A null value becomes
     * the text "null" through string concatenation.
     */
    private void openReview(OrderReviewDetailModel orderReviewDetailModel) {

        Bundle bundle = new Bundle();
        String param = vendorModel.getOrderId() + "_" + orderReviewDetailModel.getOrderItemId()
                + "_" + vendorModel.getOmsOrderId() + "_" + orderReviewDetailModel.getOmsOrderItemId()
                + "_" + orderReviewDetailModel.getPartNumber() + "_" + vendorModel.getOrderType()
                + "_" + orderReviewDetailModel.getYzAmt()
                + "_" + orderReviewDetailModel.getVendorCode()
                + "_" + orderReviewDetailModel.getProductName();
        bundle.putString("", param);
        Module.pageRouter(getActivity(), 0,
                "1105", bundle);
    }

    /**
     * The setter takes review ids first, then part numbers, then item ids, which is a different
     * order from this method's parameters. Without a network connection only a toast is shown.
     */
    private void requestEvaluateInfo(String partNums, String reviewIds, String orderItemIds) {

        if (isNetworkAvailable()) {
            ReviewContentTask task = new ReviewContentTask();
            task.setId(10004);
            task.setReviewIds(reviewIds, partNums, orderItemIds);
            executeNetTask(task);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * Successful reply data is a string "<code>_<orderId>". Example: "1_12345" removes order 12345
     * from the adapter and sets needRefresh without reloading; a code of "5015" reloads; any other
     * code shows the failure toast. A failed request with error code 3 sets needRefresh and
     * reloads.
     */
    private void handleDeleteResult(BasicNetResult result) {

        if (result.isSuccess()) {

            String data;

            data = (String) result.getData();
            String[] df = data.split("_");
            if ("1".equals(df[0])) {

                orderAdapter.removeOrder(df[1]);
                needRefresh = true;

            } else if ("5015".equals(df[0])) {
                loadOrders();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }

        } else {
            if (3 == result.getErrorCode()) {
                needRefresh = true;
                loadOrders();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        }
    }

    /**
     * On success the reply data is the message text; either way the dialog has only one button
     * with a null listener, so pressing it only closes the dialog.
     */
    private void showNoticeResult(SuningNetResult result) {

        if (result.isSuccess()) {

            String message = (String) result.getData();
            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), null, message, null, null, getResources().getString(
                    R.string.act_push_show_noticed), null);
        } else {

            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), null,
                    result.getErrorMessage(), null, null,
                    getResources().getString(R.string.pub_confirm), null);
        }
    }

    /**
     * Forwards to the URL from the reply to task 1103; the data is turned into text with toString,
     * so null data fails here.
     */
    private void handleHomeForward(SuningNetResult result) {

        if (result.isSuccess()) {

            BaseModule.homeBtnForward(getActivity(), result.getData().toString());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Same as handleHomeForward for task 1104, except that the data is cast to String.
     */
    private void handleHomeForwardData(SuningNetResult result) {

        if (result.isSuccess()) {

            BaseModule.homeBtnForward(getActivity(), (String) result.getData());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * A failure, a null model or an empty reason list falls back to the plain confirm dialog.
     * Otherwise the reasons are pruned by removeModifyReasons, and the chosen reason goes to
     * cancelOrder without a network check.
     */
    private void handleCancelReasons(SuningNetResult result) {
        if (result.isSuccess()) {
            final OrderCancelReasonModel cancelReasonModel = (OrderCancelReasonModel) result.getData();
            if (cancelReasonModel == null || cancelReasonModel.getCancelReasonList() == null
                    || cancelReasonModel.getCancelReasonList().size() <= 0) {
                showCancelConfirm();
            } else {
                removeModifyReasons(cancelReasonModel);
                CancelReasonDialog reasonDialog = new CancelReasonDialog(getActivity(),
                        vendorModel.getOmsOrderId(), cancelReasonModel,
                        new CancelReasonDialog.OnReasonSelectListener() {
                            @Override
                            public void onReasonSelected(String reason) {
                                cancelOrder(reason);
                            }
                        }, "01");
                reasonDialog.show();
            }
        } else {
            showCancelConfirm();
        }
    }

    /**
     * Acts only when the stored vendor reports canModifyFlag "0". Matching reasons stay in the
     * list; only their tip and button are cleared, so the dialog can still show them as plain
     * choices.
     */
    private void removeModifyReasons(OrderCancelReasonModel model) {

        if (vendorModel == null) {
            return;
        }
        if ("0".equals(vendorModel.getCanModifyFlag())) {
            List<OrderCancelReasonDetail> detailList = model.getCancelReasonList();
            int size = detailList.size();
            for (int i = 0; i < size; i++) {
                OrderCancelReasonDetail detail = detailList.get(i);
                CommBtnModel cancelBtn = detail.getCancelReasonBtn();
                if (cancelBtn != null && cancelBtn.isModifyOrder()) {
                    detail.setCancelReasonTip(null);
                    detail.setCancelReasonBtn(null);
                }
            }
        }
    }

    /**
     * Sends nothing unless a current order with a non-empty id is stored. The reason is empty when
     * it comes from showCancelConfirm, and the relation flag is sent as well.
     */
    private void cancelOrder(String cancelReason) {
        if (vendorModel != null && vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.orderId)) {
            CancelOrderTask task = new CancelOrderTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
            task.setParams(vendorModel.curOrderListModel.orderId, cancelReason, vendorModel.getRelationFlag());
            task.setId(1006);
            executeNetTask(task);
        }

    }

    /**
     * vendorModel must be non-null because its relation flag picks the message: a flag equal to
     * the compared literal gets the related-order cancel tip, and any other value gets the
     * ordinary cancel text. The network is checked only when confirm is pressed.
     */
    private void showCancelConfirm() {
        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {
                    cancelOrder("");
                } else {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };

        View.OnClickListener cancel = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        };

        String content = "";
        if ("".equals(vendorModel.getRelationFlag())) {
            content = getString(R.string.ts_order_relation_cancel_tip);
        } else {
            content = getString(R.string.order_list_cancle_order_toast);
        }

        OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), "",
                content, getString(R.string.pub_cancel), cancel, getString(R.string.pub_confirm), ok);
    }

    /**
     * Reply data "1" means the order was cancelled, and any other data shows the failure toast. A
     * failed request reloads the list silently.
     */
    private void handleCancelResult(BasicNetResult result) {

        if (result.isSuccess()) {
            if ("1".equals(result.getData())) {
                onCancelSuccess();
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        } else {
            loadOrders();
        }
    }

    /**
     * needRefresh is set so the back key can post the change event, and the list reloads to show
     * the new order state.
     */
    private void onCancelSuccess() {
        needRefresh = true;
        showCancelSuccessToast();
        loadOrders();
    }

    private void showCancelSuccessToast() {
        displayToast(R.string.order_cancel_successed);
    }

    /**
     * The bundle carries the evaluation and a request code of 3, the same value that
     * onActivityResult treats as a reload trigger when the result is RESULT_OK.
     */
    private void handleEvaluateInfo(SuningNetResult result) {

        if (result.isSuccess()) {

            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();

            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", evaluateInfo);
            bundle.putInt("requestCode", 3);
            Module.pageRouter(getActivity(), 0, 301125, bundle);
        } else {

            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * A non-empty cart2No sends the user to the cart page for that number; otherwise, and also
     * when the coupon query fails, payment continues through payOrder, so a failed coupon check
     * does not block paying.
     */
    private void handleBalanceCoupon(SuningNetResult result) {

        if (result.isSuccess()) {

            BalanceCouponModel balanceCouponModel = (BalanceCouponModel) result.getData();
            if (!TextUtils.isEmpty(balanceCouponModel.cart2No)) {
                TransactionIntent.toNSTCart2(getActivity(), balanceCouponModel.cart2No, "2");
            } else {
                payOrder(balanceCouponModel);
            }

        } else {

            payOrder(null);
        }
    }

    /**
     * loadType 1 clears the adapter before the result is checked, so a refresh that fails or
     * returns nothing leaves the list empty with a fold index of 2 or 1. Example: a refresh with 5
     * orders clears the list, calls setTabType(5) and setOrderData; a next page with 3 orders
     * calls setTabType(3) and appendOrderData.
     */
    private void handleOrderList(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderListResult listResult = (OrderListResult) result.getData();
            if (loadType == 1) {
                orderAdapter.clearData();
            }

            if (ListUtil.isNotEmpty(listResult.orderList)) {
                orderAdapter.setShowFlag(false);
                orderAdapter.setTabType(listResult.orderList.size());
                if (loadType == 1) {
                    orderAdapter.setOrderData(listResult.mergePayFlag, listResult.orderList);
                } else {
                    orderAdapter.appendOrderData(listResult.mergePayFlag, listResult.orderList);
                }
            } else {
                orderAdapter.setFoldIndex(1, 0);
            }
        } else {
            orderAdapter.setFoldIndex(2, 0);
        }
    }

    /**
     * The stored models are replaced before dispatch, so every later reply acts on this click. The
     * three booleans guard only the cases that test them; other branches such as 5, 6, 7, 17, 18,
     * 23, 41 and 45 need a non-null vendorModel, and btnModel must always be non-null. Types with
     * no case do nothing.
     */
    private void onButtonClick(VendorListModel vendorModelIn, CommBtnModel btnModelIn) {
        this.vendorModel = vendorModelIn;
        this.btnModel = btnModelIn;
        boolean isVendorModel = vendorModel != null;
        boolean isOrderModel = isVendorModel && vendorModel.curOrderListModel != null;
        boolean isFlagModel = isOrderModel && vendorModel.curOrderListModel.orderFlag != null;

        int type = TSCommonUtil.parserInt(btnModel.getBtnType());
        switch (type) {
            case 1:
            case 2:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                doPrimaryAction();
                break;
            case 3:
            case 4:
            case 32:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                handleRelationOrder();
                break;
            case 13:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                // Related orders record one more click statistic before the cancel-reason request.
                if (isFlagModel && "1".equals(vendorModel.curOrderListModel.orderFlag.relationFlag)) {
                    StatisticsTools.setClickEvent("");
                    StatisticsTools.setSPMClick("778", "030", "", null, null);
                }
                if (isFlagModel) {
                    addCartFlag = vendorModel.curOrderListModel.orderFlag.addCartFlag;
                }
                loadRelationInfo();
                break;
            case 10:  //查看物流
                openLogistics();
                break;
            case 5:  //其他支付
                payOtherWay();
                break;
            case 31:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "031", "", null, null);
                doPrimaryAction();
                break;
            case 36:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                doPrimaryAction();
                break;
            case 6://确认收货
            case 7:
                handleTypedAction(type);
                break;
            case 8:
                cancelOrderByType(type);
                break;
            case 9:
                BaseModule.homeBtnForward(getActivity(), btnModel.getBtnUrl());
                break;
            case 17: //删除订单
                confirmDelete();
                break;
            case 18:
                openOrderDetail();
                break;
            case 19:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "004", "", null, null);
                openUrl(btnModel.getBtnUrl());
                break;
            // A non-empty statistics name is reported first. With a URL the page forwards; without
            // one, a failure statistic is recorded under the order module and nothing is shown to
            // the user.
            case 10000:
                if (!TextUtils.isEmpty(btnModel.getDaName())) {
                    StatisticsTools.setClickEvent(btnModel.getDaName());
                    OrderActionHelper.reportSpmClick(btnModel.getDaName());
                }

                if (!TextUtils.isEmpty(btnModel.getBtnUrl())) {
                    BaseModule.homeBtnForward(getActivity(), null, btnModel.getBtnUrl());
                } else {
                    TSStatisticTool.start(getString(R.string.pin_statistic_order_list), getSuningBaseActivity(),
                            TSStatisticTool.ModuleTypeEnum.ORDER);
                    TSStatisticTool.fail(getString(R.string.ts_order_jump_btn),
                            "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity",
                            "",
                            "ofs-lvmama-20065",
                            getString(R.string.ts_order_jump_btn_error), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }

                break;
            case 12://跳转
                openUrl(btnModel.getBtnUrl());
                break;
            case 40://弹窗提示
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                showBtnTip();
                break;
            case 28:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "015", "", null, null);
                openUrl(btnModel.getBtnUrl());
                break;
            case 21:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "025", "", null, null);
                openUrl(btnModel.getBtnUrl());
                break;
            case 22://跳转
                StatisticsTools.setClickEvent("");
                openUrl(btnModel.getBtnUrl());
                break;
            case 45: //更换发票
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestChangeInvoice();
                break;
            case 41:
                requestDeleteOrderItem();
                break;
            case 23://催发货
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "007", "", null, null);
                requestDeleteOrder();
                break;
            case 34:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                openElectronicInvoice(btnModel.getBtnUrl());
                break;
            case 33:
                StatisticsTools.setSPMClick("778", "027", "", null, null);
                // The order ids and the vendor code are added only when present, so the invoice
                // screen can start with fewer extras.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ElectronicInvoiceNewActivity.class);
                if (isOrderModel) {
                    intent.putExtra("orderId", vendorModel.curOrderListModel.orderId);
                    intent.putExtra("", vendorModel.curOrderListModel.omsOrderId);
                }
                if (isVendorModel) {
                    intent.putExtra("vendorCode", vendorModel.vendorCode);
                }
                startActivity(intent);
                break;
            case 24:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("778", "024", "", null, null);
                BaseModule.homeBtnForward(getActivity(), null, btnModel.getBtnUrl());
                break;
            case 48:
                OrderProductRouter.routeToProductPage(getActivity(), vendorModel);
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
                break;
            case 49:
                BaseModule.homeBtnForward(getActivity(), btnModel.getBtnUrl());
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
                break;
            // The loan check runs only when a current order exists; its statistic is recorded
            // either way.
            case 47:
                TSSnpmUtils.execute("comclick",
                        new TSSnpmUtils.Builder("776", "026", ""));
                if (isOrderModel) {
                    checkCertifyLoan(vendorModel.curOrderListModel.orderId);
                }
                break;
            default:
        }
    }

    /**
     * Both a missing network connection and a missing vendor or current order show the no-network
     * toast. Only a relation flag of "1" with a non-empty OMS order id queries related orders
     * (reply 1009); otherwise payment goes straight through doPrimaryAction. Example: type 4 with
     * flag "0" reaches payOrder and pays with ALIPAY.
     */
    private void handleRelationOrder() {
        if (isNetworkAvailable() && vendorModel != null && vendorModel.curOrderListModel != null) {

            if (vendorModel.curOrderListModel.orderFlag != null && "1".equals(vendorModel.curOrderListModel.orderFlag.relationFlag) && StringUtils.isNotEmpty(vendorModel.curOrderListModel.omsOrderId)) {
                RelationOrderTask task = new RelationOrderTask(
                        "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", vendorModel.curOrderListModel.omsOrderId);
                task.setId(1009);
                executeNetTask(task);
            } else {
                doPrimaryAction();
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Uses the current period amount when period info exists and that amount is non-empty,
     * otherwise the full order amount. Example: period info with an empty current amount still
     * pays orderAmt.
     */
    private void payOtherWay() {
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        String orderAmt = vendorModel.getOrderAmt();
        String amount;
        if (vendorModel.getPeriodInfo() == null || TextUtils.isEmpty(vendorModel.getCurPeriodAmount())) {
            amount = orderAmt;
        } else {
            amount = vendorModel.getCurPeriodAmount();
        }
        TransactionIntent.toOtherPay(getActivity(), vendorModel.getOrderId(), amount, false, false);
    }

    /**
     * The type is stored as the task tag so that handleConfirmResult can tell 6 from 7 after the
     * reply; both branches record the same click statistic.
     */
    private void handleTypedAction(int type) {
        StatisticsTools.setClickEvent("");
        if (6 == type) {

            StatisticsTools.setSPMClick("778", "026", "", null, null);
        } else {

            StatisticsTools.setSPMClick("778", "026", "", null, null);
        }
        OrderConfirmTask task = new OrderConfirmTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
        task.setParams(vendorModel.getOrderId(), vendorModel.vendorCode);
        task.setTag(type);
        task.setId(1002);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * evaluateFlag is empty on both branches and is sent both as a parameter and as the task tag
     * that handleReviewResult compares with "0". Statistics are recorded before the null check, so
     * they are counted even when no request is sent.
     */
    private void cancelOrderByType(int type) {
        String evaluateFlag = "";
        if (8 == type) {

            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("778", "026", "", null, null);
            evaluateFlag = "";
        } else {

            StatisticsTools.setClickEvent("");
            evaluateFlag = "";
        }

        if (vendorModel == null) {
            return;
        }
        OrderReviewInfoTask task = new OrderReviewInfoTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
        task.setParams(vendorModel.getOrderId(), vendorModel.getOmsOrderId(), vendorModel.vendorCode, evaluateFlag);
        task.setId(1007);
        task.setTag(evaluateFlag);
        executeNetTask(task);
    }

    /**
     * Does nothing without a current order. The last argument is true only when vendorFlag is
     * non-null and showNewLogisticFlag equals the compared literal.
     */
    private void openLogistics() {

        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("778", "026", "", null, null);

        if ((vendorModel != null) && (vendorModel.curOrderListModel != null)) {

            OrderListModel orderListModel = vendorModel.curOrderListModel;

            OrderActionHelper.jumpToLogisticsDetail(getSuningActivity(), vendorModel.pkgNum,
                    orderListModel.orderType, orderListModel.orderId, orderListModel.omsOrderId,
                    vendorModel.vendorCode, orderListModel.getFirstVendorFirstOmsItemId(), "", false,
                    (vendorModel.vendorFlag != null) && "".equals(vendorModel.vendorFlag.showNewLogisticFlag));

        }
    }

    /**
     * A non-empty button URL is opened directly; otherwise the button's message tip is shown in a
     * one-button close dialog.
     */
    private void showBtnTip() {
        if (!TextUtils.isEmpty(btnModel.getBtnUrl())) {
            openUrl(btnModel.getBtnUrl());
        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), "", btnModel.getMessageTip(), null, null,
                    getString(R.string.coupon_btn_close), null);
        }
    }

    private void openUrl(String url) {

        BaseModule.homeBtnForward(getActivity(), url);
    }

    /**
     * 申请更换发票
     */
    private void requestChangeInvoice() {
        // The reply goes to its own listener rather than onNetResult, so the activity checks are
        // repeated there. A returned change URL is opened; otherwise the reply's reason is shown.
        // A button without a URL shows its message tip and sends nothing.
        if (!TextUtils.isEmpty(btnModel.getBtnUrl())) {
            ChangeInvoiceTask task = new ChangeInvoiceTask(getActivity(),
                    "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", btnModel.getBtnUrl());
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {

                    if (getActivity() == null) {
                        return;
                    } else if (getActivity().isFinishing()) {
                        return;
                    } else if (result.isSuccess()) {
                        ChangeInvoiceModel changeInvoiceModel = (ChangeInvoiceModel) result.getData();
                        if (!TextUtils.isEmpty(changeInvoiceModel.getChangeInvoiceUrl())) {
                            BaseModule.homeBtnForward(getActivity(), changeInvoiceModel.getChangeInvoiceUrl());
                        } else {
                            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), "", changeInvoiceModel.getReason(), null, null, getString(R.string.coupon_btn_close), null);
                        }

                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
            });
            task.execute();

        } else {
            OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), "", btnModel.getMessageTip(), null, null, getString(R.string.coupon_btn_close), null);
        }
    }

    /**
     * The reply goes to its own listener, which drops it when the activity is gone. A successful
     * reply with a model opens the returned URL; anything else shows the error message as a toast.
     */
    private void checkCertifyLoan(String orderId) {
        CertifyLoanTask task = new CertifyLoanTask(getActivity(),
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", orderId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                CertifyLoanModel oModel = (CertifyLoanModel) result.getData();
                if (result.isSuccess() && oModel != null) {
                    openUrl(oModel.getUrl());
                } else {
                    SuningToaster.showMessage(getActivity(), result.getErrorMessage());
                }
            }
        });
        task.execute();
    }

    /**
     * Sends the order id, the relation flag and "0"; the reply, handled as 1102, leads to the
     * cancel-reason dialog or the plain cancel confirm, so button type 13 ends in the cancel flow.
     */
    private void loadRelationInfo() {
        OrderCancelReasonTask cancelTask = new OrderCancelReasonTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity",
                vendorModel.getOrderId(),
                vendorModel.getRelationFlag(), "0");
        cancelTask.setId(1102);
        executeNetTask(cancelTask);
    }

    /**
     * The target order is read from vendorModel when confirm is pressed, not when the dialog
     * opens; "1" is sent with the order id and the reply is handled as 1005.
     */
    private void confirmDelete() {
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DeleteOrderTask task = new DeleteOrderTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
                task.setId(1005);
                task.setParams(vendorModel.getOrderId(), "1");
                executeNetTask(task);
            }
        };

        View.OnClickListener cancel = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        };

        OrderActionHelper.showTwoButtonDialog(getSuningBaseActivity(), null,
                getResources().getString(R.string.order_delete_ensure),
                getResources().getString(R.string.pub_cancel), cancel,
                getResources().getString(R.string.pub_confirm), ok);
    }

    /**
     * Routes by page code with only the order id in the bundle; vendorModel must be non-null.
     */
    private void openOrderDetail() {
        StatisticsTools.setSPMClick("778", "026", "", null, null);
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
        Bundle bundle = new Bundle();
        bundle.putString("orderId", vendorModel.getOrderId());
        Module.pageRouter(getActivity(), 0, 270009, bundle);
    }

    /**
     * Sends a NotifyDeliverCshopGoodsTask with the order id and vendor code; reply 1008 shows the
     * returned message in a dialog.
     */
    private void requestDeleteOrder() {
        NotifyDeliverCshopGoodsTask task = new NotifyDeliverCshopGoodsTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity());
        task.setParams(vendorModel.getOrderId(), vendorModel.vendorCode);
        task.setId(1008);
        executeNetTask(task);
    }

    /**
     * Sends an UrgeFactoryTask for the given URL; reply 1103 forwards to the URL that the server
     * returns.
     */
    private void openElectronicInvoice(String url) {
        UrgeFactoryTask task = new UrgeFactoryTask(getActivity(), "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", url);
        task.setId(1103);
        executeNetTask(task);
    }

    /**
     * Sends a QueryCartNumTask with the OMS order id; reply 1104 forwards to the returned URL
     * through handleHomeForwardData.
     */
    private void requestDeleteOrderItem() {
        QueryCartNumTask task = new QueryCartNumTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity", getActivity(), vendorModel.getOmsOrderId());
        task.setId(1104);
        executeNetTask(task);
    }

}
