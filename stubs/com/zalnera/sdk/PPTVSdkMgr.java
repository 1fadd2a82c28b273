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
}
