/*
 * Holds two switch values parsed from a JSON object. They can be read through the public fields or
 * the getters and replaced through the setters.
 */
package com.mivaro.mobile.snsm.host.settings.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class SwitchConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String commendSwitch;
    public String advertiseSwitch;

    /**
     * A null JSON leaves both fields null, whereas a missing key yields an empty string from
     * optString.
     */
    public SwitchConfig(JSONObject json) {
        if (json != null) {
            commendSwitch = json.optString("commendSwitch");
            advertiseSwitch = json.optString("advertiseSwitch");
        }
    }

    public String getCommendSwitch() {
        return commendSwitch;
    }

    public void setCommendSwitch(String commendSwitch) {
        this.commendSwitch = commendSwitch;
    }

    public String getAdvertiseSwitch() {
        return advertiseSwitch;
    }

    public void setAdvertiseSwitch(String advertiseSwitch) {
        this.advertiseSwitch = advertiseSwitch;
    }
}
