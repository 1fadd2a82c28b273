/*
 * Runs the one-key auto-login request and turns its network result into an AutoLoginBean for a
 * single listener. startAutoLogin picks one of two task variants based on the login-free switch.
 * It tags the task with id 1001 or 1002 and registers this object to receive the result. onResult
 * then branches on that id: only the 1001 variant can report the unregistered state, which carries
 * the server's status ticket, while 1002 reports just success or failure. setListener has to be
 * called before a result arrives, because every outcome is delivered through that one field.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.oauth.SecretFreeOauthLoginTask;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.model.AutoLoginBean;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONObject;

public class AutoLoginManager implements SuningNetTask.OnResultListener {
    /**
     * Patch hook read by each PatchProxy.proxy guard in this class; when a patch claims a call,
     * isSupported is true and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single receiver of every outcome; setListener replaces it rather than adding another.
     */
    private AutoLoginListener listener;

    public AutoLoginManager() {
    }

    /**
     * @param token token
     * @param param 自动登录的凭证ID
     */
    public void startAutoLogin(String token, String param) {
        if (PatchProxy.proxy(new Object[]{token, param}, this, changeQuickRedirect, false, 8353, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch on, the credential id in param is sent to the server. With it off, param
        // is dropped and an empty string is sent, and the other task id makes onResult use the
        // plain success/fail handling.
        if (LoginSwitches.isLoginFreeEnabled()) {
            SuningJsonTask task1 = new SecretFreeOauthLoginTask(token, "0001", "1", param);
            task1.setId(1001);
            task1.setOnResultListener(this);
            task1.execute();
        } else {
            SuningJsonTask task2 = new SecretFreeOauthLoginTask(token, "0001", "2", "");
            task2.setId(1002);
            task2.setOnResultListener(this);
            task2.execute();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8352, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id set in startAutoLogin tells which variant answered; results with any other id are
        // ignored.
        switch (task.getId()) {
            case 1001:
                if (result.isSuccess()) {
                    //登录成功
                    listener.onLoginResult(new AutoLoginBean(AutoLoginBean.LOGIN_SUCCESS, ""));
                } else {
                    // On failure the payload is inspected; anything that is not a JSONObject falls
                    // through to LOGIN_FAIL below.
                    Object object = result.getData();
                    //登录失败，区分注册和其它
                    if (object instanceof JSONObject) {
                        JSONObject json = (JSONObject) object;
                        //未注册
                        String errorCode = json.optString("code");
                        JSONObject dataObject = json.optJSONObject("data");
                        if (dataObject != null) {
                            String statusTicket = dataObject.optString("statusTicket");
                            // Unregistered only when both hold, with optString giving an empty
                            // string for missing keys. For example, {code:"AOL7001",
                            // data:{statusTicket:"t1"}} yields LOGIN_NO_REGISTER with ticket "t1".
                            // The same code with no data object, or with an empty ticket, yields
                            // LOGIN_FAIL.
                            if (TextUtils.equals("AOL7001", errorCode)
                                    && !TextUtils.isEmpty(statusTicket)) {
                                if (listener != null) {
                                    listener.onLoginResult(new AutoLoginBean(AutoLoginBean.LOGIN_NO_REGISTER, statusTicket));
                                }
                                // Returning here skips the generic failure report below, so the
                                // listener hears exactly one outcome per result.
                                return;
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onLoginResult(new AutoLoginBean(AutoLoginBean.LOGIN_FAIL, ""));
                    }
                }

                break;
            case 1002:
                if (result.isSuccess()) {
                    //登录成功
                    if (listener != null) {
                        listener.onLoginResult(new AutoLoginBean(AutoLoginBean.LOGIN_SUCCESS, ""));
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginResult(new AutoLoginBean(AutoLoginBean.LOGIN_FAIL, ""));
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one AutoLoginBean per finished request; its state is one of the three AutoLoginBean
     * constants.
     */
    public interface AutoLoginListener {
        void onLoginResult(AutoLoginBean loginBean);
    }
}
