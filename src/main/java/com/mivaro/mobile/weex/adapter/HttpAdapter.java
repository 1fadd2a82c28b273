/*
 * Serves Weex network requests by wrapping each WXRequest in a WXRequestTask, running it, and
 * turning the task result into a WXResponse for the Weex listener. Success carries the downloaded
 * bytes as originalData with status 200. Any failure is reported with status and error code -1 and
 * the message "error".
 */
package com.mivaro.mobile.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public class HttpAdapter implements IWXHttpAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        if (PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 20796, new Class[]{WXRequest.class, OnHttpListener.class}, Void.TYPE).isSupported) {
            return;
        }
        WXRequestTask task = new WXRequestTask();
        task.setRequest(request);
        // onResult checks for id 0 before answering, so the listener is called only for a task
        // carrying this id.
        task.setId(0);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 20797, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (task.getId() == 0) {
                    WXResponse response = new WXResponse();
                    // Default status, overwritten with -1 below when the result failed.
                    response.statusCode = "200";
                    if (result.isSuccess()) {
                        // WXRequestTask stores the raw body as a byte array, so this cast matches
                        // its success result.
                        response.originalData = (byte[]) result.getData();
                    } else {
                        response.statusCode = "-1";
                        response.errorCode = "-1";
                        response.errorMsg = "error";
                    }
                    try {
                        // With a null listener the result is dropped. Exceptions thrown by the
                        // listener are logged instead of reaching the task.
                        if (listener != null) {
                            listener.onHttpFinish(response);
                        }
                    } catch (Exception e) {
                        SuningLog.e(e.toString());
                    }
                }
            }
        });
        task.execute();
    }
}
