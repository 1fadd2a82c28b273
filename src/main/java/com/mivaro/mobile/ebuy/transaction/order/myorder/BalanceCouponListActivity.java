/*
 * Shows the coupons that can be applied to an order awaiting payment, lets the user pick and save
 * coupons, and then starts payment. Three network tasks report to the single onResult listener and
 * are told apart by their ids: 1011 loads the coupon list, 1012 saves the selection and 1013
 * checks the coupons before paying. The list load fills couponInfo, and later save results copy
 * their totals into it. The initialLoad flag decides which view a list load lands on. The bottom
 * bar switches between a confirm-use bar in all-coupons mode and a payment summary in the checked
 * and no-coupon modes, matching adapter display modes 0, 1 and 2.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.BalanceCouponAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.BalanceCouponTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCouponInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SaveCouponTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

/**
 * 订单待结算优惠券列表页
 */
public class BalanceCouponListActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class and its listeners. When the guard
     * reports the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    private TextView actionText;
    private LinearLayout unusedCouponLayout;
    private ListView couponListView;
    private BalanceCouponAdapter couponAdapter;
    private RelativeLayout goPayLayout;
    private TextView actualPaymentText;
    private TextView discountText;
    private RelativeLayout confirmUseLayout;
    private CheckBox selectCheckBox;
    private String vendorCode;
    /**
     * False only after a save found expired coupons; the next list result then shows all coupons
     * and sets it back to true.
     */
    private boolean initialLoad = false;
    /**
     * When this is "1", handlePaidFlag opens toCart3 instead of starting payment.
     */
    private String checkStandFlag;
    /**
     * "13" builds a PayType.ALIPAY PayInfo, "08" builds PayType.WXPAY, and any other value,
     * including null, builds PayType.PREPARE_PAY.
     */
    private String payType;
    /**
     * "01" selects the first set of SPM click codes in handlePaidFlag; any other value selects the
     * second set.
     */
    private String pageFrom;
    /**
     * Assigned by every successful 1011 result, even one whose retCode is not "0".
     * showPaymentSummary reads it without a null check, so a list must have loaded before the
     * checked or no-coupon views are shown.
     */
    private BalanceCouponInfoModel couponInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect handles onCreate, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12362, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_activity_balance_coupon_list, true);
        Intent data = getIntent();
        // Each extra is read only when present. Missing extras leave their fields null, and those
        // nulls are passed on as they are to the tasks and to the flag checks.
        if (data != null) {
            if (data.hasExtra("orderId")) {
                orderId = data.getStringExtra("orderId");
            }
            if (data.hasExtra("checkStandFlag")) {
                checkStandFlag = data.getStringExtra("checkStandFlag");
            }
            if (data.hasExtra("vendorCode")) {
                vendorCode = data.getStringExtra("vendorCode");
            }
            if (data.hasExtra("payType")) {
                payType = data.getStringExtra("payType");
            }
            if (data.hasExtra("pageFrom")) {
                pageFrom = data.getStringExtra("pageFrom");
            }
        }
        setHeaderTitle(R.string.act_commotity_quan_can_user);
        setSatelliteMenuVisible(false);
        initViews();
        // Set before the first request so that the first list result shows checked coupons when
        // the adapter already has a selection, and all coupons otherwise.
        initialLoad = true;
        requestCouponList();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12363, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // The action starts with empty text. The click acts only while the text equals
        // amend_coupon, which only showCheckedCoupons sets; showAllCoupons and showNoCoupons clear
        // it, which makes the action inert.
        actionText = builder.addTextAction("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12380, new Class[]{View.class}, Void.TYPE).isSupported && actionText.getText().equals(getString(R.string.amend_coupon))) {
                    StatisticsTools.setClickEvent("1220320");
                    showAllCoupons();
                }
            }
        });
    }

    /**
     * 初始化布局部件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unusedCouponLayout = findViewById(R.id.ll_unuse_coupon);
        Button useCoupon = findViewById(R.id.btn_use_coupon);
        useCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12381, new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("1220320");
                    showAllCoupons();
                }
            }
        });
        couponListView = findViewById(R.id.lv_coupon);
        // The adapter keeps the user's selection. confirmUseCoupons and the 1011 branch of
        // onResult read that selection through getSelectedCoupons.
        couponAdapter = new BalanceCouponAdapter(this);
        couponListView.setAdapter(couponAdapter);
        goPayLayout = findViewById(R.id.rl_go_pay);
        TextView goPayText = findViewById(R.id.tv_go_pay);
        actualPaymentText = findViewById(R.id.tv_actual_payment);
        discountText = findViewById(R.id.tv_use_coupon_number_discount);
        goPayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12382, new Class[]{View.class}, Void.TYPE).isSupported) {
                    submitPayCheck();
                }
            }
        });
        confirmUseLayout = findViewById(R.id.rl_confirm_use_content);
        TextView confirmUseText = findViewById(R.id.tv_confirm_use_coupon);
        confirmUseText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12383, new Class[]{View.class}, Void.TYPE).isSupported) {
                    confirmUseCoupons();
                }
            }
        });
        selectCheckBox = findViewById(R.id.cb_select);
        // Starts checked so that the best-group toggle's first tap deselects.
        selectCheckBox.setChecked(true);
        LinearLayout bestGroupLayout = findViewById(R.id.ll_use_best_group);
        bestGroupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12384, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The current state is read before flipping. For example, checked true becomes
                    // false and the adapter is told selectCoupons(false), so the checkbox and the
                    // adapter stay in step.
                    boolean isChecked = selectCheckBox.isChecked();
                    selectCheckBox.setChecked(!isChecked);
                    couponAdapter.selectCoupons(!isChecked);
                }
            }
        });
    }

    /**
     * 显示底部付款统计摘要
     */
    private void showPaymentSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is changed only when it differs from the target, so repeated calls have no
        // effect.
        if (goPayLayout.getVisibility() != View.VISIBLE) {
            goPayLayout.setVisibility(View.VISIBLE);
        }
        if (confirmUseLayout.getVisibility() != View.GONE) {
            confirmUseLayout.setVisibility(View.GONE);
        }
        // An empty total shows the prefix with "0". Otherwise the formatted price goes through
        // setSmallNumTextSize with size 24.
        if (!TextUtils.isEmpty(couponInfo.getTotalBalance())) {
            actualPaymentText.setText(getString(R.string.act_cart2_rmb_prefix, TSCommonUtil.setSmallNumTextSize(OrderActionHelper.formatPrice(couponInfo.getTotalBalance()), 24)));
        } else {
            actualPaymentText.setText(getString(R.string.act_cart2_rmb_prefix, "0"));
        }
        // Builds the discount line from the checked quantity and the formatted total adjustment,
        // and colours both values with act_myebuy_text_main.
        TSCommonUtil.setTextColor(getString(R.string.already_num_coupon_money, couponInfo.getCheckedQty(), OrderActionHelper.formatPrice(couponInfo.getTotalAdjust())), discountText, couponInfo.getCheckedQty(), ContextCompat.getColor(this, R.color.act_myebuy_text_main), OrderActionHelper.formatPrice(couponInfo.getTotalAdjust()), ContextCompat.getColor(this, R.color.act_myebuy_text_main));
    }

    /**
     * 显示底部确认使用优惠券布局
     */
    private void showConfirmLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (goPayLayout.getVisibility() != View.GONE) {
            goPayLayout.setVisibility(View.GONE);
        }
        if (confirmUseLayout.getVisibility() != View.VISIBLE) {
            confirmUseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求优惠券列表
     */
    private void requestCouponList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView();
        OrderCouponInfoTask task = new OrderCouponInfoTask(BalanceCouponListActivity.class.getName(), this);
        task.setParams(orderId, vendorCode);
        // The id routes this response to the list-loading branch of onResult.
        task.setId(1011);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 付款结算页优惠券提交核对
     */
    private void submitPayCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1220319");
        showLoadingView(false);
        BalanceCouponTask task = new BalanceCouponTask(BalanceCouponListActivity.class.getName(), this);
        task.setParams(orderId, vendorCode);
        // The id routes this response to the pre-payment check branch, whose success leads to
        // handlePaidFlag.
        task.setId(1013);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12369, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the same statistic string as the page name in getPageStatisticsData.
        return getString(R.string.order_el_coupon_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12370, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getString(R.string.order_el_coupon_statistic));
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_end_pay_point));
        return statisticsData;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12371, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view is hidden for every task id and outcome before branching.
        hideLoadingView();
        if (task.getId() == 1011) {
            //待结算优惠券列表
            CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
            if (result.isSuccess()) {
                couponInfo = (BalanceCouponInfoModel) result.getData();
                // Data reaches the adapter only when retCode is "0" and the full list is
                // non-empty. Otherwise the adapter keeps its old data and errMsg is toasted,
                // including for a "0" reply with an empty list.
                if ("0".equals(couponInfo.getRetCode()) && couponInfo.getAllCouponList() != null && couponInfo.getAllCouponList().size() > 0) {
                    couponAdapter.setData(couponInfo.getAllCouponList(), couponInfo.getBestCouponList());
                    // For example, the first load after onCreate takes the selection branch, while
                    // a reload triggered by expired coupons takes this branch and shows all
                    // coupons.
                    if (!initialLoad) {
                        // 优惠券失效后重新加载时显示全部
                        initialLoad = true;
                        showAllCoupons();
                    } else if (!couponAdapter.getSelectedCoupons().isEmpty()) {
                        // 有选中时显示已使用优惠券
                        showCheckedCoupons();
                    } else {
                        // 未选中时显示全部
                        showAllCoupons();
                    }
                } else {
                    displayToast(couponInfo.getErrMsg());
                }
            } else {
                displayToast(result.getErrorMessage());
            }
        } else if (task.getId() == 1012) {
            //保存选中的优惠券
            CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
            if (result.isSuccess()) {
                BalanceCouponInfoModel orderCouponInfo = (BalanceCouponInfoModel) result.getData();
                if ("0".equals(orderCouponInfo.getRetCode())) {
                    // A save result is ignored if no coupon list was ever loaded, because the
                    // totals have nowhere to be stored.
                    if (couponInfo != null) {
                        // The totals are copied before choosing a view, because showCheckedCoupons
                        // and showNoCoupons both render them through showPaymentSummary.
                        couponInfo.setTotalBalance(orderCouponInfo.getTotalBalance());
                        couponInfo.setTotalAdjust(orderCouponInfo.getTotalAdjust());
                        couponInfo.setCheckedQty(orderCouponInfo.getCheckedQty());
                        // The failed-coupon list is checked before the checked list. Any expired
                        // coupon therefore forces a full reload, with initialLoad false so that
                        // the reload opens in all-coupons mode.
                        if (orderCouponInfo.getFailCouponList() != null && orderCouponInfo.getFailCouponList().size() > 0) {
                            // 已使用的优惠券在保存时已经失效，则显示errMsg，然后刷新页面
                            displayToast(orderCouponInfo.getErrMsg());
                            initialLoad = false;
                            requestCouponList();
                        } else if (orderCouponInfo.getCheckedCouponList() != null && orderCouponInfo.getCheckedCouponList().size() > 0) {
                            // After a successful save with checked coupons, the view switches to
                            // the payment summary with the amend action.
                            initialLoad = true;
                            showCheckedCoupons();
                        } else {
                            // An empty checked list means the order uses no coupon, so the
                            // no-coupon layout and the summary are shown.
                            showNoCoupons();
                        }
                    }
                } else {
                    displayToast(orderCouponInfo.getErrMsg());
                }
            } else {
                displayToast(result.getErrorMessage());
            }
        } else if (task.getId() == 1013) {
            //付款结算页优惠券提交核对
            CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
            if (result.isSuccess()) {
                BalanceCouponInfoModel orderCouponInfo = (BalanceCouponInfoModel) result.getData();
                if ("0".equals(orderCouponInfo.getRetCode())) {
                    // Payment is started, or the page is left, only after the server accepts the
                    // coupons.
                    handlePaidFlag(orderCouponInfo.getHasPaidFlag());
                } else {
                    displayToast(orderCouponInfo.getErrMsg());
                    // On a rejected check, the list reloads with initialLoad unchanged, so it
                    // reopens in checked or all mode depending on the adapter's selection.
                    requestCouponList();
                }
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * hasPaidFlag为1时跳转到购物车4页面，checkStandFlag为1时跳转到购物车3页面，否则发起支付
     */
    private void handlePaidFlag(String hasPaidFlag) {
        if (PatchProxy.proxy(new Object[]{hasPaidFlag}, this, changeQuickRedirect, false, 12372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order of checks matters: an already-paid order goes to toNewCart4 even when
        // checkStandFlag is "1". Both redirect branches finish this page.
        if ("1".equals(hasPaidFlag)) {
            TransactionIntent.toNewCart4(this, orderId);
            finish();
        } else if ("1".equals(checkStandFlag)) {
            TransactionIntent.toCart3(this, orderId, true);
            finish();
        } else {
            PayInfo payInfo;
            if ("13".equals(payType)) {
                payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT, PayType.ALIPAY);
                if ("01".equals(pageFrom)) {
                    StatisticsTools.setSPMClick("778", "026", "778026035", null, null);
                } else {
                    StatisticsTools.setSPMClick("776", "038", "776038031", null, null);
                }
            } else if ("08".equals(payType)) {
                payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT, PayType.WXPAY);
                if ("01".equals(pageFrom)) {
                    StatisticsTools.setSPMClick("778", "026", "778026031", null, null);
                } else {
                    StatisticsTools.setSPMClick("776", "038", "776038027", null, null);
                }
            } else {
                payInfo = new PayInfo(orderId, "", PayFrom.DEFAULT, PayType.PREPARE_PAY);
                if ("01".equals(pageFrom)) {
                    StatisticsTools.setSPMClick("778", "026", "778026033", null, null);
                } else {
                    StatisticsTools.setSPMClick("776", "038", "776038029", null, null);
                }
            }
            // Every PayInfo built above gets prepare type "02" before pay is called.
            payInfo.mPrepareType = "02";
            TransactionApplication.getTransactionService().pay(this, payInfo, payCallback);
        }
    }

    /**
     * Every outcome finishes this page. success returns false, and fail finishes before it toasts
     * the error, falling back to pay_order_fail when errorInfo is empty.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        @Override
        public boolean success() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12377, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            finish();
            return false;
        }

        @Override
        public void fail(String errorInfo) {
            if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 12378, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
            if (TextUtils.isEmpty(errorInfo)) {
                displayToast(R.string.pay_order_fail);
            } else {
                displayToast(errorInfo);
            }
        }

        @Override
        public void cancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12379, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            finish();
        }
    };

    /**
     * 显示全部优惠券
     */
    private void showAllCoupons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All-coupons mode: list visible, confirm bar shown, adapter display mode 0.
        setHeaderTitle(R.string.act_commotity_quan_can_user);
        actionText.setText("");
        if (unusedCouponLayout.getVisibility() != View.GONE) {
            unusedCouponLayout.setVisibility(View.GONE);
        }
        if (couponListView.getVisibility() != View.VISIBLE) {
            couponListView.setVisibility(View.VISIBLE);
        }
        showConfirmLayout();
        couponAdapter.setDisplayMode(0);
    }

    /**
     * 显示已使用的优惠券
     */
    private void showCheckedCoupons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked mode: list visible, amend action enabled, payment summary shown, adapter display
        // mode 1.
        setHeaderTitle(R.string.already_used_coupon);
        actionText.setText(R.string.amend_coupon);
        if (unusedCouponLayout.getVisibility() != View.GONE) {
            unusedCouponLayout.setVisibility(View.GONE);
        }
        if (couponListView.getVisibility() != View.VISIBLE) {
            couponListView.setVisibility(View.VISIBLE);
        }
        showPaymentSummary();
        couponAdapter.setDisplayMode(1);
    }

    /**
     * 不使用优惠券
     */
    private void showNoCoupons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No-coupon mode: list hidden, unused-coupon layout shown, summary shown, adapter display
        // mode 2.
        setHeaderTitle(R.string.already_used_coupon);
        actionText.setText("");
        if (unusedCouponLayout.getVisibility() != View.VISIBLE) {
            unusedCouponLayout.setVisibility(View.VISIBLE);
        }
        if (couponListView.getVisibility() != View.GONE) {
            couponListView.setVisibility(View.GONE);
        }
        showPaymentSummary();
        couponAdapter.setDisplayMode(2);
    }

    /**
     * 确认使用已选中的优惠券
     */
    private void confirmUseCoupons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1220321");
        showLoadingView();
        SaveCouponTask task = new SaveCouponTask(BalanceCouponListActivity.class.getName(), this);
        // Sends the adapter's current selection; the 1012 branch of onResult decides the next
        // view.
        task.setParams(orderId, vendorCode, couponAdapter.getSelectedCoupons());
        task.setId(1012);
        task.setOnResultListener(this);
        task.execute();
    }
}
