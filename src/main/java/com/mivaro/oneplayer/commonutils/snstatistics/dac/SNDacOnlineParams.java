/*
 * Write-only holder: each setter stores its argument unchecked and the class has no getter, so a
 * reader that walks public getters, as SNStatisticsHelper.fields does, finds nothing here.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.dac;

/**
 * The online record of the data collection (dac) report.
 */
public class SNDacOnlineParams {
    /**
     * Field names keep their mixed case and spelling as they stand, and the matching fields in
     * SNDacParams differ in case (bPPSecendId there, bPPSecendID here).
     */
    private String bPPInfoID;
    private String bPPSecendID;
    private String bPPTopID;
    private String deviceid;
    private String liveondemand;
    private String plt;
    private String tunnel;
    private String userid;
    private String username;
    private String vvid;

    public void setBPPInfoID(String bPPInfoID) {
        this.bPPInfoID = bPPInfoID;
    }

    public void setBPPSecendID(String bPPSecendID) {
        this.bPPSecendID = bPPSecendID;
    }

    public void setBPPTopID(String bPPTopID) {
        this.bPPTopID = bPPTopID;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLiveondemand(String liveondemand) {
        this.liveondemand = liveondemand;
    }

    public void setPlt(String plt) {
        this.plt = plt;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * This vvid is held apart from SNDacParams.vvid, so each must be set on its own.
     */
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }
}
