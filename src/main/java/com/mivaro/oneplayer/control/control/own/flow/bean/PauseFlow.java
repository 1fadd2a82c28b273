/*
 * State for the pause step, tagged with code 6. It records whether the ad is ready, and toString
 * reports that flag with the code and message.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PauseFlow extends BaseFlow {

    /**
     * This is the only constructor, so every instance carries code 6 and the pause message.
     */
    public PauseFlow() {
        super(6, "暂停");
    }

    /**
     * Both flags start false, and only adIsOk has a setter here.
     */
    private boolean adIsOk, adIsFinish;


    public boolean getAdIsOk() {
        return adIsOk;
    }

    public void setAdIsOk(boolean adIsOk) {
        this.adIsOk = adIsOk;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27550, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PauseFlow{" +
                "adIsOk=" + adIsOk +
                ", adIsFinish=" + adIsFinish +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
