package com.mivaro.mobile.snsm.host;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.AdRouteDispatcher;
import com.mivaro.mobile.pageroute.PageNavigator;
import com.mivaro.mobile.snsm.code.CategoryMapper;

/**
 * The host's navigator for old page ids (those without the two-digit module id in front):
 * CategoryMapper names the module whose router opens each of them, and a page no module is
 * known for falls back to the home page.
 */
public class HostPageNavigator implements PageNavigator {

    /** The page that opens when no module is known for the id. */
    private static final int PAGE_HOME = 100001;

    private final AdRouteDispatcher dispatcher;

    public HostPageNavigator(AdRouteDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void navigate(Context context, int source, int adTypeCode, String adId, Bundle extras) {
        dispatcher.routeAd(context, source, PAGE_HOME, extras);
    }

    @Override
    public int resolveModuleId(int adTypeCode) {
        return CategoryMapper.getCategory(adTypeCode);
    }
}
