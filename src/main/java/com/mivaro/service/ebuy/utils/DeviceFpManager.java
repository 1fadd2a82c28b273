package com.mivaro.service.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpTokenCallback;
import com.mivaro.fpinterface.SimpleDeviceFpInter;

/**
 * The device fingerprint token that risky requests (login, coupons, orders) carry. The token is
 * kept after each update; getToken gives "" until the first one.
 */
public class DeviceFpManager {

    /**
     * Told the fingerprint interface once it can be used.
     */
    public interface IDeviceFpCallback {
        void fpInterSucc(DeviceFpInter deviceFpInter);

        void fpInterFail(String errcode);
    }

    private static final int INIT_TYPE_APP = 1;
    private static volatile String sToken = "";

    private DeviceFpManager() {
    }

    private static DeviceFpInter getInter() {
        return SimpleDeviceFpInter.getInstance(INIT_TYPE_APP, "app");
    }

    public static String getToken() {
        if (TextUtils.isEmpty(sToken)) {
            String token = getInter().getToken();
            if (!TextUtils.isEmpty(token)) {
                sToken = token;
            }
        }
        return sToken == null ? "" : sToken;
    }

    /**
     * Asks the fingerprint interface for a new token and keeps it.
     */
    public static void updateToken() {
        getInter().getToken(new FpTokenCallback() {
            @Override
            public void onSuccess(String token) {
                if (!TextUtils.isEmpty(token)) {
                    sToken = token;
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public static void getDeviceFpInter(IDeviceFpCallback callback) {
        if (callback == null) {
            return;
        }
        DeviceFpInter inter = getInter();
        if (inter != null) {
            callback.fpInterSucc(inter);
        } else {
            callback.fpInterFail("-1");
        }
    }
}
