package com.mivaro.mobile.module;

import android.os.Bundle;

/**
 * Told whether a page id was routed to a screen.
 */
public interface RouteCallback {

    void onSuccess(int prId, int pageId, Bundle bundle);

    void onFailure(int prId, int pageId, Bundle bundle);
}
