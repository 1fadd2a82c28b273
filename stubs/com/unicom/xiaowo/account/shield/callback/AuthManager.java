// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The operator service cannot be reached here: every login answers that it is unavailable.
package com.unicom.xiaowo.account.shield.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.LoginWidget;
import com.unicom.xiaowo.account.shield.ResultCallback;
import com.unicom.xiaowo.account.shield.SdkManager;
import com.unicom.xiaowo.account.shield.UiConfig;

import org.json.JSONObject;

import java.util.HashMap;

public class AuthManager {

    private static final AuthManager instance = new AuthManager();

    private SdkManager sdkManager;
    private UiConfig uiConfig;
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

    public void loginWithType(Context context, int loginType, int flag, ResultCallback callback) {
        answerUnavailable(callback);
    }

    public void loginWithConfig(Context context, SdkManager sdkManager, UiConfig uiConfig, ResultCallback callback) {
        this.sdkManager = sdkManager;
        this.uiConfig = uiConfig;
        answerUnavailable(callback);
    }

    // resultCode 1: the operator service is not available
    private void answerUnavailable(final ResultCallback callback) {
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
                    callback.onResult(object.toString());
                } catch (Exception e) {
                    callback.onResult("{\"resultCode\":1}");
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

    public UiConfig getUiConfig() {
        return uiConfig;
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
