package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A failed request as a task sees it: the volley error, its kind and the HTTP status.
 */
public class SuningNetError extends Exception {

    /** Not classified. */
    public static final int ERROR_TYPE_UNKNOWN = 0;
    /** The body could not be parsed (for example not JSON). */
    public static final int ERROR_TYPE_PARSE = 1;
    /** Connect or socket timeout. */
    public static final int ERROR_TYPE_TIMEOUT = 2;
    /** The server answered with an HTTP error status. */
    public static final int ERROR_TYPE_SERVER = 3;
    /** No connection could be made. */
    public static final int ERROR_TYPE_NO_NETWORK = 4;
    /** The server asked for a login. */
    public static final int ERROR_TYPE_NOT_LOGIN = 5;

    public VolleyError error;
    public int errorType;
    public int statusCode;
    public NetworkResponse networkResponse;

    public SuningNetError(VolleyError error) {
        super(error == null ? null : error.getMessage(), error);
        this.error = error;
        if (error != null) {
            networkResponse = error.networkResponse;
            if (networkResponse != null) {
                statusCode = networkResponse.statusCode;
            }
        }
        errorType = typeOf(error);
    }

    public SuningNetError(int errorType, String message) {
        super(message);
        this.errorType = errorType;
        this.error = new VolleyError(message);
    }

    private static int typeOf(VolleyError error) {
        if (error instanceof NotLoginError) {
            return ERROR_TYPE_NOT_LOGIN;
        } else if (error instanceof ParseError) {
            return ERROR_TYPE_PARSE;
        } else if (error instanceof TimeoutError || error instanceof SuningTimeoutError) {
            return ERROR_TYPE_TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            return ERROR_TYPE_NO_NETWORK;
        } else if (error != null && error.networkResponse != null) {
            return ERROR_TYPE_SERVER;
        }
        return ERROR_TYPE_UNKNOWN;
    }

    @Override
    public String toString() {
        return "SuningNetError{errorType=" + errorType + ", statusCode=" + statusCode + ", error=" + error + "}";
    }
}
