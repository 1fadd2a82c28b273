/*
 * Carries one upgrade package entry, read from flat keys of a response object or filled field by
 * field through setters after the no-argument constructor. The JSON constructor copies most values
 * as strings without checking them and converts only the external version number to an int.
 * Package name and display name are never read from JSON and keep their built-in defaults unless a
 * setter changes them. Times, sign, current time and daily times stay raw strings for callers to
 * interpret.
 */
package com.mivaro.mobile.snsm.host.version.update;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

/**
 * 升级包信息
 *
 */
public class PackInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 安装包标识
     **/
    private String packType;
    /**
     * 包的包名
     **/
    private String packageName = "com.mivaro.mobile.snsm";
    /**
     * 包名的显示名
     **/
    private String displayName = "示例商城";
    /**
     * 包的唯一标识
     **/
    private String packId;
    /**
     * 开关
     */
    private String switchType;
    /**
     * 包版本号
     **/
    private String packVersion;
    /**
     * 包的资源地址
     **/
    private String resourceAddr;
    /**
     * 升级描述
     **/
    private String remark;
    /**
     * 包的外部版本号
     **/
    private int packNVersion;
    /**
     * 次数
     **/
    private String times;
    private String sign;
    /**
     * 当前时间
     **/
    private String currentTime;
    /**
     * 每日次数
     **/
    private String dayTimes;

    /**
     * Leaves every string field null and packNVersion at 0, keeping only the default package and
     * display names.
     */
    public PackInfo() {
    }

    /**
     * With null data nothing is set, so the state matches the no-argument constructor; with data,
     * any absent key becomes "" through optString, not null.
     */
    public PackInfo(JSONObject data) {
        if (data != null) {
            packType = data.optString("packtype");
            packId = data.optString("packid");
            packVersion = data.optString("packversion");
            remark = data.optString("remark");
            resourceAddr = data.optString("resourceaddrall");
            switchType = data.optString("switchtype");
            times = data.optString("times");
            sign = data.optString("sign");
            currentTime = data.optString("currentTime");
            dayTimes = data.optString("daytimes");
            String packNVersionStr = data.optString("packnversion");
            // Only the external version is parsed: "12" gives 12. An empty or missing value skips
            // parsing and keeps 0. Text such as "1.2", or a number beyond int range, throws
            // NumberFormatException, which is logged and also leaves 0.
            try {
                if (!TextUtils.isEmpty(packNVersionStr)) {
                    packNVersion = Integer.valueOf(packNVersionStr);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
    }


    public String getPackType() {
        return packType;
    }


    public String getPackageName() {
        return packageName;
    }


    public String getDisplayName() {
        return displayName;
    }


    public String getPackId() {
        return packId;
    }


    public String getSwitchType() {
        return switchType;
    }


    public String getPackVersion() {
        return packVersion;
    }


    public String getResourceAddr() {
        return resourceAddr;
    }


    public String getRemark() {
        return remark;
    }


    public int getPackNVersion() {
        return packNVersion;
    }


    public void setPackType(String PackType) {
        this.packType = PackType;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setPackId(String packId) {
        this.packId = packId;
    }


    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }


    public void setPackVersion(String packVersion) {
        this.packVersion = packVersion;
    }


    public void setResourceAddr(String resourceAddr) {
        this.resourceAddr = resourceAddr;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setPackNVersion(int packNVersion) {
        this.packNVersion = packNVersion;
    }


    public String getTimes() {
        return times;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCurrentTime() {
        return currentTime;
    }


    public String getDayTimes() {
        return dayTimes;
    }


}
