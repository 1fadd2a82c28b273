/*
 * Bridges the transaction service's pay request to a PayAssistant. pay builds an assistant from
 * the activity and order info. It routes the assistant's success, failure and cancel results to
 * the caller's PayCallback, then starts the payment.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;

import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;

public class PayService extends TransactionServiceImpl {

    @Override
    public String getDeviceIdWithSNPay() {
        return "";
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, final TransactionService.PayCallback callback) {
        // Without an activity or a callback the call returns silently: no assistant is created and
        // the caller never hears back.
        if (activity == null || callback == null) return;
        final PayAssistant payAssistant = new PayAssistant(activity, payInfo);
        payAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
            @Override
            public boolean onPaySuccess(PayAssistant assistant) {
                // The callback's boolean result is passed back to the assistant as this listener's
                // return value.
                return callback.success();
            }

            @Override
            public void onPayFail(PayAssistant assistant, String code, String msg) {
                // The failure code is dropped, and only the message reaches the caller.
                callback.fail(msg);
            }

            @Override
            public void onPayCancel(PayAssistant assistant) {
                callback.cancel();
            }
        });
        // The payment starts only after the listener is attached, so results from this run go to
        // the callback.
        payAssistant.executePay();
    }

    @Override
    public void toEppSDKPay(Activity activity, String msg, String currency, TransactionService.PayCallback eppPayResultListener) {

    }

    @Override
    public void toEppSDKPay(Activity activity, String msg, String currency, String cardNo, TransactionService.PayCallback PayCallback) {

    }

    @Override
    public void queryPay(Activity activity, String orderId, QueryPayCallback callback) {

    }

    @Override
    public void changeCod(Activity activity, PayInfo payInfo) {

    }
}
