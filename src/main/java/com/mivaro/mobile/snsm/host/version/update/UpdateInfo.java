/*
 * Wraps one update response: the same JSON object feeds PackInfo, which reads its top-level keys,
 * and HotfixInfo, which reads the nested "hotfixData" block; null data leaves both getters
 * returning null.
 */
package com.mivaro.mobile.snsm.host.version.update;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class UpdateInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PackInfo packInfo;

    private HotfixInfo hotfixInfo;

    public UpdateInfo(JSONObject data) {
        if (data != null) {
            packInfo = new PackInfo(data);
            hotfixInfo = new HotfixInfo(data);
        }
    }

    public PackInfo getPackInfo() {
        return packInfo;
    }

    public HotfixInfo getHotfixInfo() {
        return hotfixInfo;
    }

}
