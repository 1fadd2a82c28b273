package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.TimeoutError;

/**
 * A timeout that tells a connect timeout (errorType 1) from a socket read timeout (2).
 */
public class SuningTimeoutError extends TimeoutError {

    public static final int CONNECT_TIMEOUT = 1;
    public static final int SOCKET_TIMEOUT = 2;

    public int errorType;

    public SuningTimeoutError(int errorType) {
        this.errorType = errorType;
    }
}
