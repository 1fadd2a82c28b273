/*
 * Receives a finished request, one method per outcome.
 */
package com.mivaro.mobile.weex.dispatch;

/**
 * 请求回调
 *
 */

public interface RequestCallback {
    void onSuccess(Request2 request);

    void onError(Request2 request);

    void onCancel(Request2 request);
}
