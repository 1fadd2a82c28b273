/*
 * Sends an open request for the task's sub-activity with dfpToken and detect parameters, then
 * drives the owning dialog and its activity from the response. On success it dismisses the dialog,
 * refreshes sign data and shows the reward on the UI thread. On a failed result it shows the
 * server message as a toast. On a not-logged-in error it hands off to the activity's failure
 * handler.
 */
package app.signin.handlers;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.TaskVo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import signin.api.ApiResponse;
import signin.api.SigninApi;
import app.signin.error.NotLoggedInException;
import app.signin.util.SigninUtils;

import java.util.HashMap;
import java.util.Map;

// 拆祝福袋
public class BlessingBagOpener implements Runnable {


    public final SignActivity.FudaiOpenCallback dialog;
    public final TaskVo task;

    public BlessingBagOpener(final SignActivity.FudaiOpenCallback dialog, final TaskVo task) {
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            final String subActivityId = this.task.subActivityId;
            final Map<String, Object> params = new HashMap<>();
            params.put("dfpToken", DeviceFpManager.getToken());
            params.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.OTHER));
            params.put("subActivityId", subActivityId);
            params.put("deviceId", "78");
            final String url = "yizhimai/sign/open-blessing-bag";
            final ApiResponse response = SigninApi.postSigninRequest(url, params);
            // Hidden before branching so that both the success path and the failed-result path
            // clear the loading view; the catch block hides it separately.
            this.dialog.activity.hideLoadingView();
            if (!response.result) {
                SigninUtils.showToast(this.dialog.activity, response.errorMessage);
                return;
            }
            this.dialog.dismiss();
            SignActivity.refreshSignData(this.dialog.activity);
            // The reward amount is read from the assistGoldCoin key of the response data and kept
            // in a final local so the UI runnable can use it.
            final int assistGoldCoin = JSON.parseObject(response.data).getInteger("assistGoldCoin");
            this.dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SignActivity.showBlessingBagReward(BlessingBagOpener.this.dialog.activity, BlessingBagOpener.this.task, assistGoldCoin);
                }
            });

        } catch (NotLoggedInException e) {
            Log.e("err", e.getMessage());
            this.dialog.activity.hideLoadingView();
            SignActivity.onRequestFailed(this.dialog.activity);
        }
    }
}
