/*
 * Delivers a token on success or an error string on failure.
 */
package com.mivaro.fpinterface;

/**
 * 设备指纹token回调
 */
public interface FpTokenCallback {

    void onSuccess(String token);

    void onFail(String error);
}
