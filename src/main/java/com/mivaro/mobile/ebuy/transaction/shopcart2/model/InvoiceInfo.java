/*
 * Reads invoice details from a response. Status, tax-payer email and error fields come from the
 * invoiceHeadInfo object, and titles come from invoiceTitleDetailInfos, keeping only entries with
 * a non-empty title.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String errorCode;
    public String errorMessage;
    private String isSuccess;
    public String taxPayerEmail;
    /**
     * Null when the response has no title array, and an empty list when it has one but no entry
     * carries a title; getTitleDetails hands out this field as it is.
     */
    private List<InvoiceTitleInfo> titleDetails;



    public InvoiceInfo(JSONObject jsonObject) {
        JSONObject optJSONObject = jsonObject.optJSONObject("invoiceHeadInfo");
        if (optJSONObject != null) {
            this.isSuccess = optJSONObject.optString("isSuccess");
            this.taxPayerEmail = optJSONObject.optString("taxPayerEmail");
            this.errorMessage = optJSONObject.optString("errorMessage");
            this.errorCode = optJSONObject.optString("errorCode");
        }
        JSONArray optJSONArray = jsonObject.optJSONArray("invoiceTitleDetailInfos");
        if (optJSONArray != null) {
            this.titleDetails = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                InvoiceTitleInfo invoiceTitleInfo = new InvoiceTitleInfo(optJSONArray.optJSONObject(i));
                if (!TextUtils.isEmpty(invoiceTitleInfo.title)) {
                    this.titleDetails.add(invoiceTitleInfo);
                }
            }
        }
    }



    public List<InvoiceTitleInfo> getTitleDetails() {
        return this.titleDetails;
    }



    /**
     * True only for "Y"; without a head object isSuccess stays null and the result is false.
     */
    public boolean isInvoiceSuccess(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15221, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "Y".equals(this.isSuccess);
    }
}
