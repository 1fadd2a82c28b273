/*
 * Static entry point for sign-in backend calls. postSigninRequest adds the fixed activity id and
 * the current user's token, runs a SigninTask against the backend path and returns its
 * ApiResponse. A failed reply with count 99 marks the session as unusable. runInBackground gives
 * callers a bare thread for such calls.
 */
package signin.api;

import app.signin.error.NotLoggedInException;
import app.signin.util.SigninTask;

import android.util.Log;

import com.mivaro.mobile.yizhimai.signin.vo.ActivityContentVo;
import com.mivaro.mobile.yizhimai.signin.vo.UserInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Map;

public class SigninApi {

    public static ActivityContentVo activityContent;
    /**
     * Shared static state: canRetry is set false on a not-logged-in reply and is never set back to
     * true here.
     */
    public static boolean canRetry = true;
    public static UserInfo userInfo;

    public static ApiResponse postSigninRequest(String uri, Map<String, Object> params) throws NotLoggedInException {
        // Writes into the caller's map, so the same map will carry these keys afterwards; the
        // token is added only when userInfo is set.
        params.put("activityId", "202008091401");
        if (userInfo != null) {
            params.put("token", userInfo.token);
        }

        SigninTask signinTask = new SigninTask(SuningUrl.getBackend() + "/signin-api.example/web/" + uri, params);
        ApiResponse apiResponse = (ApiResponse) signinTask.executeAndWait().getData();
        // Count 99 on a failed reply is turned into NotLoggedInException; any other failure is
        // returned to the caller as is.
        if (!apiResponse.result && apiResponse.count != null && apiResponse.count == 99) {
            canRetry = false;
            throw new NotLoggedInException();
        }

        return apiResponse;
    }

    public static void runInBackground(Runnable runnable) {
        // Each call starts a new thread; exceptions are only logged, so callers get no error
        // signal.
        new Thread() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.i("err", e.getMessage());
                }
            }
        }.start();
    }
}
