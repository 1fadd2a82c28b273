/*
 * State for switching the stream, tagged with code 10. It holds a switch type fixed at
 * construction and the previous and new values that callers fill in through setters. toString logs
 * these for tracing the switch.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchFtFlow extends BaseFlow {
    public int getSwitchFtType() {
        return switchFtType;
    }

    /**
     * The field is final, so one instance describes exactly one kind of switch.
     */
    private final int switchFtType;

    public void setLastFt(int lastFt) {
        this.lastFt = lastFt;
    }

    public void setNewFt(int newFt) {
        this.newFt = newFt;
    }

    /**
     * Both values stay 0 until their setters run, and toString prints whatever they hold at that
     * moment.
     */
    private int lastFt, newFt;

    public SwitchFtFlow(int switchFtType) {
        // The code is always 10, and the switch type alone tells variants apart.
        super(10, "切换码流");
        this.switchFtType = switchFtType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27553, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SwitchFtFlow{" +
                "mSwitchFtType=" + switchFtType +
                ", lastFt=" + lastFt +
                ", newFt=" + newFt +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
