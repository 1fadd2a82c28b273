/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: the
 * listener told each position the client finds.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
