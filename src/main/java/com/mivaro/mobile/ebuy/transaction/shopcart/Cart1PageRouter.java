package com.mivaro.mobile.ebuy.transaction.shopcart;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;

/**
 * Router of the cart step-one pages (271000 to 271999). No step-one screen is part of this code
 * base, so no page id is handled here and the caller is told so.
 */
public class Cart1PageRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int moduleId, int pageId, Bundle bundle) {
        return false;
    }
}
