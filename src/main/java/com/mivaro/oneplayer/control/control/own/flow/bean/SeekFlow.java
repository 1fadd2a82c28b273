/*
 * State for a seek step, tagged with code 11. It carries a seek type fixed at construction, which
 * callers read back to tell kinds of seek apart.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SeekFlow extends BaseFlow {

    public int getSeekType() {
        return seekType;
    }

    /**
     * The field is final and set only in the constructor, so the type cannot change after a flow
     * is created.
     */
    private final int seekType;

    public SeekFlow(int seekType) {
        // The code is always 11, whatever the seek type, so only seekType distinguishes one seek
        // from another.
        super(11, "seek操作");
        this.seekType = seekType;

    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27552, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SeekFlow{" +
                "mSeekType=" + seekType +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
