/*
 * Bridges page scripts in a WebView to native payment. execute maps an action name and its
 * arguments to one of the pay methods. Each pay method builds a PayInfo, stores a new PayAssistant
 * in the shared mPayAssistant field, attaches one of two result listeners and runs executePay on
 * the UI thread. The first listener answers failure or cancel with a dialog that leads to the
 * order list, and the second passes each outcome back to the page through its payResult script
 * function. onOverrideUrlLoading intercepts some payment and cart URLs, and camera checks and
 * activity results also go back to the page as script calls. pluginInitialize must run first,
 * because it sets the activity the other paths use.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.order.ui.order.TSOrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关的 WebView 插件
 */
public class Pay extends Plugin {
    protected static final String TAG = "SnappApp";
    /**
     * Hot-patch hook passed to each PatchProxy.proxy call below. When a call reports isSupported,
     * the method returns early, or returns the patched result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity, assigned only in pluginInitialize. The pay methods guard it with instanceof
     * SuningBaseActivity, which is false when it is null, but the first listener's onPayFail and
     * onPayCancel call getString on it directly.
     */
    Activity mActivity;
    /**
     * Holds the payment in progress. Each pay method replaces it, and the posted runnables read
     * the field when they run rather than when they are posted.
     */
    private PayAssistant mPayAssistant;
    /**
     * Listener that answers in native UI. It is used by preparePayWithSDK, coffeePayWithSDK and
     * seckillPayWithSDK, and by commonPayWithSDK and payWithJsonStr when their success flag is
     * exactly "0".
     */
    private PayAssistant.OnPayResultListener mPayResultLitener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant payAssistant) {
            // Returns false and does nothing else, so this listener shows no dialog and sends no
            // script call on success.
            return false;
        }

        @Override
        public void onPayFail(PayAssistant assistant, String errorCode, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{assistant, errorCode, errorMsg}, this, changeQuickRedirect, false, 19081, new Class[]{PayAssistant.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty message from the payment layer is replaced by the generic
            // pay_order_fail string, so the dialog never shows a blank body.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = mActivity.getString(R.string.pay_order_fail);
            }
            showToOrderInfoDialog(errorMsg);
        }

        @Override
        public void onPayCancel(PayAssistant assistant) {
            if (PatchProxy.proxy(new Object[]{assistant}, this, changeQuickRedirect, false, 19082, new Class[]{PayAssistant.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cancel reuses the failure dialog, with the canceled text as its message.
            showToOrderInfoDialog(mActivity.getString(R.string.act_cart2_pay_canceled));
        }
    };
    /**
     * Listener that reports back to the page instead of showing native UI. Each outcome calls the
     * page's payResult function with 'success', 'fail' or 'cancel'.
     */
    private PayAssistant.OnPayResultListener mPayResultLitener2 = new PayAssistant.OnPayResultListener() {
        @Override
        public boolean onPaySuccess(PayAssistant payAssistant) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{payAssistant}, this, changeQuickRedirect, false, 19084, new Class[]{PayAssistant.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Posting to a main-looper Handler keeps webView.loadUrl on the main thread, as
            // WebView requires, whatever thread this callback arrives on.
            Handler mDeliverHandler = new Handler(Looper.getMainLooper());
            mDeliverHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19087, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    webView.loadUrl("javascript:payResult('success')");
                }
            });
            // Returns true here, where the first listener returns false on success.
            return true;
        }

        @Override
        public void onPayFail(PayAssistant assistant, String errorCode, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{assistant, errorCode, errorMsg}, this, changeQuickRedirect, false, 19085, new Class[]{PayAssistant.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Handler mDeliverHandler = new Handler(Looper.getMainLooper());
            mDeliverHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19088, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    webView.loadUrl("javascript:payResult('fail')");
                }
            });
        }

        @Override
        public void onPayCancel(PayAssistant assistant) {
            if (PatchProxy.proxy(new Object[]{assistant}, this, changeQuickRedirect, false, 19086, new Class[]{PayAssistant.class}, Void.TYPE).isSupported) {
                return;
            }
            Handler mDeliverHandler = new Handler(Looper.getMainLooper());
            mDeliverHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19089, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    webView.loadUrl("javascript:payResult('cancel')");
                }
            });
        }
    };

    /**
     * Returning true consumes the URL so the WebView does not load it; false lets loading go on.
     * The checks run in order and the first match wins, so a URL holding both paystep=3 and
     * paystep=4 takes the paystep=3 branch.
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19063, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //如果支付成功，进支付成功页
        if (url.contains("mobileGoPay.tp") && url.contains("paystep=3") && url.contains("b2cOrderId")) {
            // A paystep=3 payment URL with b2cOrderId is swallowed with no further action.
            return true;
        } else if (url.contains("mobileGoPay.tp") && url.contains("paystep=4") && url.contains("b2cOrderId")) {
            displayDialogAfterSuccess();
            return true;
        } else if (url.contains("cart/cart4")) {
            // Takes the value of the first '&'-separated segment that contains "orderIds". For
            // example, "…/cart/cart4?a=1&orderIds=123,456&b=2" gives the segment
            // "orderIds=123,456", and splitting on '=' yields "123,456". A leading "?orderIds=5"
            // segment also works, because pair[1] is still "5".
            String[] orderArgs = url.split("&");
            String orderIds = "";
            for (String string : orderArgs) {
                if (string.contains("orderIds")) {
                    String[] pair = string.split("=");
                    // "orderIds=" splits into a single element, so orderIds stays empty. If the
                    // segment holds more than one '=', only the text between the first and second
                    // '=' is kept.
                    orderIds = pair.length > 1 ? pair[1] : "";
                    break;
                }
            }

            if (!TextUtils.isEmpty(orderIds)) {
                TransactionIntent.toNewCart4(mActivity, orderIds);
                return true;
            }
            // A cart4 URL without a usable orderIds value is left to the WebView to load normally.
            return false;
        }

        return false;
    }

    /**
     * Shows a two-button dialog after a paystep=4 URL. One button opens the order list and the
     * other goes to a destination read from a switch. Nothing is shown unless the host is a
     * SuningBaseActivity.
     */
    private void displayDialogAfterSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener queryListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the order list first and then finishes the host activity, so the WebView
                // screen is closed behind the new one.
                queryOrder();
                mActivity.finish();
            }
        };
        View.OnClickListener goAroundListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19093, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The destination is the "GoAround" switch value from SwitchManager, with ""
                // passed as its default.
                ModuleEbuy.getDirectionActivity(Pay.this.mActivity, SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("GoAround", ""));
            }
        };
        if (mActivity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mActivity).displayDialog(null, mActivity.getString(R.string.pay_success_prompt_treaty), mActivity.getString(R.string.pay_query_order_aftersuccess_prompt), queryListener,
                    mActivity.getString(R.string.pay_go_around_aftersuccess_prompt), goAroundListener);
        }
    }

    /**
     * Opens TSOrderListNewActivity with fromFlag "afterSuccess". setFlags replaces any flags with
     * FLAG_ACTIVITY_CLEAR_TOP, so an order list already on the back stack is brought forward and
     * the activities above it are removed.
     */
    private void queryOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("enter_from_flag", 0);
        intent.setClass(mActivity, TSOrderListNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "afterSuccess");
        mActivity.startActivity(intent);
    }

    @Override
    public void pluginInitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is the only assignment of mActivity, so the pay methods and listeners depend on
        // this having run.
        mActivity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 19067, new Class[]{String.class, Args.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("preparePayWithSDK".equals(action)) {
            preparePayWithSDK(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
            // The success callback only confirms that the request was accepted, and it is sent
            // even when the pay method drops the call. The payment outcome reaches the page later
            // through the listener.
            callbackContext.success("");
            return true;
        } else if ("coffeePayWithSDK".equals(action)) {
            coffeePayWithSDK(args.optString(0), args.optString(1), args.optString(2));
            callbackContext.success("");
            return true;
        } else if ("seckillPayWithSDK".equals(action)) {
            seckillPayWithSDK(args.optString(0), args.optString(1), args.optString(2));
            callbackContext.success("");
            return true;
        } else if ("aliPayWithOrderInfo".equals(action)) {
            aliPayWithOrderInfo(args.optString(0), args.optBoolean(1));
            callbackContext.success("");
            return true;
        } else if ("commonPayWithSDK".equals(action)) {
            commonPayWithSDK(args.optString(0), args.optString(1), args.optString(2), args.optString(3));
            callbackContext.success("");
            return true;
        } else if ("payWithJsonStr".equals(action)) {
            payWithJsonStr(args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("wxPayWithOrderInfo".equals(action)) {
            wxPayWithOrderInfo(args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("wxPayWap".equals(action)) {
            wxPayWap(args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("SNGetCameraPermission".equals(action)) {
            // No callback is invoked for this action; the answer reaches the page through the
            // cameraPession script function instead.
            accessCameraPermission();
            return true;
        } else if ("doSuperMemberPay".equals(action)) {
            // This action and doSuperMemberPayNew return false without calling success or error on
            // the callback.
            return false;
        }else if ("doSuperMemberPayNew".equals(action)) {
            return false;
        }
        // An unknown action falls through to here and gets an empty error callback.
        callbackContext.error("");
        return false;
    }

    /**
     * The isOldWay flag is passed into PayInfo with type ALIPAY_WITH_ORDERINFO, and results go to
     * the page through the second listener.
     */
    public void aliPayWithOrderInfo(String orderInfo, boolean isOldWay) {
        if (PatchProxy.proxy(new Object[]{orderInfo, new Byte(isOldWay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19068, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When DateUtil2.isFrequentClick() returns true, the call is dropped silently with no
        // script response. Only this method, wxPayWithOrderInfo and wxPayWap apply this guard.
        if (!DateUtil2.isFrequentClick()) {
            if (mActivity instanceof SuningBaseActivity) {
                mPayAssistant = new PayAssistant(mActivity, new PayInfo(orderInfo, isOldWay, PayFrom.WAP,
                        PayType.ALIPAY_WITH_ORDERINFO));
                mPayAssistant.setOnPayResultListener(mPayResultLitener2);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19094, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mPayAssistant.executePay();
                    }
                });
            }
        }
    }

    public void wxPayWithOrderInfo(String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 19069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DateUtil2.isFrequentClick()) {
            if (mActivity instanceof SuningBaseActivity) {
                // Same flow as aliPayWithOrderInfo, but with type WXPAY_WITH_ORDERINFO and the
                // old-way flag fixed at false.
                mPayAssistant = new PayAssistant(mActivity, new PayInfo(orderInfo, false, PayFrom.WAP,
                        PayType.WXPAY_WITH_ORDERINFO));
                mPayAssistant.setOnPayResultListener(mPayResultLitener2);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19095, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mPayAssistant.executePay();
                    }
                });
            }
        }
    }

    public void wxPayWap(String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 19070, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DateUtil2.isFrequentClick()) {
            JSONObject json = null;
            // Input that is not valid JSON leaves json null, and the method then ends without a
            // response to the page.
            try {
                json = new JSONObject(orderInfo);
            } catch (JSONException e) {

            }
            if (json != null) {
                // Despite its name, oldWay holds the orderId field; it stays "" when the key is
                // absent.
                String oldWay = "";
                if (json.has("orderId")) {
                    oldWay = json.optString("orderId");
                }
                String payFlag = "";
                if (json.has("payFlag")) {
                    payFlag = json.optString("payFlag");
                }
                PayInfo info = new PayInfo(oldWay, PayFrom.WAP,
                        PayType.WXPAY_WAP);
                // Maps payFlag to mPrepareType: "2" becomes "01", "3" becomes "02", and any other
                // value, including a missing key, becomes "".
                if ("2".equals(payFlag)) {
                    info.mPrepareType = "01";
                } else if ("3".equals(payFlag)) {
                    info.mPrepareType = "02";
                } else {
                    info.mPrepareType = "";
                }
                if (mActivity instanceof SuningBaseActivity) {
                    mPayAssistant = new PayAssistant(mActivity, info);
                    mPayAssistant.setOnPayResultListener(mPayResultLitener2);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19096, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mPayAssistant.executePay();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only orderId, totalPrice and mIsToPrepayFlag reach PayInfo. Results go to the dialog
     * listener, so failure or cancel shows the order-list dialog.
     */
    public void preparePayWithSDK(String orderId, String totalPrice, String mIsToPrepayFlag, String cmmdtyList, String mPrepayedFlag) {
        if (PatchProxy.proxy(new Object[]{orderId, totalPrice, mIsToPrepayFlag, cmmdtyList, mPrepayedFlag}, this, changeQuickRedirect, false, 19071, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This PayInfo constructor takes no PayType, unlike the other pay methods that pass
        // EPAY_SDK.
        PayInfo info = new PayInfo(orderId, totalPrice, mIsToPrepayFlag,
                PayFrom.WAP);
        if (mActivity instanceof SuningBaseActivity) {
            mPayAssistant = new PayAssistant(mActivity, info);
            mPayAssistant.setOnPayResultListener(mPayResultLitener);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19097, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mPayAssistant.executePay();
                }
            });
        }

    }

    public void coffeePayWithSDK(String orderId, String totalPrice, String giftOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, totalPrice, giftOrderId}, this, changeQuickRedirect, false, 19072, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds an EPAY_SDK payment from orderId and totalPrice only, with results shown by the
        // dialog listener.
        PayInfo info = new PayInfo(orderId, totalPrice,
                PayFrom.WAP, PayType.EPAY_SDK);
        if (mActivity instanceof SuningBaseActivity) {
            mPayAssistant = new PayAssistant(mActivity, info);
            mPayAssistant.setOnPayResultListener(mPayResultLitener);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19098, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mPayAssistant.executePay();
                }
            });
        }
    }

    public void seckillPayWithSDK(String orderId, String totalPrice, String giftOrderId) {
        if (PatchProxy.proxy(new Object[]{orderId, totalPrice, giftOrderId}, this, changeQuickRedirect, false, 19073, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Identical to coffeePayWithSDK: an EPAY_SDK payment whose failure or cancel opens the
        // order-list dialog.
        PayInfo info = new PayInfo(orderId, totalPrice,
                PayFrom.WAP, PayType.EPAY_SDK);
        if (mActivity instanceof SuningBaseActivity) {
            mPayAssistant = new PayAssistant(mActivity, info);
            mPayAssistant.setOnPayResultListener(mPayResultLitener);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19099, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mPayAssistant.executePay();
                }
            });
        }
    }

    public void commonPayWithSDK(String orderId, String totalPrice, String giftOrderId, String success) {
        if (PatchProxy.proxy(new Object[]{orderId, totalPrice, giftOrderId, success}, this, changeQuickRedirect, false, 19074, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayInfo info = new PayInfo(orderId, totalPrice,
                PayFrom.WAP, PayType.EPAY_SDK);
        if (mActivity instanceof SuningBaseActivity) {
            mPayAssistant = new PayAssistant(mActivity, info);
            // Only the exact string "0" selects the dialog listener. Any other value, including ""
            // from a missing argument, selects the listener that reports to the page.
            mPayAssistant.setOnPayResultListener("0".equals(success) ? mPayResultLitener : mPayResultLitener2);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19100, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mPayAssistant.executePay();
                }
            });
        }

    }

    /**
     * Reads the same fields as commonPayWithSDK from one JSON string: orderId, orderPrice and
     * successType.
     */
    public void payWithJsonStr(String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 19075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(orderInfo);
        } catch (JSONException e) {
            // A parse failure is logged and json stays null, so the next check ends the call.
            SuningLog.d(this, e.toString());
        }
        if (json == null) {
            return;
        }

        // optString returns "" for a missing key. An empty orderId stops the payment, while a
        // missing successType selects the page-reporting listener.
        String orderId = json.optString("orderId");
        String totalPrice = json.optString("orderPrice");
        String success = json.optString("successType");

        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        PayInfo info = new PayInfo(orderId, totalPrice,
                PayFrom.WAP, PayType.EPAY_SDK);
        if (mActivity instanceof SuningBaseActivity) {
            mPayAssistant = new PayAssistant(mActivity, info);
            mPayAssistant.setOnPayResultListener("0".equals(success) ? mPayResultLitener : mPayResultLitener2);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19080, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mPayAssistant.executePay();
                }
            });
        }

    }

    /**
     * Shows errorMsg with a single confirm button that opens the order list with fromFlag
     * "notPay". Unlike the post-success query button, it does not finish the host activity.
     */
    private void showToOrderInfoDialog(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 19076, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener confrimListerner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19083, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("enter_from_flag", 0);
                intent.setClass(mActivity, TSOrderListNewActivity.class);
                intent.putExtra("fromFlag", "notPay");
                intent.putExtra("updateAgain", true);
                // setFlags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TOP, the same as in
                // queryOrder.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
            }
        };
        if (mActivity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mActivity).displayDialog(null,
                    errorMsg, null, null, mActivity.getString(R.string.pub_confirm), confrimListerner);
        }

    }

    /**
     * Checks whether the camera can be used by trying to open it, then calls cameraPession('true')
     * or cameraPession('false') on the page through the main looper.
     */
    private void accessCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Camera sCamera = Camera.open();
            // Treats a null result from Camera.open() as no permission.
            if (sCamera == null) {
                Handler mDeliverHandler = new Handler(Looper.getMainLooper());
                mDeliverHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19090, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        webView.loadUrl("javascript:cameraPession('false')");
                    }
                });
            } else {
                Handler mDeliverHandler = new Handler(Looper.getMainLooper());
                mDeliverHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19091, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        webView.loadUrl("javascript:cameraPession('true')");
                    }
                });
                // Releases the camera right after the successful open, so the check does not keep
                // hold of the device. The posted 'true' script call runs later and does not need
                // the camera.
                sCamera.release();
            }
        } catch (Exception e) {
            // Any exception from opening or releasing is reported to the page as 'false'.
            Handler mDeliverHandler = new Handler(Looper.getMainLooper());
            mDeliverHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19092, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    webView.loadUrl("javascript:cameraPession('false')");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19078, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only request code 2 is handled: RESULT_OK calls authCheck('true') on the page and any
        // other result code calls authCheck('false'). Other request codes are ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:authCheck('true')");
                } else {
                    webView.loadUrl("javascript:authCheck('false')");
                }
                break;
            default:
                break;
        }
    }

}
