/*
 * Carries an identity and a fixed variant as a Gson body marked with @Expose, with a toString that
 * can be patched. It declares the same serialVersionUID value as RegisterDeviceBody.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UnRegisterDeviceBody implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4918720629583864694L;
    @Expose
    private String identity;
    @Expose
    private String variant = "snygjs-gcm";

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24311, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses square brackets instead of the braces the other bodies print; a null identity shows
        // as identity=null.
        return "UnRegisterDeviceBody [identity=" + identity + ", variant=" + variant + "]";
    }
}
