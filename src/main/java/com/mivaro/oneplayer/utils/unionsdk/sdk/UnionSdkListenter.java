package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * DRM events of the union SDK: an error, and the statistics of a license load.
 */
public interface UnionSdkListenter {

    void onDrmError(String msg);

    void onDrmStatisticsResponse(String drmFormat, int drmLicenseLoaded, int drmError, int enableDrmUrlRetry,
                                 long licenseLoadTime, String liveOrVod, String vrsVideoId);
}
