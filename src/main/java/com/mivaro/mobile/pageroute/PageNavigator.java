/*
 * Fallback navigation and module-id lookup that AdRouteDispatcher uses for ad type codes.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;

public interface PageNavigator {
    void navigate(Context context, int source, int adTypeCode, String adId, Bundle extras);

    int resolveModuleId(int adTypeCode);
}
