package com.mivaro.mobile.snsm.host;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.AdRouteDispatcher;
import com.mivaro.mobile.pageroute.PageNavigator;

/**
 * The host's navigator for old page ids (those without the two-digit module id in front): each
 * module's routers are asked in turn, and a page no router opens falls back to the home page.
 */
public class HostPageNavigator implements PageNavigator {

    /** The page that opens when no router knows the id. */
    private static final int PAGE_HOME = 100001;

    private final AdRouteDispatcher dispatcher;

    public HostPageNavigator(AdRouteDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void navigate(Context context, int source, int adTypeCode, String adId, Bundle extras) {
        // Module ids are the two digits that new page ids start with.
        for (int moduleId = 10; moduleId < 100; moduleId++) {
            if (dispatcher.routeByModule(context, source, moduleId, adTypeCode, extras)) {
                return;
            }
        }
        dispatcher.routeAd(context, source, PAGE_HOME, extras);
    }

    @Override
    public int resolveModuleId(int adTypeCode) {
        // Old ids carry no module; navigate asks every module.
        return -1;
    }
}
