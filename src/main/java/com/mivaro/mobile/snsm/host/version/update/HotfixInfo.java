/*
 * Holds the hotfix entry nested under "hotfixData" in an update response: the constructor copies
 * its address, version, signature and status, and isIncomplete reports whether any of the three
 * strings needed to use it is missing.
 */
package com.mivaro.mobile.snsm.host.version.update;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class HotfixInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String fileAddr;

    private String fileVersion;

    public static boolean enabled;

    private String sign;

    private int status;

    /**
     * A null object, no "hotfixData" key or a non-object value leaves the strings null and status
     * 0; inside the block, absent keys read as "" and an absent status as 0.
     */
    public HotfixInfo(JSONObject data) {
        if (data != null && data.has("hotfixData")) {
            JSONObject childData = data.optJSONObject("hotfixData");
            if (null != childData) {
                fileAddr = childData.optString("fileaddr");
                fileVersion = childData.optString("fileversion");
                sign = childData.optString("sign");
                status = childData.optInt("status");
            }
        }
    }

    public String getFileAddr() {
        return fileAddr;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public String getSign() {
        return sign;
    }

    public boolean isIncomplete() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18698,
                new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing block and a block whose sign is
        // "" both report true.
        return TextUtils.isEmpty(fileVersion) || TextUtils.isEmpty(fileAddr) ||
                TextUtils.isEmpty(sign ) ;
    }

}
