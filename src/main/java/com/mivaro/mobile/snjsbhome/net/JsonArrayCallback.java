/*
 * Callback that receives a finished SuningJsonArrayTask together with its network result.
 */
package com.mivaro.mobile.snjsbhome.net;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;

@FunctionalInterface
public interface JsonArrayCallback {
    void onResult(SuningJsonArrayTask task, SuningNetResult result);
}
