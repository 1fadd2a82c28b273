package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * Result of a seamless definition switch: the new definition, or the error and where it came
 * from.
 */
public interface FtChangeCallBack {

    void onChangFtSeamlessSuccess(String ft);

    void onChangFtSeamlessFail(String errorInfo, int error, ErrorSource errorSource);
}
