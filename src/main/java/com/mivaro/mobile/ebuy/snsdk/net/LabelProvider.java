package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningTimeoutError;

/**
 * The queue's network layer over an HttpStack. A timeout is labelled as a connect timeout when
 * no byte came back, so that callers can tell the kinds apart.
 */
public class LabelProvider extends BasicNetwork {

    public LabelProvider(HttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            return super.performRequest(request);
        } catch (TimeoutError e) {
            if (e instanceof SuningTimeoutError) {
                throw e;
            }
            SuningTimeoutError error = new SuningTimeoutError(e.networkResponse == null
                    ? SuningTimeoutError.CONNECT_TIMEOUT : SuningTimeoutError.SOCKET_TIMEOUT);
            error.initCause(e);
            throw error;
        }
    }
}
