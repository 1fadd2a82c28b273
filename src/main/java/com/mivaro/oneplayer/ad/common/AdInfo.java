/*
 * Holds the display state of one ad: whether it is enabled, its slot, duration, skippability, its
 * place in a sequence (index of count), its play and UI modes, and its source string. Three
 * helpers derive flags from that state: two compare playMode and uiMode with the VastAdInfo
 * constants, and one tests the source string.
 */
package com.mivaro.oneplayer.ad.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;

/**
 * @Desc 广告信息
 */
public class AdInfo {

    /**
     * Patch hook passed to PatchProxy.proxy in isVasSource; when the proxy reports isSupported
     * false, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled; //是否可用
    private int position; // 广告位
    private int duration; // 广告展示时间
    private boolean skippable; // 是否可跳过
    /**
     * Position of the current ad among count ads; nothing here enforces a base or that index stays
     * below count.
     */
    private int index; // 当前播放的广告序号
    private int count; // 总共广告数
    private int playMode; // 播放模式
    private String adSource;// 广告来源
    private int uiMode;// ui模式

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getUiMode() {
        return uiMode;
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }
    
    /**
     * True only when playMode equals VastAdInfo.PlayMode.MANUAL; every other stored mode gives
     * false.
     */
    public boolean isManualPlayMode() {
        return playMode == VastAdInfo.PlayMode.MANUAL;
    }

    /**
     * Same test for uiMode against VastAdInfo.AdUIMode.FULL_SCREEN.
     */
    public boolean isFullScreenUiMode() {
        return uiMode == VastAdInfo.AdUIMode.FULL_SCREEN;
    }
    
    /**
     * 广告来源是否为vas
     */
    public boolean isVasSource() {
        // The patch proxy is asked first, and a supported result replaces the comparison below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26070, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // TextUtils.equals accepts null, so an unset adSource gives false rather than throwing;
        // the match is case-sensitive, so "VAS" also gives false.
        return TextUtils.equals("vas", adSource);
    }
}
