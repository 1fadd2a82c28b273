/*
 * Runs one payment for an order through Alipay or WeChat Pay and reports the outcome to an
 * OnPayResultListener. executePay picks the channel from PayInfo.mPayType. The ALIPAY, WXPAY and
 * WXPAY_WAP types first run a JSON task whose response comes back through onResult, keyed by task
 * id 10 or 12. The WITH_ORDERINFO types skip that request and use the order string already held in
 * PayInfo. Alipay's blocking SDK call runs on a worker thread and posts its result map to
 * AliPayHandler, while WeChat's result arrives later through a listener registered on
 * TSWXPayManager. On success the listener may take over; otherwise toCart4 opens the result page.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.pay.task.AlipayPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.WxPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.AliPayResult;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.transaction.config.TSWXPayManager;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付助手
 *
 */
public class PayAssistant implements SuningNetTask.OnResultListener {
    /**
     * Robust patch redirect consulted by the PatchProxy.proxy checks at the top of most methods;
     * when a check reports the call as supported, the method returns at once, with the patched
     * result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host screen used to launch both payment SDKs, show and hide the loading view, and decide
     * whether a result is still worth delivering; the Alipay handler and both WeChat paths bail
     * out when it is finishing.
     */
    private Activity activity;
    /**
     * 基础支付信息
     */
    private PayInfo payInfo;
    /**
     * executePay, dispatchPay, startWxPay, parseWxPayResult and sendWxPayRequest call this without
     * a null check, so set it through setOnPayResultListener before executePay.
     */
    public OnPayResultListener mListener;
    //下单来源，购物车2下单时为2
    private int payFromType;
    /**
     * Built in the constructor with the no-argument Handler constructor, so it is bound to the
     * looper of whichever thread creates the PayAssistant; Alipay results are handled on that
     * thread.
     */
    public AliPayHandler mHandler;
    //支付宝分期使用
    private String periodNum;
    //是否免息分期
    private boolean hasFreeInterestFlag;
    //记录是否唤起第三方支付标识
    private boolean toThirdPay;
    //区分支付宝微信支付
    private String thirdPayType;
    //可用支付渠道
    private String enablePayChannels;
    //是否挽留过支付，用于统计
    private boolean hasBackDetainment = false;
    /**
     * Error code passed to onPayFail when the WeChat app is not installed for a non-PINGO order,
     * so the listener can tell this case apart from failures that carry an empty code.
     */
    public static final String UNINSTAL_ERROR = "20190312";

    /**
     * Only stores its inputs and creates mHandler; nothing is sent until executePay or one of the
     * sendAliPayRequest overloads runs.
     */
    public PayAssistant(Activity activity, PayInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
        mHandler = new AliPayHandler(this);
    }

    /**
     * 支付完毕
     */
    public void toCart4() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13643, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Called after a success that the listener did not claim (or when there is no listener);
        // it opens the new result page for this order id.
        TransactionIntent.toNewCart4(activity, payInfo.mOrderId);
    }

    /**
     * 获取客户端和渠道信息
     * MOBILE|服务编码02|系统编码01|版本号|渠道号
     *
     * @return 客户端信息
     */
    public static String getClientInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13644, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Produces a pipe-separated string of three fixed fields, then the app version and channel
        // id; for example, versionName "V" and channelID "C" give "MOBILE|02|01|V|C".
        DeviceInfoService deviceInfoService = TransactionApplication.getDeviceInfoService();
        return "MOBILE|02|01" + "|" + deviceInfoService.versionName + "|" + deviceInfoService.channelID;
    }

    /**
     * 执行请求
     *
     * @param task
     */
    private void executeTask(final SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13645, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task is ignored. Otherwise this instance becomes the result listener, so onResult
        // can route by task id, and lifecycleCallbacks shows or hides the loading view around the
        // request.
        if (null != task) {
            task.setOnResultListener(this);
            task.setLifecycleCallbacks(lifecycleCallbacks);
            task.execute();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13646, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A canceled task's response is dropped, and no listener callback fires for it.
        if (task.isCanceled())//任务已经被取消，则返回结果不处理
        {
            return;
        }
        // Ids 10 and 12 are the ones set in sendAliPayRequest and startWxPay; a task with any
        // other id is ignored here.
        switch (task.getId()) {
            case 10:
                handleAliPayRequestResult(result);
                break;
            case 12:
                handleWxPayRequestResult(result);
                break;
        }
    }

    /**
     * 执行支付<br/>
     * 判断使用哪个渠道支付<br/>
     */
    public void executePay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13647, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no PayInfo there is nothing to dispatch, so the failure is reported with an empty
        // code and message.
        if (payInfo == null) {
            mListener.onPayFail(this, "", "");
            return;
        }
        // payFromType stays 0 unless the order comes from CART2; the value is passed into both
        // AlipayPayTask and WxPayTask.
        if (payInfo.mPayFrom == PayFrom.CART2) {
            payFromType = 2;
        }
        dispatchPay(payInfo.mPayType);
    }

    /**
     * 执行支付分发
     *
     * @param payType
     */
    private void dispatchPay(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 13648, new Class[]{PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payType == null) {
            mListener.onPayFail(this, "", "");
            return;
        }
        // Clears any free-interest flag from an earlier attempt; only the three-argument
        // sendAliPayRequest can set it true again.
        setHasFreeInterestFlag(false);
        // ALIPAY asks the server for a signed order string and ALIPAY_WITH_ORDERINFO uses
        // payInfo.orderInfo directly. WXPAY and WXPAY_WAP request WeChat parameters, and
        // WXPAY_WITH_ORDERINFO parses them from orderInfo as JSON. Any other type does nothing and
        // fires no callback.
        switch (payType) {
            case ALIPAY:
                sendAliPayRequest();
                break;
            case ALIPAY_WITH_ORDERINFO:
                startAliPay(payInfo.orderInfo, payInfo.isShowPayLoading);
                break;
            case WXPAY:
            case WXPAY_WAP:
                startWxPay();
                break;
            case WXPAY_WITH_ORDERINFO:
                parseWxPayResult(payInfo.orderInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 发送支付宝支付请求 - 支付宝不分期
     */
    public void sendAliPayRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13649, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With null channel, period and free-interest values, no installment is requested and the
        // free-interest flag ends up false.
        sendAliPayRequest(null, null, null);
    }

    /**
     * 发送支付宝支付请求 - 支付宝分期
     *
     * @param channelCode
     * @param period
     * @param freeInterest
     */
    public void sendAliPayRequest(String channelCode, String period, String freeInterest) {
        if (PatchProxy.proxy(new Object[]{channelCode, period, freeInterest}, this, changeQuickRedirect, false, 13650, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag turns true only when a period is given and freeInterest is exactly "1"; for
        // example, period "6" with freeInterest "0" or null leaves it false.
        if (!Utils.isEmpty(period) && "1".equals(freeInterest)) {
            setHasFreeInterestFlag(true);
        } else {
            setHasFreeInterestFlag(false);
        }
        AlipayPayTask alipayPayTask = new AlipayPayTask(payInfo.mOrderId, payInfo.mPrepareType,
                channelCode, period, freeInterest, payFromType);
        // The statistics context falls back to this class's name when no activity is held.
        alipayPayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, activity != null ? activity.getClass().getName() :
                        "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "ofs-yzmtc-20002",
                R.string.ts_pay_statistic_cart3_module_20006_err);
        // Id 10 makes onResult route the response to handleAliPayRequestResult.
        alipayPayTask.setId(10);
        executeTask(alipayPayTask);
    }

    /**
     * 处理支付宝请求结果
     *
     * @param result
     */
    private void handleAliPayRequestResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13651, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response data is turned into a string and used as the Alipay order string, always
        // without the SDK's own loading dialog.
        if (result.isSuccess()) {// 成功
            startAliPay(String.valueOf(result.getData()), false);
        } else {// 失败
            // The server's error message is used when present, otherwise a default string; with no
            // listener the failure is silent.
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_eaj02);
                }
                mListener.onPayFail(this, "", errMsg);
            }
        }
    }

    /**
     * 调起支付宝支付
     *
     * @param orderInfo          仅用于调起支付宝支付
     * @param isShowPayLoading 是否显示加载框
     */
    private void startAliPay(final String orderInfo, boolean isShowPayLoading) {
        if (PatchProxy.proxy(new Object[]{orderInfo, new Byte(isShowPayLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13652, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. Its
        // result map is posted to mHandler, and the result is handled on the handler's looper
        // rather than on this worker thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13661, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Message message = new Message();
                message.obj = alipay.payV2(orderInfo, isShowPayLoading);
                mHandler.sendMessage(message);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理支付宝结果的Handler，弱引用持有PayAssistant
     */
    public static class AliPayHandler extends Handler {
        /**
         * Holds the assistant weakly, so a pending result message does not keep the assistant and
         * its activity alive.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<PayAssistant> assistantRef;

        AliPayHandler(PayAssistant assistant) {
            assistantRef = new WeakReference<>(assistant);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13663, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            PayAssistant assistant = assistantRef.get();
            // The result is discarded, with no callback, when the assistant has been collected or
            // its activity is finishing.
            if (assistant == null || assistant.activity.isFinishing()) {
                return;
            }
            // message.obj is the map returned by payV2 in startAliPay.
            AliPayResult aliPayResult = new AliPayResult((Map<String, String>) message.obj);
            if (aliPayResult.isSuccess()) {
                // A listener returning true handles the success itself; a false return or a
                // missing listener opens the result page instead.
                if (assistant.mListener == null || !assistant.mListener.onPaySuccess(assistant)) {
                    // 跳转结果页
                    assistant.toCart4();
                }
                // Success after a back-press detainment is logged as its own event, in addition to
                // the normal flow.
                if (assistant.isHasBackDetainment()) {
                    // 统计挽留支付次数
                    TSStatisticTool.fail(TSCommonUtil.getString(R.string.ts_pay_module_detainment),
                            "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20019_001", "", null, TSStatisticTool.ModuleTypeEnum.PAY);
                }
            } else {
                // Cancel and other failures both log a pay-failed event whose code ends in the
                // Alipay result status; for example, status "X" gives "spps-gwc3-20014_X". Only
                // the failure branch passes the status and message to the listener.
                if (aliPayResult.isCancel()) {
                    if (assistant.mListener != null) {
                        assistant.mListener.onPayCancel(assistant);
                    }
                    TSStatisticTool.fail(assistant.activity.getString(R.string.ts_pay_module_pay_failed),
                            "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20014_" + aliPayResult.getResultStatus(), assistant.buildStatisticsInfo(), null, TSStatisticTool.ModuleTypeEnum.PAY);
                } else {
                    if (assistant.mListener != null) {
                        SuningLog.i("tsdev","SafeHandler 6");
                        assistant.mListener.onPayFail(assistant, aliPayResult.getResultStatus(), aliPayResult.getErrorMsg());
                    }
                    TSStatisticTool.fail(assistant.activity.getString(R.string.ts_pay_module_pay_failed),
                            "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20014_" + aliPayResult.getResultStatus(), assistant.buildStatisticsInfo(), null, TSStatisticTool.ModuleTypeEnum.PAY);
                }
            }
        }
    }

    /**
     * 请求微信支付参数
     */
    private void startWxPay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13653, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Fails before any network request if the screen is gone, using the same message as
        // sendWxPayRequest.
        if (activity == null || activity.isFinishing()) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
            return;
        }
        // PINGO orders skip this install check; for them it is made later in sendWxPayRequest,
        // after the parameters arrive.
        if(payInfo.mPayFrom != PayFrom.PINGO) {
            IWXAPI api = ShareUtil.getWXapi(activity);
            if (!api.isWXAppInstalled()) {//未安装微信
                // Only WAP orders also get a toast, but every non-PINGO order without WeChat fails
                // with UNINSTAL_ERROR.
                if (payInfo.mPayFrom == PayFrom.WAP) {
                    SuningToaster.showMessage(activity, R.string.ts_pay_order_fail_wx_tips);
                }
                mListener.onPayFail(this, UNINSTAL_ERROR, TSCommonUtil.getString(R.string.ts_pay_order_fail_wx_tips));
                return;
            }
        }
        WxPayTask wxPayTask = new WxPayTask(payInfo.mOrderId, payInfo.mPrepareType,
                "YOUR_WECHAT_APP_ID", payFromType);
        wxPayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, activity.getClass().getName(),
                "ofs-yzmtc-20001",
                R.string.ts_pay_statistic_cart3_module_20012_err);
        // Id 12 makes onResult route the response to handleWxPayRequestResult.
        wxPayTask.setId(12);
        executeTask(wxPayTask);
    }

    /**
     * 处理微信支付参数请求结果
     *
     * @param result
     */
    private void handleWxPayRequestResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13654, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {// 成功
            // On success the task's data is expected to be a WXPayResultInfo holding the signed
            // WeChat parameters.
            sendWxPayRequest((WXPayResultInfo) result.getData());
        } else {
            if (mListener != null) {// 失败
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.ts_pay_order_fail_wx01);
                }
                mListener.onPayFail(this, "", errMsg);
            }
        }
    }

    /**
     * 解析微信支付结果
     *
     * @param orderInfo
     */
    private void parseWxPayResult(String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 13655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty order string fails with its own message before any parsing.
        if (TextUtils.isEmpty(orderInfo)) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx04));
            return;
        }

        JSONObject json = null;
        // A JSONException is only logged; json stays null, so no request is sent and no callback
        // fires.
        try {
            json = new JSONObject(orderInfo);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (json != null) {
            sendWxPayRequest(new WXPayResultInfo(json));
        }
    }

    /**
     * 发送微信支付请求
     *
     * @param info
     */
    private void sendWxPayRequest(WXPayResultInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13656, new Class[]{WXPayResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is rechecked because the activity may have finished while the parameter request was
        // running.
        if (activity == null || activity.isFinishing()) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
            return;
        }
        if (info == null) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
            return;
        }

        // All six signed fields must be non-empty. If any one is empty, the else branch reports a
        // failure instead of sending an incomplete PayReq.
        if (!TextUtils.isEmpty(info.partnerId) && !TextUtils.isEmpty(info.prepayId) && !TextUtils.isEmpty(info.packageValue) && !TextUtils.isEmpty(info.nonceStr) &&
                !TextUtils.isEmpty(info.timeStamp) && !TextUtils.isEmpty(info.sign)) {

            // 监听微信支付结果
            TSWXPayManager.getInstance().setOnWxPayResultListener(new TSWXPayManager.OnWxPayResultListener() {
                @Override
                public void onPayResult(int errorCode, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 13662, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The result is ignored when no listener is set; toThirdPay is reset only
                    // inside this check.
                    if (mListener != null) {
                        toThirdPay = false;        //微信重置为false
                        // Only codes 0, -1 and -2 are acted on. Failure and cancel log an event
                        // suffixed with the code; for example, -2 gives "spps-gwc3-20015_-2".
                        switch (errorCode) {
                            case 0:// 支付成功
                                if (!mListener.onPaySuccess(PayAssistant.this)) {
                                    // 跳转结果页
                                    toCart4();
                                }
                                if (isHasBackDetainment()) {
                                    // 统计挽留支付次数
                                    TSStatisticTool.fail(TSCommonUtil.getString(R.string.ts_pay_module_detainment),
                                            "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20019_001", "", null, TSStatisticTool.ModuleTypeEnum.PAY);
                                }
                                break;
                            case -1:// 支付失败
                                mListener.onPayFail(PayAssistant.this, Integer.toString(errorCode), msg);
                                TSStatisticTool.fail(activity.getString(R.string.ts_pay_module_pay_failed),
                                        "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20015_" + errorCode, buildStatisticsInfo(), null, TSStatisticTool.ModuleTypeEnum.PAY);
                                break;
                            case -2:// 支付取消
                                mListener.onPayCancel(PayAssistant.this);
                                TSStatisticTool.fail(activity.getString(R.string.ts_pay_module_pay_failed),
                                        "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity", "", "spps-gwc3-20015_" + errorCode, buildStatisticsInfo(), null, TSStatisticTool.ModuleTypeEnum.PAY);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            // 发送支付请求
            IWXAPI msgApi = ShareUtil.getWXapi(activity);
            // This is where the install check happens for PINGO orders that startWxPay skipped;
            // they get a toast and a different message.
            if(payInfo.mPayFrom == PayFrom.PINGO && !msgApi.isWXAppInstalled()) { // 拼购兼容未安装微信的情况
                SuningToaster.showMessage(activity, R.string.ts_pay_order_fail_wx06);
                mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx05));
                return;
            }
            // The request carries the app id plus the six server-signed values checked above.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = info.partnerId;
            req.prepayId = info.prepayId;
            req.packageValue = info.packageValue;
            req.nonceStr = info.nonceStr;
            req.timeStamp = info.timeStamp;
            req.sign = info.sign;
            msgApi.sendReq(req);
            // Marks that WeChat was opened; callers read this state through isToThirdPay and
            // getThirdPayType, and the WeChat result callback resets toThirdPay.
            toThirdPay = true;
            thirdPayType = "3";
        } else {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
        }
    }


    /**
     * 支付结果回调接口
     */
    public interface OnPayResultListener {
        /**
         * 支付成功
         *
         * @param payAssistant
         * @return true:直接由外部使用payinfo处理  false:由payassistant跳转结果页
         */
        boolean onPaySuccess(PayAssistant payAssistant);

        /**
         * 支付失败
         *
         * @param payAssistant
         * @param errorCode
         * @param errorMsg
         */
        void onPayFail(PayAssistant payAssistant, String errorCode, String errorMsg);

        /**
         * 支付取消
         *
         * @param payAssistant
         */
        void onPayCancel(PayAssistant payAssistant);
    }

    /**
     * 生命周期接口 用于菊花显示隐藏
     */
    private SuningNetTask.LifecycleCallbacks lifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        // The loading view is shown only for a SuningBaseActivity host and only when the task's
        // loading type is non-zero, with cancelability taken from the task.
        @Override
        public <T> void onStart(SuningNetTask<T> netTask) {
            if (PatchProxy.proxy(new Object[]{netTask}, this, changeQuickRedirect, false, 13658, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!(activity instanceof SuningBaseActivity)) {
                return;
            }
            if (netTask.getLoadingType() == 0) {
                return;
            }
            ((SuningBaseActivity) activity).showLoadingView(netTask.isLoadingCancelable());
        }

        // A canceled request always hides the loading view on a SuningBaseActivity host.
        @Override
        public <T> void onCanceled(SuningNetTask<T> netTask) {
            if (PatchProxy.proxy(new Object[]{netTask}, this, changeQuickRedirect, false, 13659, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!(activity instanceof SuningBaseActivity)) {
                return;
            }
            ((SuningBaseActivity) activity).hideLoadingView();
        }

        // On finish the loading view is hidden unless the loading type is 2, in which case it
        // stays up.
        @Override
        public <T> void onFinished(SuningNetTask<T> netTask) {
            if (PatchProxy.proxy(new Object[]{netTask}, this, changeQuickRedirect, false, 13660, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!(activity instanceof SuningBaseActivity)) {
                return;
            }
            if (netTask.getLoadingType() == 2) {
                return;
            }
            ((SuningBaseActivity) activity).hideLoadingView();
        }
    };

    /**
     * @return the toThirdPay
     */
    public boolean isToThirdPay() {
        return toThirdPay;
    }

    /**
     * @param toThirdPay the toThirdPay to set
     */
    public void setToThirdPay(boolean toThirdPay) {
        this.toThirdPay = toThirdPay;
    }

    /**
     * @return the thirdPayType
     */
    public String getThirdPayType() {
        return thirdPayType;
    }


    /**
     * @param listener
     */
    public void setOnPayResultListener(OnPayResultListener listener) {
        this.mListener = listener;
    }


    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setEnablePayChannels(String enablePayChannels) {
        this.enablePayChannels = enablePayChannels;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    /**
     * True only after sendAliPayRequest was given a non-empty period and freeInterest "1";
     * dispatchPay resets it on each dispatch.
     */
    public boolean isHasFreeInterestFlag() {
        return hasFreeInterestFlag;
    }

    public void setHasFreeInterestFlag(boolean hasFreeInterestFlag) {
        this.hasFreeInterestFlag = hasFreeInterestFlag;
    }

    /**
     * Joins the order id, pay type and pay source with their labels and no separators (for example
     * "mOrderId: 1mPayType: ALIPAYmPayFrom: CART2"). The customer number is appended when the host
     * is a live SuningBaseActivity.
     */
    private String buildStatisticsInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13657, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String info = null;
        if (payInfo != null) {
            info = "mOrderId: " + payInfo.mOrderId + "mPayType: " + payInfo.mPayType + "mPayFrom: " + payInfo.mPayFrom;
        }
        if (activity instanceof SuningBaseActivity && !activity.isFinishing()) {
            info += ((SuningBaseActivity) activity).getUserService().getCustNum();
        }
        return info;
    }

    /**
     * Set by the caller. On a success through either channel, a true value adds the detainment
     * statistics event.
     */
    public boolean isHasBackDetainment() {
        return hasBackDetainment;
    }

    public void setHasBackDetainment(boolean hasBackDetainment) {
        this.hasBackDetainment = hasBackDetainment;
    }

}
