/*
 * Declares the device fingerprint API: init with an app code, environment and ext value,
 * optionally reporting through FpInitCallback, plus collecting fingerprint data and reading or
 * setting a token directly or through FpTokenCallback.
 */
package com.mivaro.fpinterface;

import android.content.Context;

/**
 * 设备指纹接口
 */
public interface DeviceFpInter {

    void init(Context context, String appCode, DeviceFp.ENV env, String ext);

    void init(Context context, FpInitCallback fpInitCallback, String appCode, DeviceFp.ENV env, String ext);

    /**
     * 收集设备指纹
     *
     * @param key   加密key
     * @param scene 采集场景
     * @return 设备指纹信息
     */
    String collect(String key, int scene);

    void getToken(FpTokenCallback fpTokenCallback);

    String getToken();

    void setToken(FpTokenCallback fpTokenCallback, String data, String key, String reason);
}
