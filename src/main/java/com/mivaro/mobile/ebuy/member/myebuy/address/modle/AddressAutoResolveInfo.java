/*
 * Parses a server reply that resolves an address into contact and region fields, then judges
 * whether the result is worth showing. Fields are filled only when the status reads "success". The
 * mobile number arrives encrypted and is decrypted with the clipboard helper's public key,
 * becoming empty if that step fails. hasCompleteAreaInfo requires all four region levels with both
 * names and codes, and canDisplayAddressInfo counts that complete area as one of four pieces of
 * information.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ClipboardHelper;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.json.JSONObject;

public class AddressAutoResolveInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String address;
    public String areaCode;
    public String areaName;
    public String cityCode;
    public String cityName;
    public String name;
    private String status;
    public String telephone;
    public String townCode;
    public String townName;
    /**
     * Province fields are read from the state keys, area fields from the town keys, and town
     * fields from the street keys, so each name sits one level off from its JSON key.
     */
    public String provinceCode, provinceName;


    public AddressAutoResolveInfo(JSONObject jsonObject) {
        // Read first because isSuccess depends on it; when the status is not success, every other
        // field stays null.
        status = jsonObject.optString("status");
        if (isSuccess()) {
            name = jsonObject.optString("cntctPointName");
            telephone = jsonObject.optString("mobileNum");
            provinceName = jsonObject.optString("stateName");
            provinceCode = jsonObject.optString("state");
            cityName = jsonObject.optString("cityName");
            cityCode = jsonObject.optString("city");
            areaName = jsonObject.optString("townName");
            areaCode = jsonObject.optString("town");
            townName = jsonObject.optString("streetName");
            townCode = jsonObject.optString("street");
            address = jsonObject.optString("detailAddress");
            try {
                // Replaces the raw value with its decrypted form. Any exception, including one
                // from the key lookup, leaves an empty string instead.
                telephone = SNEncryptionUtil.decryptRSA(telephone, ClipboardHelper.getPublicKey());
            } catch (Exception e) {
                telephone = "";
            }
        }
    }

    public boolean hasCompleteAreaInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8572, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All eight strings must be non-empty. A single missing value, such as an empty street
        // code, makes the whole area count as absent.
        return !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(townName) && !TextUtils.isEmpty(townCode);
    }

    public boolean canDisplayAddressInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8571, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Name, phone, complete area and detail address each count as one point, and two points
        // are enough. For example, name plus phone is shown while area alone is not; a failed
        // status scores 0.
        int validInfoCount = 0;
        if (!TextUtils.isEmpty(name)) {
            validInfoCount = 0 + 1;
        }
        if (!TextUtils.isEmpty(this.telephone)) {
            validInfoCount++;
        }
        if (hasCompleteAreaInfo()) {
            validInfoCount++;
        }
        if (!TextUtils.isEmpty(this.address)) {
            validInfoCount++;
        }
        if (validInfoCount >= 2) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8573, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "success".equals(this.status);
    }
}
