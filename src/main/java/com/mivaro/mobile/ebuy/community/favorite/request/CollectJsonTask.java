/*
 * JSON task base for the collection screen; subclasses report the fixed page name
 * "CollectActivity" unless they override it.
 */
package com.mivaro.mobile.ebuy.community.favorite.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class CollectJsonTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPageName() {
        return "CollectActivity";
    }
}
