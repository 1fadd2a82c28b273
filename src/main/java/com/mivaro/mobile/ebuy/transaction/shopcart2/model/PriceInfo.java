/*
 * Reads an item's current price, earlier price and item number from JSON, and reports whether the
 * two prices differ.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PriceInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cmmdtyPrice;
    public String earlyPrice;
    public String itemNo;
    public String imageUrl;
    public String code;



    PriceInfo(JSONObject jsonObject) {
        this.cmmdtyPrice = getString(jsonObject, "cmmdtyPrice");
        this.earlyPrice = getString(jsonObject, "earlyPrice");
        this.itemNo = getString(jsonObject, "itemNo");
    }

    /**
     * Compares the two prices as text. "99" against "109" is true, equal strings are false, and an
     * empty value on either side is false; "99" against "99.0" also counts as different.
     */
    boolean isPriceDifferent(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15219, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (TextUtils.isEmpty(this.earlyPrice) || TextUtils.isEmpty(this.cmmdtyPrice) || this.cmmdtyPrice.equals(this.earlyPrice)) ? false : true;
    }
}
