/*
 * A page router that accepts every request without navigating anywhere; CShopModule binds it so
 * any page id sent to that module counts as routed.
 */
package com.mivaro.mobile.snsm.module;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class AcceptAllPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Reports every page id as handled without opening anything.
    @Override
    public boolean route(Context context, int source, int pageId, Bundle bundle) {
        return true;
    }
}
