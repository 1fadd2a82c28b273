/*
 * Describes the running device for Gson: identity, alias and a main token, plus one separate
 * push-token field per vendor, all marked @Expose and all printed by toString. operatingSystem,
 * variant and model carry fixed defaults, and osVersion is read from the running Android release
 * when the object is constructed, so callers normally set only identity, alias and the tokens.
 * serialVersionUID is pinned, so Java deserialization does not reject stored instances just
 * because fields were added or removed.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RegisterDeviceBody implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4918720629583864694L;

    @Expose
    private String identity;

    @Expose
    private String alias;
    @Expose
    private String operatingSystem = "Android";
    /**
     * Evaluated once per instance at construction time, e.g. "11" on an Android 11 device;
     * setOsVersion can still replace it.
     */
    @Expose
    private String osVersion = Build.VERSION.RELEASE;
    @Expose
    private String token;
    /**
     * variant and model share the default "snygjs-gcm", the same value UnRegisterDeviceBody uses
     * for its variant.
     */
    @Expose
    private String variant = "snygjs-gcm";
    @Expose
    private String model = "snygjs-gcm";

    @Expose
    private String umToken = "";//友盟deviceToken

    /**
     * The vendor tokens start as empty strings rather than null, so under Gson's default settings
     * they are still written out, while an unset identity, alias or token is left out of the JSON.
     */
    @Expose
    private String miToken = "";

    @Expose
    private String hwToken = "";

    @Expose
    private String mzToken = "";

    @Expose
    private String oppoToken = "";

    @Expose
    private String vivoToken = "";



    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getUmToken() {
        return umToken;
    }

    public void setUmToken(String umToken) {
        this.umToken = umToken;
    }

    public String getMiToken() {
        return miToken;
    }

    public void setMiToken(String miToken) {
        this.miToken = miToken;
    }

    public String getHwToken() {
        return hwToken;
    }

    public void setHwToken(String hwToken) {
        this.hwToken = hwToken;
    }

    public String getMzToken() {
        return mzToken;
    }

    public void setMzToken(String mzToken) {
        this.mzToken = mzToken;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public String getVivoToken() {
        return vivoToken;
    }

    public void setVivoToken(String vivoToken) {
        this.vivoToken = vivoToken;
    }

    @Override
    public String toString() {
        // Same patch check as the other bodies: the proxy's result is returned only when
        // isSupported is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24310, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints every token as plain text, and an unset identity, alias or token appears as
        // 'null'.
        return "RegisterDeviceBody{" + "identity='" + identity + '\'' + ", alias='" + alias + '\'' + ", operatingSystem='"
                + operatingSystem + '\'' + ", osVersion='" + osVersion + '\'' + ", token='" + token + '\'' + ", variant='"
                + variant + '\'' + ", model='" + model + '\'' + ", umToken='" + umToken + '\'' + ", miToken='" + miToken
                + '\'' + ", hwToken='" + hwToken + '\'' + ", mzToken='" + mzToken + '\'' + ", oppoToken='" + oppoToken + '\''
                + ", vivoToken='" + vivoToken + '\'' + '}';
    }
}
