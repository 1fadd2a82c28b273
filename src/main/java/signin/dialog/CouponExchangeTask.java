/*
 * Runs on a background thread to redeem the coupon held by an ExchangeCouponDialog. It builds the
 * request parameters, posts them with SigninApi.postSigninRequest, then moves to the UI thread to
 * close the dialog and report the outcome through the dialog's onExchangeResult. A
 * NotLoggedInException instead closes the dialog, shows a toast and asks ExchangeCenterActivity to
 * reload its data. The loading view that the dialog's exchange button turned on is hidden on both
 * paths.
 */
package signin.dialog;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import app.signin.error.NotLoggedInException;
import app.signin.util.SigninUtils;
import signin.api.ApiResponse;
import signin.api.SigninApi;

import java.util.HashMap;
import java.util.Map;

public class CouponExchangeTask implements Runnable {
    /**
     * Supplies the coupon, the hosting activity and the result callback, and is read again on the
     * UI thread after the request returns.
     */
    public final ExchangeCouponDialog dialog;

    public CouponExchangeTask(ExchangeCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The coupon's id field, not its couponId, is what gets sent for redemption.
            String sendNum = dialog.coupon.id;

            Map<String, Object> params = new HashMap<>();
            params.put("dfpToken", DeviceFpManager.getToken());
            params.put("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.OTHER));
            params.put("", sendNum);
            params.put("terminalId", "78");
            params.put("termiSys", "Android");
            params.put("requestIp", "");

            // This is a blocking network call, so the task must be started through
            // SigninApi.runInBackground and never on the UI thread.
            final ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/send-coupon", params);
                    dialog.activity.hideLoadingView();

            // Dismissing the dialog and showing the result touch views, so that work is posted to
            // the activity's UI thread.
            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (response.result) {
                        JSONObject jsonObject = JSONObject.parseObject(response.data);
                        // Success needs both the code field and the isReceive field of the parsed
                        // body to equal 1. Any other combination is reported as a failure carrying
                        // the server's failMessage.
                        boolean succ = jsonObject.getInteger("code") == 1 && jsonObject.getInteger("isReceive") == 1;
                        dialog.onExchangeResult(dialog.coupon, succ, jsonObject.getString("failMessage"));
                    } else {
                        // When the transport itself fails, no body is parsed and the response's
                        // errorMessage is passed on.
                        dialog.onExchangeResult(dialog.coupon, false, response.errorMessage);
                    }
                }
            });
        } catch (NotLoggedInException e) {
            Log.e("err", e.getMessage());
            dialog.activity.hideLoadingView();
            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast requires the dialog to be an
                    // ExchangeCenterActivity.CouponExchangeCallback. Any other
                    // ExchangeCouponDialog subclass throws ClassCastException here.
                    ExchangeCenterActivity.CouponExchangeCallback callback = (ExchangeCenterActivity.CouponExchangeCallback) dialog;
                    callback.dismiss();
                    SigninUtils.showToast(callback.activity, "");
                    ExchangeCenterActivity.reloadDataOnError(callback.activity);
                }
            });
        }

    }

}
