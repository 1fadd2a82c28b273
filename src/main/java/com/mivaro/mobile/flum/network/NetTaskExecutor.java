/*
 * Adapts the network SDK's task API to a single-callback style. request wraps RequestParams in a
 * RequestTask, listens for its result, converts that result to a NetResponse and passes it to the
 * callback. A success maps to status 200 with the raw bytes, and a failure carries the SDK's error
 * code and message.
 */
package com.mivaro.mobile.flum.network;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.flum.FlutterLog;

public class NetTaskExecutor {

    public void request(RequestParams params, final ResponseCallback callback) {
        RequestTask task = new RequestTask();
        task.setRequestParams(params);
        // The listener below checks for id 0, so it handles results only from tasks created here.
        task.setId(0);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (task.getId() == 0) {
                    NetResponse response = new NetResponse();
                    if (result.isSuccess()) {
                        response.statusCode = 200;
                        // RequestTask builds its success results from byte arrays, so the data is
                        // cast back to bytes.
                        response.data = (byte[]) result.getData();
                    } else {
                        response.statusCode = result.getErrorCode();
                        response.errorMsg = result.getErrorMessage();
                    }
                    // Exceptions thrown by the callback are logged and swallowed, so they do not
                    // propagate into the SDK's result handling.
                    try {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    } catch (Exception e) {
                        FlutterLog.error(FlutterInitializer.logTag, e.toString());
                    }
                }
            }

        });
        task.execute();
    }
}
