/*
 * State for the pre-roll ad step, tagged with code 3. Callers record whether the play string was
 * obtained and whether the main video was already preparing, then read these flags back to decide
 * how playback continues after the ad. toString logs all flags with the code and message.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 播放前贴广告状态机
 */
public class PlayPreAdFlow extends BaseFlow {

    /**
     * This is the sole constructor, so every instance is tagged 3 with the pre-roll ad message.
     */
    public PlayPreAdFlow() {
        super(3, "播放前贴广告");
    }

    public boolean getAdIsFinish() {
        return adIsFinish;
    }

    private boolean adIsFinish;

    public boolean getGotPlayStr() {
        return gotPlayStr;
    }

    public void setGotPlayStr(boolean gotPlayStr) {
        this.gotPlayStr = gotPlayStr;
    }

    private boolean gotPlayStr;


    public boolean getIsMainVideoPreparing() {
        return isMainVideoPreparing;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged into
     * isMainVideoPreparing.
     */
    public void setIsMainVideoPreparing(boolean mainVideoInPlayStart) {
        this.isMainVideoPreparing = mainVideoInPlayStart;
    }

    private boolean isMainVideoPreparing;//妆发前，主片是否已经创建player

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27551, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The order in this string is adIsFinish, then gotPlayStr, then isMainVideoPreparing, then
        // the inherited code and message.
        return "PlayPreAdFlow{" +
                "adIsFinish=" + adIsFinish +
                ", gotPlayStr=" + gotPlayStr +
                ", isMainVideoPreparing=" + isMainVideoPreparing +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
