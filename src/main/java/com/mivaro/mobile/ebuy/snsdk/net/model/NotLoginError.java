package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * The server flagged the reply with passport.login.flag: the user must log in. flag 1 has only
 * the flag header, flag 2 also errorCode and snapshotId.
 */
public class NotLoginError extends VolleyError {

    private final int flag;
    private final Map<String, String> headers;

    public NotLoginError(int flag, Map<String, String> headers) {
        super("passport.login.flag");
        this.flag = flag;
        this.headers = headers;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * The reply's headers, with errorCode and snapshotId when flag is 2.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
