/*
 * Holds one brand filter value read from JSON, including its code, description, checked flags and
 * logo URL.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class BrandValue implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String valueDescSpellHead;
    private String value;
    private String valueDesc;
    private boolean checked;
    private String valueCode;
    private boolean checkPic;
    public String brandLogUrl;

    public BrandValue(JSONObject json) {
        // A null json leaves every field null or false; otherwise missing keys read as "" or
        // false.
        if (json != null) {
            // valueDescSpellHead and checked are read but have no getter here, while brandLogUrl
            // is public instead.
            this.valueDescSpellHead = json.optString("valueDescSpellHead");
            this.value = json.optString("value");
            this.valueDesc = json.optString("valueDesc");
            this.checked = json.optBoolean("checked");
            this.checkPic = json.optBoolean("checkPic");
            this.valueCode = json.optString("valueCode");
            this.brandLogUrl = json.optString("brandLogUrl");
        }

    }

    public String getValue() {
        return value;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public boolean isCheckPic() {
        return checkPic;
    }

    public String getValueCode() {
        return valueCode;
    }
}
