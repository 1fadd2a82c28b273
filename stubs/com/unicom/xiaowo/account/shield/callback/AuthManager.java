// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The operator service cannot be reached here: every login answers that it is unavailable.
package com.unicom.xiaowo.account.shield.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.LoginWidget;
import com.unicom.xiaowo.account.shield.SdkManager;

import org.json.JSONObject;

import java.util.HashMap;

public class AuthManager {

    private static final AuthManager instance = new AuthManager();

    private SdkManager sdkManager;
    // the caller's UiConfig, kept as given
    private Object uiConfig;
    private HashMap<String, LoginWidget> widgets;
    private boolean initialized;

    public static AuthManager getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId, String appSecret) {
        initialized = context != null;
        return initialized;
    }

    public void preload(Context context) {
    }

    public void loginWithType(Context context, int loginType, int flag, Object callback) {
        answerUnavailable(callback);
    }

    public void loginWithConfig(Context context, SdkManager sdkManager, Object uiConfig, Object callback) {
        this.sdkManager = sdkManager;
        this.uiConfig = uiConfig;
        answerUnavailable(callback);
    }

    // resultCode 1: the operator service is not available. The callback is the SDK's ResultCallback
    // (onResult(String)); it is called by name, since the stand-in does not see the app's classes.
    private void answerUnavailable(final Object callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("resultCode", 1);
                    object.put("resultMsg", "unavailable");
                    object.put("resultData", "");
                    object.put("operatorType", "");
                    callback.getClass().getMethod("onResult", String.class).invoke(callback, object.toString());
                } catch (Exception e) {
                    android.util.Log.e("UniAccount", "result not delivered", e);
                }
            }
        });
    }

    public Object getLoginHelper() {
        return null;
    }

    public String getPhoneNumber() {
        return "";
    }

    public SdkManager getSdkManager() {
        return sdkManager;
    }

    @SuppressWarnings("unchecked")
    public <T> T getUiConfig() {
        return (T) uiConfig;
    }

    public HashMap<String, LoginWidget> getWidgets() {
        return widgets;
    }

    public void setWidgets(HashMap<String, LoginWidget> widgets) {
        this.widgets = widgets;
    }

    public boolean isAuthCodeExpired() {
        return true;
    }
}
