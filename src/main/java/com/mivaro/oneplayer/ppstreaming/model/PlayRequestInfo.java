package com.mivaro.oneplayer.ppstreaming.model;

/**
 * The parameters of one play request to the play server; streamFormat -1 means none.
 */
public class PlayRequestInfo {
    public String allowFt;
    public String appId;
    public String appPlt;
    public String appVer;
    public String channel;
    public String cid;
    public String dlnaEncryptedParams;
    public String format;
    public String peerId;
    public String pkg;
    public String ppi;
    public String protocol;
    public String sdkVer;
    public String sid;
    public int streamFormat = -1;
    public String token;
    public String type;
    public String version;
    public String vvId;
    // kept for the play statistics
    public String ppType;
    public int streamNum;
    public String statExtra;
    public String playInfoData;

    public void setAppInfo(String appPlt, String appId, String appVer, String sdkVer) {
        this.appPlt = appPlt;
        this.appId = appId;
        this.appVer = appVer;
        this.sdkVer = sdkVer;
    }
}
