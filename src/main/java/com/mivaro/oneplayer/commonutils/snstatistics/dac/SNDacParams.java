/*
 * Filled through setters by the statistics parts. SNStatsBase.initData creates a new instance only
 * when data collection is enabled; otherwise it hands the parts whatever it already held, which is
 * null on a first call. Every setter stores its argument as is, with no range or null check, and
 * apart from isSuccess no field can be read back through this class.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.dac;

/**
 * The play record of the data collection (dac) report, as the statistics fill it.
 */
public class SNDacParams {
    /**
     * Int fields default to 0 until set, so an unset count or code cannot be told apart from a
     * real 0.
     */
    private int accessType;
    private int adseconds;
    private String bPPSecendId;
    private String bPPTopId;
    private String channel;
    private String cpu;
    private String cpuModule;
    /**
     * detailcost is an int while the ad and detail times further down are Strings, so callers must
     * convert to the type each setter takes.
     */
    private int detailcost;
    private String deviceID;
    private String devicepushtype;
    private int errorcode;
    private String gDCityCode;
    private String interfaceType;
    private int lianbo;
    private String location;
    /**
     * oSVersion and oSVersion2 are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    private String oSVersion;
    private String oSVersion2;
    private String passportid;
    private String playForm;
    private String playStopTime;
    private String playerStatus;
    private int playmode2;
    private int pushid;
    private String pvid;
    private String ram;
    private String recstats;
    private String referpage;
    private String refurl;
    private String resolution;
    private String roomid;
    private int sdkruning;
    private int source;
    private String tab;
    private int terminalCategory;
    private String terminalVersion;
    /**
     * These time values are kept as text; no unit or format is checked here.
     */
    private String timeAdDownload;
    private String timeAdReq;
    private String timeAdShow;
    private String timeBetweenAdReqAndStart;
    private String timeBetweenDetailStartAndEnd;
    /**
     * The name is kept as it stands. This field is an int, while StatsPlayParams holds a similarly
     * named timeBetweenAndReturn as a String.
     */
    private int timeBwteenAndRetrun;
    private String tokenid;
    private String uid;
    private String userType;
    private int userkind;
    private String usermode;
    private String vipType;
    private String vvid;
    private String watchTime;
    private String yxid;
    /**
     * No method in this class writes isSuccess, so getIsSuccess returns 0 unless the field is set
     * by some means outside this class.
     */
    private int isSuccess;

    /**
     * Setters return void, so unlike the chained setters used in SNStatsBase.initData they cannot
     * be chained.
     */
    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setAdseconds(int adseconds) {
        this.adseconds = adseconds;
    }

    public void setBPPSecendId(String bPPSecendId) {
        this.bPPSecendId = bPPSecendId;
    }

    public void setBPPTopId(String bPPTopId) {
        this.bPPTopId = bPPTopId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setCpuModule(String cpuModule) {
        this.cpuModule = cpuModule;
    }

    public void setDetailcost(int detailcost) {
        this.detailcost = detailcost;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDevicepushtype(String devicepushtype) {
        this.devicepushtype = devicepushtype;
    }

    /**
     * errorcode is an int here, while StatsPlayParams keeps its several SDK error codes as
     * Strings.
     */
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setGDCityCode(String gDCityCode) {
        this.gDCityCode = gDCityCode;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setLianbo(int lianbo) {
        this.lianbo = lianbo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOSVersion(String oSVersion) {
        this.oSVersion = oSVersion;
    }

    public void setOSVersion2(String oSVersion2) {
        this.oSVersion2 = oSVersion2;
    }

    public void setPassportid(String passportid) {
        this.passportid = passportid;
    }

    public void setPlayForm(String playForm) {
        this.playForm = playForm;
    }

    /**
     * playStopTime and watchTime are Strings, so any time arithmetic must be done before setting
     * them.
     */
    public void setPlayStopTime(String playStopTime) {
        this.playStopTime = playStopTime;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public void setPlaymode2(int playmode2) {
        this.playmode2 = playmode2;
    }

    public void setPushid(int pushid) {
        this.pushid = pushid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setRecstats(String recstats) {
        this.recstats = recstats;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setRefurl(String refurl) {
        this.refurl = refurl;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Stores an int, while StatsPlayParams.setSdkRuning takes a String for a field of similar
     * name.
     */
    public void setSdkruning(int sdkruning) {
        this.sdkruning = sdkruning;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTerminalCategory(int terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    public void setTimeAdDownload(String timeAdDownload) {
        this.timeAdDownload = timeAdDownload;
    }

    public void setTimeAdReq(String timeAdReq) {
        this.timeAdReq = timeAdReq;
    }

    public void setTimeAdShow(String timeAdShow) {
        this.timeAdShow = timeAdShow;
    }

    public void setTimeBetweenAdReqAndStart(String timeBetweenAdReqAndStart) {
        this.timeBetweenAdReqAndStart = timeBetweenAdReqAndStart;
    }

    public void setTimeBetweenDetailStartAndEnd(String timeBetweenDetailStartAndEnd) {
        this.timeBetweenDetailStartAndEnd = timeBetweenDetailStartAndEnd;
    }

    public void setTimeBwteenAndRetrun(int timeBwteenAndRetrun) {
        this.timeBwteenAndRetrun = timeBwteenAndRetrun;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserkind(int userkind) {
        this.userkind = userkind;
    }

    public void setUsermode(String usermode) {
        this.usermode = usermode;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Overwrites any earlier value; the class keeps no history, so the last call before the record
     * is read wins.
     */
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }

    /**
     * Under a get-prefix getter walk such as SNStatisticsHelper.fields this yields key
     * "isSuccess", with value "0" when unset, since primitives are never dropped there.
     */
    public int getIsSuccess() {
        return isSuccess;
    }
}
