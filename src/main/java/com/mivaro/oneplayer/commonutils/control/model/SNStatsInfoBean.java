/*
 * Holds per-play values that callers only read. The class gives each field a getter, and nothing
 * in it writes a field, so every getter hands back the field exactly as it stands: null for a
 * String that was never set and 0 for userKind.
 */
package com.mivaro.oneplayer.commonutils.control.model;

/**
 * Statistics fields the host app hands to the player for one play (page, source, user data).
 */
public class SNStatsInfoBean {
    /**
     * All fields but userKind are Strings, so numeric-looking values such as costs, durations and
     * times are kept as text and any parsing is left to the reader.
     */
    private String baikeId;
    private String bppInfoId;
    private String bppSecondId;
    private String bppTopId;
    private String cityCode;
    private String dacDevicePushType;
    private String detailCost;
    private String detailReady;
    private String devicePushType;
    private String lianBo;
    private String location;
    private String passportId;
    private String playFailureDuration;
    private String playForm;
    private String previousId;
    private String recstats;
    private String referPage;
    private String roomId;
    private String setName;
    private String tab;
    private String thirdSource;
    private String timeAll;
    private String timeDetail;
    private String tvSection;
    /**
     * The only primitive field, so unlike the others it cannot be null and reads as 0 when never
     * set.
     */
    private int userKind;
    private String userMode;
    private String vipType;
    private String yxid;

    /**
     * Returns the stored reference itself with no copy or default, so callers must handle null.
     */
    public String getBaikeId() {
        return baikeId;
    }

    public String getBppInfoId() {
        return bppInfoId;
    }

    public String getBppSecondId() {
        return bppSecondId;
    }

    public String getBppTopId() {
        return bppTopId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDacDevicePushType() {
        return dacDevicePushType;
    }

    public String getDetailCost() {
        return detailCost;
    }

    public String getDetailReady() {
        return detailReady;
    }

    public String getDevicePushType() {
        return devicePushType;
    }

    public String getLianBo() {
        return lianBo;
    }

    public String getLocation() {
        return location;
    }

    public String getPassportId() {
        return passportId;
    }

    /**
     * The failure duration is text here; this class checks no unit or format.
     */
    public String getPlayFailureDuration() {
        return playFailureDuration;
    }

    public String getPlayForm() {
        return playForm;
    }

    public String getPreviousId() {
        return previousId;
    }

    public String getRecstats() {
        return recstats;
    }

    public String getReferPage() {
        return referPage;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSetName() {
        return setName;
    }

    public String getTab() {
        return tab;
    }

    public String getThirdSource() {
        return thirdSource;
    }

    public String getTimeAll() {
        return timeAll;
    }

    public String getTimeDetail() {
        return timeDetail;
    }

    public String getTvSection() {
        return tvSection;
    }

    /**
     * Returns 0 when the field was never set, which a reader cannot tell apart from a real 0.
     */
    public int getUserKind() {
        return userKind;
    }

    public String getUserMode() {
        return userMode;
    }

    public String getVipType() {
        return vipType;
    }

    public String getYxid() {
        return yxid;
    }
}
