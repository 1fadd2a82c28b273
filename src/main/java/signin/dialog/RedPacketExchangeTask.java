/*
 * Background worker that redeems the red packet of a RedPacketDialog. It posts the request to the
 * same send-coupon endpoint as the coupon task and hides the loading view. Then, on the UI thread,
 * it dismisses the dialog, reloads the activity's data on success and shows an
 * ExchangeRedPacketResultDialog with the outcome. A NotLoggedInException instead closes the
 * dialog, shows a toast and calls ExchangeCenterActivity.reloadDataOnError.
 */
package signin.dialog;

import android.util.Log;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import app.signin.error.NotLoggedInException;
import app.signin.util.SigninUtils;
import signin.api.ApiResponse;
import signin.api.SigninApi;

import java.util.HashMap;
import java.util.Map;

public class RedPacketExchangeTask implements Runnable {
    public final RedPacketDialog dialog;

    public RedPacketExchangeTask(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The red packet's id is what gets sent for redemption.
            String sendNum = dialog.redPacket.id;

            Map<String, Object> params = new HashMap<>();
            params.put("dfpToken", DeviceFpManager.getToken());
            params.put("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.OTHER));
            params.put("", sendNum);
            params.put("terminalId", "78");
            params.put("termiSys", "Android");
            params.put("requestIp", "");

            // This is a blocking call, so the task has to run off the UI thread via
            // SigninApi.runInBackground.
            final ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/send-coupon", params);
            dialog.activity.hideLoadingView();

            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();

                    final RedPacketVo redPacket = dialog.redPacket;
                    // Success here is the transport result alone; unlike CouponExchangeTask, the
                    // body is not parsed for code or isReceive.
                    boolean succ = response.result;
                    String msg = response.errorMessage;
                    // The dialog must be an ExchangeCenterActivity.RedPacketExchangeCallback,
                    // otherwise this cast throws ClassCastException.
                    ExchangeCenterActivity.RedPacketExchangeCallback callback = (ExchangeCenterActivity.RedPacketExchangeCallback) dialog;
                    if (succ){
                        // Data is reloaded only after a successful exchange, before the result
                        // dialog appears.
                        callback.activity.loadData();
                    }

                    // The callback and its activity are passed to the result dialog, whose retry
                    // and use listeners reach the activity through it.
                    new app.signin.handlers.ExchangeRedPacketResultDialog(callback, callback.activity, redPacket, succ, msg).show();
                }
            });
        } catch (NotLoggedInException e) {
            Log.e("err", e.getMessage());
            dialog.activity.hideLoadingView();
            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The same cast precondition as on the success path applies here.
                    ExchangeCenterActivity.RedPacketExchangeCallback callback = (ExchangeCenterActivity.RedPacketExchangeCallback) dialog;
                    callback.dismiss();
                    SigninUtils.showToast(callback.activity, "");
                    ExchangeCenterActivity.reloadDataOnError(callback.activity);
                }
            });
        }

    }

}
