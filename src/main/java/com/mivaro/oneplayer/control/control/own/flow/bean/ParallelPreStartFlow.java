/*
 * Carries flags that callers record as the parallel pre-start proceeds: whether the play string
 * was obtained, whether the ad is ready, and whether the main video was already preparing. Code
 * and message come from the PreStartFlow chain. Callers set each flag through its setter as the
 * matching event arrives and read the flags back to decide what runs next. toString prints every
 * flag plus the inherited code and message, which makes it the main way to see this state in logs.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ParallelPreStartFlow extends PreStartFlow {

    private boolean isMainVideoPreparing;//妆发前，主片是否已经创建player
    private boolean continueAd;
    private boolean adIsFinish;

    public boolean getGotPlayStr() {
        return gotPlayStr;
    }

    public void setGotPlayStr(boolean gotPlayStr) {
        this.gotPlayStr = gotPlayStr;
    }

    private boolean gotPlayStr;

    public boolean getAdIsOk() {
        return adIsOk;
    }

    public void setAdIsOk(boolean adIsOk) {
        this.adIsOk = adIsOk;
    }

    private boolean adIsOk;

    public boolean getIsMainVideoPreparing() {
        return isMainVideoPreparing;
    }

    /**
     * The parameter name differs from the field, but its value is stored unchanged into
     * isMainVideoPreparing.
     */
    public void setIsMainVideoPreparing(boolean mainVideoInPlayStart) {
        this.isMainVideoPreparing = mainVideoInPlayStart;
    }


    @Override
    public String toString() {
        // A Robust patch, if present, supplies the string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27549, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // flowCode and flowMsg are read straight from BaseFlow's package-private fields, so the
        // output includes the inherited identity.
        return "ParallelPreStartFlow{" +
                "gotPlayStr=" + gotPlayStr +
                ", adIsOk=" + adIsOk +
                ", isMainVideoPreparing=" + isMainVideoPreparing +
                ", continueAd=" + continueAd +
                ", adIsFinish=" + adIsFinish +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
