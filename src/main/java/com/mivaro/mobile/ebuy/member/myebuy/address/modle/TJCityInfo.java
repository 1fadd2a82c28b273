/*
 * Reads a four-level region (state, city, town, street) from JSON, each level as a code and a
 * name, and marks whether it is usable. isOk becomes true only when all four codes are non-empty;
 * the names are not checked. A null JSON object leaves every field null and isOk false.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TJCityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String city;
    public String cityName;
    public boolean isOk;
    public String state;
    public String stateName;
    public String street;
    public String streetName;
    public String town;
    public String townName;

    public TJCityInfo(JSONObject json) {
        if (json != null) {
            this.state = json.optString("state");
            this.stateName = json.optString("stateName");
            this.city = json.optString("city");
            this.cityName = json.optString("cityName");
            this.town = json.optString("town");
            this.townName = json.optString("townName");
            this.street = json.optString("street");
            this.streetName = json.optString("streetName");
            // optString yields an empty string for a missing key, so a reply without street leaves
            // isOk false even when the other three codes are present.
            if (!TextUtils.isEmpty(this.state) && !TextUtils.isEmpty(this.city) && !TextUtils.isEmpty(this.town) && !TextUtils.isEmpty(this.street)) {
                this.isOk = true;
            }
        }
    }

    /**
     * Returns only the street name, not a joined address.
     */
    public String getAddress() {
        return this.streetName;
    }
}
