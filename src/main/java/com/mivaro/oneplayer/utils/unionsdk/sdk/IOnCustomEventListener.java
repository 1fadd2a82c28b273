package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * DRM license statistics of a play: the DRM type, license status and error, how long the license
 * took, and the session id.
 */
public interface IOnCustomEventListener {

    void onStatisticsResponse(String drmType, int licenseStatus, int licenseError, long licenseTimeMs, String sessionId);
}
