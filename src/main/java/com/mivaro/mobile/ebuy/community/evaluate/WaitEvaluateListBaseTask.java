/*
 * Abstract JSON network task whose only behaviour is to report WaitEvaluateListNewActivity as its
 * page name.
 */
package com.mivaro.mobile.ebuy.community.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class WaitEvaluateListBaseTask extends SuningJsonTask {

    @Override
    public String getPageName() {
        return "WaitEvaluateListNewActivity";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
