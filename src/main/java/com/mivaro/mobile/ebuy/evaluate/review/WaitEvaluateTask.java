/*
 * Abstract JSON task that gives its subclasses one fixed page name, unless they override
 * getPageName.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class WaitEvaluateTask extends SuningJsonTask {
    @Override
    public String getPageName() {
        return "WaitEvaluateListNewActivity";
    }
}
