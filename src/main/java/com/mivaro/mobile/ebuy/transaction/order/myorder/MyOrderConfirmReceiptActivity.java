/*
 * Shows the parcels of one order that can still be marked as received and lets the user confirm
 * them one at a time or all at once. The parcel list and a mode flag come from the launching
 * intent. Parcels flagged as not confirmable are removed before the list adapter is built. Mode
 * "0" sends the confirmation through the shop-receipt task after a dialog; any other mode sends it
 * through the order-system receipt task. Both tasks report to one result listener, which shows the
 * outcome, trims confirmed parcels from the list, and records that a confirmation happened so the
 * back key can return RESULT_OK. The confirmAll and omsItemIdsSplit fields are set when the user
 * taps and read later when the network result arrives, so they must be set before a task starts.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.MyOrderPackageAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCShopReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.order.TSOrderListNewActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认收货二级页面
 */
public class MyOrderConfirmReceiptActivity extends SuningBaseActivity {

    private static final String TAG = MyOrderConfirmReceiptActivity.class.getSimpleName();
    private List<MyOrderPackage> orderPackages;
    private MyOrderPackageAdapter adapter;
    /**
     * Set only on a successful server response; the "already confirmed" reply does not set it.
     */
    private boolean hasConfirmed; //是否已经确认收货：返回时是否改变
    /**
     * True while a one-tap confirmation of every parcel is pending; it decides whether a success
     * clears the whole screen or removes one parcel.
     */
    private boolean confirmAll;
    /**
     * Captured at tap time and handed to the success page, because the result callback no longer
     * knows which parcel was tapped.
     */
    private String omsItemIdsSplit; //用,分隔
    private OrderEmptyView emptyView;
    private RelativeLayout contentLayout;
    /**
     * "0" selects the shop-receipt path; any other non-empty value selects the order-system path.
     */
    private String packageFlag; //标志位

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_activity_order_confirm_recept, true);
        setHeaderTitle(R.string.order_item_confirm_accept);
        // initData must run before initFlags, since initFlags only fills in "0" when the intent
        // gave no flag.
        initData();
        initFlags();
        // Filtering happens before the adapter is created, so non-confirmable parcels never appear
        // in the list.
        removeNonConfirmable();
        emptyView = (OrderEmptyView) findViewById(R.id.ts_order_confirm_recept_empty);
        emptyView.setVisibility(View.GONE);
        contentLayout = (RelativeLayout) findViewById(R.id.ts_order_confirm_recept_layout);
        contentLayout.setVisibility(View.VISIBLE);
        ListView mListViewMyOders = (ListView) findViewById(R.id.view_order_confirm_recept);
        mListViewMyOders.setDivider(null);
        adapter = new MyOrderPackageAdapter(this, orderPackages, new OnReceiptClickListener() {
            @Override
            public void onReceiptClick(MyOrderPackage myOrderPackage) {
                // A single-parcel tap cancels any earlier confirm-all state, so a later success
                // removes just this parcel.
                confirmAll = false;
                omsItemIdsSplit = myOrderPackage.getOmsItemIdsSplitWithComma();
                // The flag chooses the backend: mode "0" also needs the supplier code, while the
                // order-system path needs the order-system item ids instead of order item ids.
                if("0".equals(packageFlag)) {
                    showReceiptConfirmDialog(myOrderPackage.getOrderId(), myOrderPackage.getOrderItemIds(), myOrderPackage.getSupplierCode(), myOrderPackage.getOmsOrderId());
                } else {
                    showOmsConfirmDialog(myOrderPackage.getOrderId(), myOrderPackage.getOmsItemIds(), myOrderPackage.getOmsOrderId());
                }
            }
        });
        mListViewMyOders.setAdapter(adapter);
        TextView mConfirmAll = (TextView) findViewById(R.id.text_all_confirm_accept);//一键确认全部收货
        mConfirmAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键确认收货
                StatisticsTools.setClickEvent("778014002");
                StatisticsTools.setSPMClick("778", "014", "778014002", null, null);
                confirmAll = true;
                // With no parcels left (or none passed in) the button does nothing and no dialog
                // opens.
                if (orderPackages != null && orderPackages.size() > 0) {
                    omsItemIdsSplit = getOmsItemIdsSplitJoined();
                    if("0".equals(packageFlag)) {
                        // Order id, supplier code and order-system order id come from the first
                        // parcel, while item ids from every parcel are joined with "_", e.g.
                        // parcels with ids "11" and "22" send "11_22".
                        showReceiptConfirmDialog(orderPackages.get(0).getOrderId(), getOrderItemIdsJoined(), orderPackages.get(0).getSupplierCode(), orderPackages.get(0).getOmsOrderId());
                    } else {
                        showOmsConfirmDialog(orderPackages.get(0).getOrderId(), getOmsItemIdsJoined(), orderPackages.get(0).getOmsOrderId());
                    }
                }
            }
        });

    }

    /**
     * Resets both flags on each creation of the activity.
     */
    private void initFlags() {
        hasConfirmed = false;
        confirmAll = false;
        if(TextUtils.isEmpty(packageFlag)) { //为空时默认为"0"
            packageFlag = "0";
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // If the extra is absent the list is null; later steps check for null before use.
            orderPackages = getIntent().getParcelableArrayListExtra("orderPack");
            packageFlag = getIntent().getStringExtra("packageFlag");
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        SuningLog.e(TAG, "onBackKeyPressed");
        if (hasConfirmed) { //确认过收货才返回结果
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }

    /**
     * 去除不可确认的包裹
     */
    private void removeNonConfirmable() {
        // Only the exact string "false" drops a parcel; null or any other value keeps it. Matches
        // are gathered first and removed afterwards, because removing inside the for-each loop
        // would throw ConcurrentModificationException.
        if (orderPackages != null) {
            List<MyOrderPackage> temp = new ArrayList<>();
            for (MyOrderPackage myOrderPackage : orderPackages) {
                if ("false".equals(myOrderPackage.getIsconfirmReceipt())) {
                    temp.add(myOrderPackage);
                }
            }
            orderPackages.removeAll(temp);
        }
    }

    /**
     * On success it either opens the server-supplied H5 page or shows a toast and the local
     * success page, and then updates the list. On failure it only shows the message and clears
     * confirmAll, so the list stays as it was.
     */
    private void showConfirmResult(String msg, ConfirmReceptInfo confirmReceptInfo, boolean isSuccess) {
        if (isSuccess) {
            if (confirmReceptInfo != null && !TextUtils.isEmpty(confirmReceptInfo.getConfirmH5Url())) {
                BaseModule.homeBtnForward(this, confirmReceptInfo.getConfirmH5Url());
            } else {
                displayToast(msg); //成功提示
                // the received products wait for a review on the receipt success page
                Intent intent = new Intent(this, ConfirmReceiptSuccessActivity.class);
                intent.putExtra("omsOrderItemIds", omsItemIdsSplit);
                startActivity(intent);
            }
            // Confirm-all empties the screen no matter which ids the server returned.
            if (confirmAll) {//一键确认收货
                showEmptyView();
            } else if (confirmReceptInfo != null) {
                // The server reply's item id field is compared with the package's order item ids
                // in mode "0" and with its order-system item ids otherwise. A null reply skips
                // removal, so the list is left unchanged.
                if("0".equals(packageFlag)) {
                    removeByOrderItemIds(confirmReceptInfo.getOrderItemIds()); //删除
                } else {
                    removeByOmsItemIds(confirmReceptInfo.getOrderItemIds()); //删除
                }
            }
        } else {
            displayToast(msg); //失败提示
            confirmAll = false;
        }
    }

    /**
     * Switches the screen to the empty state. Its button reopens the order list with
     * FLAG_ACTIVITY_CLEAR_TOP and "updateAgain" set, then closes this screen.
     */
    private void showEmptyView() {
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyInfo(getResources().getString(R.string.ts_order_confirm_receipt_empty_desc), 1,
                TSCommonUtil.getString(R.string.act_order_always_buy_go_order), new OrderEmptyView.OnEmptyClickListener() {
                    @Override
                    public void onEmptyClick() {
                        Intent intent = new Intent(MyOrderConfirmReceiptActivity.this, TSOrderListNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("updateAgain", true);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Removes parcels whose whole item-id string equals the returned one, so "11_22" does not
     * match a parcel holding "11". An empty or null id changes nothing. Once the last parcel is
     * gone the empty view replaces the list; otherwise the adapter is refreshed.
     */
    private void removeByOrderItemIds(String confirmReceptOrderItemIds) {
        if(!TextUtils.isEmpty(confirmReceptOrderItemIds)) {
            List<MyOrderPackage> temp = new ArrayList<>();
            for (MyOrderPackage myOrderPackage : orderPackages) {
                if (confirmReceptOrderItemIds.equals(myOrderPackage.getOrderItemIds())) {
                    temp.add(myOrderPackage);
                }
            }
            orderPackages.removeAll(temp);
            if (orderPackages.size() == 0) {
                showEmptyView(); //全部删除后显示空页面
            } else {
                adapter.notifyDataSetChanged(); //没有全部删除刷新
            }
        }
    }

    /**
     * Same matching rules as removeByOrderItemIds, but compared against each parcel's order-system
     * item ids.
     */
    private void removeByOmsItemIds(String confirmReceptOmsItemIds) {
        if(!TextUtils.isEmpty(confirmReceptOmsItemIds)) {
            List<MyOrderPackage> temp = new ArrayList<>();
            for (MyOrderPackage myOrderPackage : orderPackages) {
                if (confirmReceptOmsItemIds.equals(myOrderPackage.getOmsItemIds())) {
                    temp.add(myOrderPackage);
                }
            }
            orderPackages.removeAll(temp);
            if (orderPackages.size() == 0) {
                showEmptyView(); //全部删除后显示空页面
            } else {
                adapter.notifyDataSetChanged(); //没有全部删除刷新
            }
        }
    }

    /**
     * The "received" button starts the shop-receipt request through confirmReceipt; the other
     * button runs an empty listener, so nothing is sent.
     */
    private void showReceiptConfirmDialog(final String orderId, final String ic, final String cshopVendorCode, final String omsOrderId) {
        View.OnClickListener yesAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceipt(orderId, ic, cshopVendorCode, omsOrderId);
            }
        };
        View.OnClickListener noAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        };
        OrderActionHelper.showTwoButtonDialog(this, null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), noAction,
                getString(R.string.geted_thing), yesAction);
    }

    /**
     * The "received" button checks the network, shows loading and starts the order-system task
     * with id 1001 inline; without a network it only shows an error toast.
     */
    private void showOmsConfirmDialog(final String orderId, final String ic, final String omsOrderId) {
        View.OnClickListener yesAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isNetworkAvailable()) {
                    showNetworkErrorToast();
                    return;
                }
                showLoadingView();
                ConfirmReceiptTask task = new ConfirmReceiptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderConfirmReceiptActivity", MyOrderConfirmReceiptActivity.this);
                task.setId(1001);
                task.setOnResultListener(resultListener);
                task.setParams(orderId, ic, omsOrderId);
                task.execute();
            }
        };
        View.OnClickListener noAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        };
        OrderActionHelper.showTwoButtonDialog(this, null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), noAction,
                getString(R.string.geted_thing), yesAction);
    }

    /**
     * Shared by both tasks; ids 1000 and 1001 both lead to handleConfirmResult, and any other id
     * is ignored.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case 1000:
                case 1001:
                    handleConfirmResult(result);
                default:
                    break;
            }
        }
    };

    /**
     * 处理服务器返回结果
     */
    private void handleConfirmResult(SuningNetResult result) {
        // Loading is hidden first, since every branch below ends the request.
        hideLoadingView();
        if (result.isSuccess()) {
            hasConfirmed = true; //修改确认状态
            showConfirmResult(getString(R.string.act_myebuy_order_confirm_recept_success), (ConfirmReceptInfo) result.getData(), true);
        } else {
            // Error code 3 sends the user to login without any toast or list change.
            if (3 == result.getErrorCode()) {
                gotoLogin();
            } else if(result.getData() instanceof ConfirmReceptInfo) {
                ConfirmReceptInfo confirmReceptInfo = (ConfirmReceptInfo) result.getData();
                if(confirmReceptInfo != null) {
                    // A reply saying the parcels were already confirmed is shown as a success, so
                    // they are removed from the list, but hasConfirmed stays unchanged.
                    if(confirmReceptInfo.isAlreadyConfirm()) { //已经确认
                        showConfirmResult(getString(R.string.act_myebuy_order_confirmed_already), confirmReceptInfo, true);
                    } else {
                        // The server's own error text is shown. Passing null data means nothing is
                        // removed.
                        showConfirmResult(confirmReceptInfo.getErrMsg(), null, false);
                    }
                } else {
                    showConfirmResult(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), null, false);
                }
            } else {
                showConfirmResult(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), null, false);
            }
        }
    }

    /**
     * The network is checked before the loading view appears, so an offline tap shows only an
     * error toast and leaves the loading view hidden. The task id 1000 lets the shared listener
     * recognize this request.
     */
    private void confirmReceipt(final String orderId, final String ic, final String cshopVendorCode, final String omsOrderId) {
        /**
         *
         *确认收货
         */
        if(!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        showLoadingView();
        ConfirmCShopReceiptTask task = new ConfirmCShopReceiptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderConfirmReceiptActivity", this);
        task.setId(1000);
        task.setOnResultListener(resultListener);
        task.setParams(orderId, ic, cshopVendorCode, omsOrderId);
        task.execute();
    }

    /**
     * Joins each parcel's order-system item ids with "_", e.g. "5", "6", "7" give "5_6_7"; returns
     * null when there are no parcels.
     */
    private String getOmsItemIdsJoined() {
        StringBuilder stringBuilder = null;
        if(orderPackages != null && orderPackages.size() > 0) {
            stringBuilder = new StringBuilder();
            for(int i=0; i<orderPackages.size(); i++) {
                stringBuilder.append(orderPackages.get(i).getOmsItemIds());
                if(i != orderPackages.size() -1) {
                    stringBuilder.append("_");
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * Same join as getOmsItemIdsJoined, using order item ids, for the mode "0" request.
     */
    private String getOrderItemIdsJoined() {
        StringBuilder stringBuilder = null;
        if(orderPackages != null && orderPackages.size() > 0) {
            stringBuilder = new StringBuilder();
            for(int i=0; i<orderPackages.size(); i++) {
                stringBuilder.append(orderPackages.get(i).getOrderItemIds());
                if(i != orderPackages.size() -1) {
                    stringBuilder.append("_");
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * Joins with "," rather than "_": parcels giving "a,b" and "c" produce "a,b,c", one flat list
     * for the success page.
     */
    private String getOmsItemIdsSplitJoined() {
        StringBuilder stringBuilder = null;
        if(orderPackages != null && orderPackages.size() > 0) {
            stringBuilder = new StringBuilder();
            for(int i=0; i<orderPackages.size(); i++) {
                stringBuilder.append(orderPackages.get(i).getOmsItemIdsSplitWithComma());
                if(i != orderPackages.size() -1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * Passed to the adapter so a row's confirm button can report its parcel back to this screen.
     */
    public interface OnReceiptClickListener {
        void onReceiptClick(MyOrderPackage myOrderPackage);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_confirm_recept_statistic_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base class data and overrides only the page name and layers 1, 3 and 4.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getString(R.string.order_confirm_recept_statistic_title));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_confirm_goods_point));
        return pageStatisticsData;
    }
}
