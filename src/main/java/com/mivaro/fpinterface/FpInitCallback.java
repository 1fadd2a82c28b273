/*
 * Reports the init outcome: the ready instance on success, or an error code.
 */
package com.mivaro.fpinterface;

/**
 * 设备指纹初始化回调
 */
public interface FpInitCallback {

    void onSuccess(DeviceFpInter deviceFpInter);

    void onFail(String errorCode);
}
