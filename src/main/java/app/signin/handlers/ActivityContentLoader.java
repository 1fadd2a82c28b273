/*
 * Requests activity content with an empty parameter map, parses the returned JSON into the
 * activity's activityContent field and posts the display step to the UI thread. The loading flag
 * and the done notification follow on the calling thread.
 */
package app.signin.handlers;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;
import com.mivaro.mobile.yizhimai.signin.vo.ActivityContentVo;

import signin.api.ApiResponse;
import signin.api.SigninApi;
import app.signin.error.NotLoggedInException;

import java.util.HashMap;
import java.util.Map;

public class ActivityContentLoader implements Runnable {

    public final SignActivity activity;

    public ActivityContentLoader(final SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final Map<String, Object> params = new HashMap<>();
            final String url = "yizhimai/sign/activity-content";
            final ApiResponse response = SigninApi.postSigninRequest(url, params);
            // On a failed result the field keeps its previous value and nothing is shown, but the
            // loading flag and the done notification below still run.
            if (response.result) {
                this.activity.activityContent = JSON.parseObject(response.data, ActivityContentVo.class);
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SignActivity.showActivityContent(ActivityContentLoader.this.activity);
                    }
                });
            }
            SignActivity.setContentLoading(this.activity, false);
            this.activity.onContentRequestDone();
        } catch (NotLoggedInException e) {
            // A not-logged-in error skips the loading flag and the done notification and goes to
            // the shared failure handler instead.
            Log.e("err", e.getMessage());
            SignActivity.onRequestFailed(this.activity);
        }
    }

}
