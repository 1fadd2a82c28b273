/*
 * Mutable holder for one host app's identity, version, channel and ad settings, filled through
 * setters and then registered with GlobalConfig, which keys it by appId. isInvalid logs the fields
 * and treats the object as unusable when appId or the version name is missing. toString builds a
 * similar line for other logging.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

/**
 * App包信息
 */
public class AppInfo {
    /**
     * 应用编码值
     */
    private String appId;
    /**
     * 应用类型值
     */
    private String appPlatform;
    /**
     * 内容播出渠道
     */
    private String contentChannel;
    /**
     * 广告平台标识
     */
    @Deprecated
    private String adPlatform;
    /**
     * 应用版本名
     */
    private String appVerName;
    /**
     * 渠道编码
     */
    private String channel;
    /**
     * 应用版本号
     */
    private String appVerCode;
    /**
     * 设备所属平台
     */
    private String platform;
    /**
     * 小米渠道编码
     */
    private String mipChannel;
    /**
     * 终端分类
     */
    private String terminalCategory;
    /**
     * 回调地址域名跳转形式
     */
    private String cdnJumpType;
    /**
     * 标识是否具有广告预加载能力
     */
    private boolean adPreloadEnable;
    /**
     * 广告场景
     */
    private ArrayList<String> scenes;

    public String getTerminalCategory() {
        return terminalCategory;
    }

    public void setTerminalCategory(String terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public String getCdnJumpType() {
        return cdnJumpType;
    }

    public void setCdnJumpType(String cdnJumpType) {
        this.cdnJumpType = cdnJumpType;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's list, so later changes on
     * either side show through; null when never set.
     */
    public ArrayList<String> getScenes() {
        return scenes;
    }

    public void setScenes(ArrayList<String> scenes) {
        this.scenes = scenes;
    }

    /**
     * False until set; GlobalConfig.isAdPreloadEnabled reports this value for the current app.
     */
    public boolean isAdPreloadEnable() {
        return adPreloadEnable;
    }

    public void setAdPreloadEnable(boolean adPreloadEnable) {
        this.adPreloadEnable = adPreloadEnable;
    }

    /**
     * GlobalConfig.registerAppInfo ignores an AppInfo whose appId is null or empty, so this must
     * be set before registering.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    /**
     * Still read and written, and included in both log strings, even though the field is
     * deprecated.
     */
    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getContentChannel() {
        return contentChannel;
    }

    public void setMipChannel(String mipChannel) {
        this.mipChannel = mipChannel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMipChannel() {
        return mipChannel;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setContentChannel(String contentChannel) {
        this.contentChannel = contentChannel;
    }

    /**
     * Logs every field on each call, then returns true when appId or appVerName is null or empty;
     * no other field is required. Example: appId "a1" with appVerName "" is invalid, while appId
     * "a1" with appVerName "1.0" is valid even if every channel field is null.
     */
    public boolean isInvalid() {
        LogUtils.error(" appInfo: "
                + " appId: " + appId
                + " appPlt: " + appPlatform
                + " appVerName: " + appVerName
                + " adPlatfrom: " + adPlatform
                + " mipChannel: " + mipChannel
                + " platform: " + platform
                + " channel: " + channel
                + " appVerCode: " + appVerCode
                + " contCoprChl: " + contentChannel
                + " adPreloadEnable： " + adPreloadEnable
        );
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(appVerName);
    }

    @Override
    public String toString() {
        // Unlike the isInvalid log, this includes terminalCategory and cdnJumpType but leaves out
        // adPreloadEnable and scenes; unset fields print as null.
        return " appInfo: " + " appId: " + appId
                + " appPlt: " + appPlatform
                + " appVerName: " + appVerName
                + " adPlatfrom: " + adPlatform
                + " mipChannel: " + mipChannel
                + " platform: " + platform
                + " channel: " + channel
                + " appVerCode: " + appVerCode
                + " contCoprChl: " + contentChannel
                + " terminalCategory: " + terminalCategory
                + " cdnJumpType: " + cdnJumpType;
    }
}
