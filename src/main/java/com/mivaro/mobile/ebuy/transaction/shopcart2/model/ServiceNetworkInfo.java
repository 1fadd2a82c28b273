/*
 * Parses a service network's mode, code, name, address, phone and hours from JSON and reports
 * whether network details can be shown. Details require a mode of exactly "07" and a non-empty
 * name and address. The static hasServiceMode lets a caller check raw JSON for a serviceMode value
 * before building an instance.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 服务网点信息模型：解析服务方式、网点编码、名称、地址、电话、时间，
 * serviceMode 为 07 时提供网点详情。
 */
public class ServiceNetworkInfo extends JsonModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * serviceMode is read only through isPickupMode, and networkCode is never read in this class.
     */
    private String serviceMode;
    private String networkCode;
    public String networkName;
    public String networkAddress;
    public String networkTel;
    public String networkTime;

    ServiceNetworkInfo(JSONObject json) {
        serviceMode = parseField(json, "serviceMode");
        networkCode = parseField(json, "networkCode");
        networkName = parseField(json, "networkName");
        networkAddress = parseField(json, "networkAddress");
        networkTel = parseField(json, "networkTel");
        networkTime = parseField(json, "networkTime");
    }

    public boolean hasNetworkDetails() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15150, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: mode "07" with a name but an empty address returns false.
        return isPickupMode() && !TextUtils.isEmpty(networkName) && !TextUtils.isEmpty(networkAddress);
    }

    public boolean isPickupMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15151, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the literal returns false instead of throwing when serviceMode is
        // null.
        return "07".equals(serviceMode);
    }

    public static boolean hasServiceMode(JSONObject json) {
        // The method is static, so PatchProxy receives null as the instance and true for the
        // static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 15152,
                new Class[]{JSONObject.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // optString returns an empty string for a missing key, so an absent mode gives false; json
        // itself must be non-null.
        return !TextUtils.isEmpty(json.optString("serviceMode"));
    }
}
