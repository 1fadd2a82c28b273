/*
 * Shows a dialog-style window that lists the payment methods available for one order and starts
 * payment with the chosen one. onCreate checks the intent extras, which must carry an order id. It
 * then builds the views, creates a PayInfo and a PayAssistant, and sends a method query.
 * onNetResult routes replies by task id: 3 fills the list, or on failure pays with WXPAY at once,
 * and 8 moves a successful status query on to toCart4. The adapter's selection callback changes
 * the payInfo given to PayAssistant, and the pay button calls executePay. Each resume schedules a
 * status check 300 ms later, which acts only after a jump to third-party pay; onStop and onDestroy
 * cancel it.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.TSIntentConstants;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSCustomDialog;
import com.mivaro.mobile.ebuy.transaction.common.ui.TSCommonHeaderActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ebuy.transaction.pay.R;
import com.mivaro.mobile.ebuy.transaction.pay.adapter.PayTypeAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.task.PayMethodQueryTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.AliPayResult;
import com.mivaro.mobile.ebuy.transaction.pay.model.PayMethodInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 第三方支付失败以及携带支付方式，弹框是样式
public class Cart3Activity extends TSCommonHeaderActivity implements View.OnClickListener {
    /**
     * Consulted by every PatchProxy.proxy guard in the outer class. When a guard reports
     * isSupported, the method returns at once, or returns the patch result, and skips its own
     * body. Each nested class declares its own field for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分期数
     */
    public String huabeiInstallmentNum;
    /**
     * 支付组件
     */
    public PayAssistant payAssistant;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 再次支付
     */
    private boolean secondPay;
    /**
     * 选中支付方式
     */
    private String selectedPayType;
    /**
     * 支付信息
     */
    private PayInfo payInfo;
    /**
     * 延时任务Handler
     */
    private ActivityHandler handler;
    /**
     * 三方支付状态检查任务
     */
    private Runnable thirdPayCheckRunnable;
    /**
     * 内容视图
     */
    private RelativeLayout mainLayout;
    /**
     * 关闭图标
     */
    private ImageView closeIv;
    /**
     * 支付方式列表视图
     */
    private RecyclerView payTypeRecyclerView;
    /**
     * 确认按钮
     */
    private TextView payTv;
    /**
     * 支付方式信息
     */
    private PayMethodInfo payMethodInfo;
    /**
     * 支付方式适配器
     */
    private PayTypeAdapter payTypeAdapter;
    /**
     * 支付方式列表
     */
    private List<String> payMethodList;

    /**
     * 支付回调
     */
    public PayAssistant.OnPayResultListener payResultListener = new PayAssistant.OnPayResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPayFail(PayAssistant payAssistant, String errorCode, String message) {
            // Every override passes its arguments and their types to the same guard as the outer
            // class, so a patch can replace the whole callback.
            if (PatchProxy.proxy(new Object[]{payAssistant, errorCode, message}, this, changeQuickRedirect, false, 13733,
                    new Class[]{PayAssistant.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // No dialog or toast is shown once the window is closing.
            if (isFinishing()) {
                return;
            }
            // 支付宝回退到电子普通单中
            if (payInfo.mPayType == PayType.ALIPAY) {
                // The error code decides whether the order-page dialog is offered. When
                // isCart3ToOrder is false, control falls through to the generic toast at the end
                // of this method.
                AliPayResult aliPayResult = new AliPayResult(errorCode);
                if (aliPayResult.isCart3ToOrder()) {
                    // Uses an empty title, the failure message as body and a pay_to_order button.
                    // The click handler opens the order page without checking isConfirmBtn.
                    new TSCustomDialog(Cart3Activity.this, "", message, TSCommonUtil.getString(R.string.pay_to_order),
                            new TSCustomDialog.OnDialogClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onBtnClick(boolean isConfirmBtn) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isConfirmBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13734,
                                            new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    TransactionIntent.toOrder(Cart3Activity.this);
                                }
                            }, false).show();
                    return;
                }
            } else if (payInfo.mPayType == PayType.WXPAY && payInfo.mPayFrom == PayFrom.CART3) {
                // One specific error code gets a fixed tip dialog instead of the message sent
                // back.
                if ("20190312".equals(errorCode)) {
                    new TSCustomDialog(Cart3Activity.this, "",
                            TSCommonUtil.getString(R.string.ts_pay_order_fail_wx_tips),
                            TSCommonUtil.getString(R.string.app_dialog_confirm), null, false).show();
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    displayToast(message);
                    return;
                }
                displayToast(TSCommonUtil.getString(R.string.pay_order_fail));
                return;
            }
            // Generic path. For example, an ALIPAY failure whose code is not an order redirect and
            // whose message is null shows the pay_order_fail text.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.pay_order_fail);
            }
            displayToast(message);
        }

        @Override
        public void onPayCancel(PayAssistant payAssistant) {
        }

        @Override
        public boolean onPaySuccess(PayAssistant payAssistant) {
            return false;
        }
    };

    /**
     * @Description: ActivityHandler处理消息，避免内存泄漏
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A weak reference, so a pending message does not keep a finished activity reachable.
         */
        WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13737,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only delegates to Handler. In this class the handler is used for postDelayed
            // runnables, not messages.
            super.handleMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13711,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 统计页面属性设置
        setContentView(R.layout.ts_cart3_activity, false, true, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // width and sizes to its content.
        getWindow().setLayout(-1, -2);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100083/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart3_mini));
        // Created before initData. onResume creates it again if it is null.
        this.handler = new ActivityHandler(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getValidExtras();
        // getValidExtras has already shown a toast and reported the error, so the only thing left
        // is to close.
        if (bundle == null) {
            finish();
            return;
        }
        // Order matters. The arguments come first because orderId feeds PayInfo. Views must be
        // bound before the height, list and listeners touch them. The adapter must exist before
        // bindListeners sets its callback.
        parseArguments(bundle);
        bindViews();
        adjustMinimumHeight();
        initPayTypeList();
        bindListeners();
        // 初始化支付组件，包括设置支付回调参数、支付回调等
        initPayAssistant();
        // 查询支持的支付方式
        queryPayMethods();
        // 支付方式弹框曝光上报
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7","3"));
        // Both exposure events are sent on every creation, with the same ids that onClick later
        // uses for the close and pay clicks.
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7", "4"));
    }

    /**
     * 获取绑定的参数
     */
    private Bundle getValidExtras() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13713,
                new Class[0], Bundle.class);
        if (patchResult.isSupported) {
            return (Bundle) patchResult.result;
        }
        // Three checks, each of which shows a parse-error toast, reports the page error and
        // returns null.
        Intent intent = getIntent();
        if (intent == null){
            displayToast(R.string.network_parser_error);
            reportPageError();
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null){
            displayToast(R.string.network_parser_error);
            reportPageError();
            return null;
        }
        String orderId = extras.getString("orderId");
        // For example, extras whose orderId is "" or absent fail here even though the bundle
        // itself exists.
        if (TextUtils.isEmpty(orderId)) {
            displayToast(R.string.network_parser_error);
            reportPageError();
            return null;
        }
        return extras;
    }

    /**
     * 上报页面错误
     */
    private void reportPageError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs a PAY-module failure under the cart3 statistic name with the page-error text. The
        // class name is the source.
        TSStatisticTool.fail(getString(R.string.ts_pay_statistic_cart3), getClass().getName(),
                "", "spps-gwc3-20001", getString(R.string.ts_pay_statistic_cart3_page_err), null, TSStatisticTool.ModuleTypeEnum.PAY);
    }

    /**
     * 解析参数
     *
     * @param extras 扩展数据
     */
    private void parseArguments(Bundle extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 13715, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Already known to be non-empty, because getValidExtras rejected empty ids.
        this.orderId = extras.getString("orderId");
        // A Bundle gives false for a missing boolean and null for missing strings, so absent
        // extras leave these at their defaults.
        this.secondPay = extras.getBoolean("second_pay");
        this.huabeiInstallmentNum = extras.getString("huabei_installment_num");
        this.selectedPayType = extras.getString(TSIntentConstants.CART3_PAY_TYPE);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mainLayout = (RelativeLayout) findViewById(R.id.ts_cart3_main_rl);
        this.closeIv = (ImageView) findViewById(R.id.ts_cart3_close_iv);
        this.payTypeRecyclerView = (RecyclerView) findViewById(R.id.ts_cart3_pay_type_rv);
        this.payTv = (TextView) findViewById(R.id.ts_cart3_pay_tv);
    }

    /**
     * 调整最小高度
     */
    private void adjustMinimumHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content keeps at least 30% of the screen height. For example, 2000 px gives a
        // minimum of 600, and the cast truncates any fraction.
        double d = TSCommonUtil.getScreenHeight(this) * 0.3d;
        this.mainLayout.setMinimumHeight((int) d);
    }

    /**
     * 初始化支付类型列表
     */
    private void initPayTypeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes repeated calls harmless. showPayMethods calls this again only if
        // the adapter is still missing.
        if (this.payTypeAdapter == null) {
            this.payMethodList = new ArrayList<>();
            this.payTypeAdapter = new PayTypeAdapter(this, this.payMethodList);
            this.payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.payTypeRecyclerView.setAdapter(this.payTypeAdapter);
        }
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.closeIv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        // Adapter codes map to payment types: "1" sets ALIPAY and "4" sets WXPAY, while "0" and
        // any other code leave payInfo unchanged. payInfo is only assigned in initPayAssistant,
        // which runs after this method, so selection must not be reported before then.
        this.payTypeAdapter.setCallback(new PayTypeAdapter.OnPayTypeSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayTypeChanged(String type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 13735,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("1".equals(type)) {
                    payInfo.updatePayType(PayType.ALIPAY);
                } else if ("4".equals(type)) {
                    payInfo.updatePayType(PayType.WXPAY);
                } else if ("0".equals(type)) {
                    // "0" 不切换支付方式
                }
            }
        });
    }

    /**
     * 初始化支付组件
     */
    private void initPayAssistant() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts with no pay type (null). The type is set later by the selection callback or by
        // the WXPAY fallback.
        payInfo = new PayInfo(this.orderId, PayFrom.CART3, null);
        payAssistant = new PayAssistant(this, payInfo);
        payAssistant.setOnPayResultListener(payResultListener);
    }

    /**
     * 支付方式查询
     */
    private void queryPayMethods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Task id 3 routes the reply to handlePayMethodResult in onNetResult. The module settings
        // describe how a failure is reported to statistics.
        PayMethodQueryTask task = new PayMethodQueryTask(this.payInfo.mOrderId);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity",
                "ofs-yzmtc-20003", R.string.ts_pay_statistic_cart3_module_20008_err);
        task.setId(3);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.handler == null) {
            this.handler = new ActivityHandler(this);
        }
        // Created only once, so the removeCallbacks calls in onStop and onDestroy match the same
        // instance that was posted.
        if (this.thirdPayCheckRunnable == null) {
            this.thirdPayCheckRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13736,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    submitThirdPayCheck();
                }
            };
        }
        // Posted on every resume, for example when returning from a payment app. onStop removes it
        // if the 300 ms have not yet passed.
        this.handler.postDelayed(this.thirdPayCheckRunnable, 300);
    }

    /**
     * 申请订单状态查询
     */
    private void submitThirdPayCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.payAssistant == null) {
            return;
        }
        // Acts only when PayAssistant reports a jump to third-party pay. The flag is cleared
        // afterwards, so a later resume does not query again.
        if (this.payAssistant.isToThirdPay()) {
            String thirdPayStatus = this.payAssistant.getThirdPayType();
            // Queries with an empty first argument and the type given by getThirdPayType. Task id
            // 8 routes the reply to handleThirdPayResult.
            com.mivaro.mobile.ebuy.transaction.pay.task.PayStatusQueryTask task = new com.mivaro.mobile.ebuy.transaction.pay.task.PayStatusQueryTask("", thirdPayStatus);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY,
                    "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity",
                    "spps-gwc3-20008", R.string.ts_pay_statistic_cart3_module_20008_err);
            task.setId(8);
            task.setLoadingType(1);
            executeNetTask(task);
            this.payAssistant.setToThirdPay(false);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13724,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies with any id other than 3 or 8 are ignored.
        int id = task.getId();
        if (id == 3) {
            handlePayMethodResult(result);
        } else if (id == 8) {
            handleThirdPayResult(result);
        }
    }

    /**
     * 处理三方支付结果
     */
    private void handleThirdPayResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13725,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Only a successful status moves on to toCart4; a failed query does nothing here.
        if (result.isSuccess()) {
            if (this.payAssistant != null) {
                this.payAssistant.toCart4();
            }
        }
    }

    /**
     * 处理支付方式结果
     */
    private void handlePayMethodResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13726,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Hides the loading view on both outcomes, and only when the window is not finishing.
        hideLoadingView();
        if (result.isSuccess()) {
            this.payMethodInfo = (PayMethodInfo) result.getData();
            showPayMethods();
        } else {
            // If the query fails, no list is shown: the type is forced to WXPAY and payment starts
            // at once.
            this.payInfo.updatePayType(PayType.WXPAY);
            this.payAssistant.executePay();
        }
    }

    /**
     * 展示支付方式
     */
    private void showPayMethods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null result or an empty method list closes the window, so the list below always has at
        // least one entry.
        if (this.payMethodInfo == null) {
            finish();
            return;
        }
        List<String> list = this.payMethodInfo.getPayMethodList();
        if (ListUtil.isEmpty(list)) {
            finish();
            return;
        }
        // mainLayout is made visible only here, once a non-empty list has arrived.
        this.mainLayout.setVisibility(View.VISIBLE);
        // The adapter normally exists from initData. Otherwise the fetched list becomes the
        // backing list and the adapter is built around it.
        if (this.payTypeAdapter != null) {
            this.payTypeAdapter.setItems(list);
        } else {
            this.payMethodList = list;
            initPayTypeList();
        }
        // The type passed in from the extras wins when it maps to a code. For example, "ALIPAY"
        // gives "1"; with no usable type, the first returned method is selected.
        String payTypeCode = mapPayTypeToCode(this.selectedPayType);
        if (!TextUtils.isEmpty(payTypeCode)) {
            this.payTypeAdapter.setSelectedType(payTypeCode);
        } else {
            this.payTypeAdapter.setSelectedType(list.get(0));
        }
    }

    /**
     * 将支付类型映射为对应的code
     */
    private String mapPayTypeToCode(String payType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 13728,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String code = null;
        // Compares against enum names, so the codes match those handled by the selection callback.
        // A null or unknown type matches neither and yields null, which the caller checks with
        // isEmpty.
        if (PayType.WXPAY.name().equals(payType)) {
            code = "4";
        } else if (PayType.ALIPAY.name().equals(payType)) {
            code = "1";
        }
        return code;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels a status check that is still pending, so it cannot run while the window is
        // hidden.
        if (this.handler != null && this.thirdPayCheckRunnable != null) {
            this.handler.removeCallbacks(this.thirdPayCheckRunnable);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also drops the handler. onResume would create a new one if it were ever needed again.
        if (this.handler != null && this.thirdPayCheckRunnable != null) {
            this.handler.removeCallbacks(this.thirdPayCheckRunnable);
            this.handler = null;
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13731,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Also used in onCreate as the statistics page name.
        return getString(R.string.shoppingcart_cart3_page_title);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13732,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The close icon reports its click with the "3" event and then closes the window without
        // paying.
        if (view.getId() == R.id.ts_cart3_close_iv) {
            // 支付方式窗口关闭点击上报
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7", "3"));
            finish();
        } else if (view.getId() == R.id.ts_cart3_pay_tv) {
            // 立即支付点击上报
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7", "4"));
            // Pays with whatever type payInfo holds at that moment: the preselected one, the
            // user's choice, or none if the adapter never reported a code it maps.
            this.payAssistant.executePay();
        }
    }
}
