/*
 * Holds one saved invoice title: an id, the title text, a taxpayer number and a default flag. It
 * is read from JSON, or made locally with an empty id. matchesTitleAndTaxNo and the two checks
 * read these fields.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 发票抬头对象
 */
public class InvoiceTitleInfo extends JsonModel {
    public String id;
    public String title;
    public String taxPayerNo;
    public String isDefault;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * optString returns an empty string for a missing key, so none of these fields is null; the id
     * key is spelled "iD".
     */
    public InvoiceTitleInfo(JSONObject json) {
        this.id = json.optString("iD");
        this.title = json.optString("invoiceTitle");
        this.taxPayerNo = json.optString("taxPayerNo");
        this.isDefault = json.optString("isDefault");
    }

    /**
     * isDefault stays null here, so isDefaultSet returns false.
     */
    public InvoiceTitleInfo(String title, String taxPayerNo) {
        this.id = "";
        this.title = title;
        this.taxPayerNo = taxPayerNo;
    }

    /**
     * Exact, case-sensitive match on both fields; calling it on an object built with a null title
     * or tax number throws NullPointerException.
     */
    public boolean matchesTitleAndTaxNo(String title, String taxPayerNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, taxPayerNo}, this, changeQuickRedirect, false, 15481, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.title.equals(title) && this.taxPayerNo.equals(taxPayerNo);
    }

    public boolean isTaxPayerNoEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15482, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.isEmpty(this.taxPayerNo);
    }

    /**
     * Only the exact string "1" marks the default title.
     */
    public boolean isDefaultSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15483, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(isDefault);
    }

}
