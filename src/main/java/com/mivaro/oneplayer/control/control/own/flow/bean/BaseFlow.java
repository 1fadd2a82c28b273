/*
 * Value object for one step of the player's flow, holding a numeric code and a message. Subclasses
 * fix both in their constructors and add their own flags, and toString renders them for logging.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseFlow {

    /**
     * Package-private, so subclass toString methods in this package can read the code and message
     * directly.
     */
    int flowCode;
    String flowMsg;

    public BaseFlow(int flowCode, String flowMsg) {
        this.flowCode = flowCode;
        this.flowMsg = flowMsg;
    }


    @Override
    public String toString() {
        // When a loaded Robust patch handles this method, isSupported is true and the patch's
        // string is returned instead of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27548, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BaseFlow{" +
                "flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
