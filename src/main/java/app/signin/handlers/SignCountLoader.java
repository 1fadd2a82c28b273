/*
 * Submits the sign action with no parameters and clears the loading view. On success it reads a
 * count from the response and shows a reward dialog on the UI thread. Closing that dialog reloads
 * sign data, and its invite button starts the invite flow. A failed result only shows the server
 * message as a toast.
 */
package app.signin.handlers;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;

import signin.api.ApiResponse;
import signin.api.SigninApi;
import signin.dialog.SignRewardFriendDialog;
import app.signin.error.NotLoggedInException;
import app.signin.util.SigninUtils;

import java.util.HashMap;
import java.util.Map;

// 签到提交
public class SignCountLoader implements Runnable {

    public final SignActivity activity;

    public SignCountLoader(final SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final Map<String, Object> params = new HashMap<>();
            final String url = "yizhimai/sign/activity-sign";
            final ApiResponse response = SigninApi.postSigninRequest(url, params);
            this.activity.hideLoadingView();
            if (!response.result) {
                SigninUtils.showToast(this.activity, response.errorMessage);
                return;
            }
            // The data is turned into a string before parsing, so a body like {"count":3} yields 3
            // for the dialog.
            final int count = JSONObject.parseObject(String.valueOf(response.data)).getInteger("count");
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SignRewardFriendDialog(SignCountLoader.this.activity, count) {

                        @Override
                        public void onDismissed() {
                            SignActivity.refreshSignData(SignCountLoader.this.activity);
                        }

                        @Override
                        public void onInvite() {
                            SignActivity.startInvite(SignCountLoader.this.activity, SignActivity.InviteScene.SIGN);
                        }
                    }.show();
                }
            });
        } catch (NotLoggedInException e) {
            // Not-logged-in errors still clear the loading view here, because the earlier hide
            // call was skipped.
            Log.e("err", e.getMessage());
            this.activity.hideLoadingView();
            SignActivity.onRequestFailed(this.activity);
        }
    }
}
