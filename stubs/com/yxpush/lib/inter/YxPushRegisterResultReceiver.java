package com.yxpush.lib.inter;

/**
 * Stand-in for the yxpush SDK's YxPushRegisterResultReceiver (not served): the registration result.
 */
public interface YxPushRegisterResultReceiver {

    void onPushRegisterSuccess(String deviceToken);

    void onPushRegisterFailure(String errorCode, String errorMsg);
}
