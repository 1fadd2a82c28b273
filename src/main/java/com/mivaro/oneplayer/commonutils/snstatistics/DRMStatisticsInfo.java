package com.mivaro.oneplayer.commonutils.snstatistics;

/**
 * DRM facts of the current play for the statistics: the stream SDK fills instance (license
 * status), the play url builder fills current (format and license load).
 */
public class DRMStatisticsInfo {
    public static final DRMStatisticsInfo instance = new DRMStatisticsInfo();
    public static final DRMStatisticsInfo current = instance;

    public String drmType;
    public int licenseStatus;
    public int licenseError;
    public int licenseSuccess;

    public String drmFormat;
    public int drmLicense;
    public int drmError;
    public int licenseLoaded;
}
