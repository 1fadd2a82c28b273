/*
 * Callback that NetTaskExecutor calls with a finished SuningJsonTask and its network result.
 */
package com.mivaro.mobile.snjsbhome.net;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

@FunctionalInterface
public interface JsonCallback {
    void onResult(SuningJsonTask task, SuningNetResult netResult);
}
