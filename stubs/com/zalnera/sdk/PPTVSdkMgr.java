package com.zalnera.sdk;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * keeps the user and location data that play requests carry.
 */
public class PPTVSdkMgr {
    private static final PPTVSdkMgr INSTANCE = new PPTVSdkMgr();

    private String token = "";
    private String username = "";
    private String latitude = "";
    private String longitude = "";
    private String accuracy = "";

    public static PPTVSdkMgr getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getLocation() {
        return latitude + "," + longitude + "," + accuracy;
    }

    private boolean initialized;
    private String initParams = "";
    private String logDir = "";

    /**
     * Starts the SDK with its parameter string and log folder (added for the video
     * player). The player service can't be had: it only records the set-up.
     */
    public void init(android.content.Context context, Object listener, String params, Object extra, String logDir) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        this.initParams = params == null ? "" : params;
        this.logDir = logDir == null ? "" : logDir;
        initialized = true;
    }

    /** Stops the SDK. */
    public void unit(android.content.Context context) {
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getInitParams() {
        return initParams;
    }
}
