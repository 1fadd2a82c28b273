/*
 * Holds an order's invoice data parsed once from JSON: type name and code, title, tip, address,
 * progress texts, tax fields and a list of invoice buttons. Apart from getters, its only logic is
 * getComBtnByType, which looks up a button in invoiceBtnList by an offset type code. The object is
 * not parcelable and keeps no state beyond what the constructor reads.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String invoiceTypeName;
    private String invoiceTypeCode;
    private String invoiceTitle;
    private String invoiceTip;
    private String invoiceUrl;
    private String elecInvoiceing;
    private String invoiceProgress;
    private String custNotVATReason;
    private List<CommBtnModel> invoiceBtnList;
    private String invoicePkgNum;
    private String modifyInfor;
    private String isCompany;
    private String taxIdentityCard;
    private String taxpayer;

    /**
     * Each string is read with optString, so a missing key yields an empty string.
     */
    public InvoiceInfoModel(JSONObject obj) {
        invoiceTypeName = obj.optString("invoiceTypeName");
        invoiceTypeCode = obj.optString("invoiceTypeCode");
        invoiceTitle = obj.optString("invoiceTitle");
        invoiceTip = obj.optString("invoiceTip");
        invoiceUrl = obj.optString("invoiceUrl");
        elecInvoiceing = obj.optString("elecInvoiceing");
        invoiceProgress = obj.optString("invoiceProgress");
        custNotVATReason = obj.optString("custNotVATReason");
        invoicePkgNum = obj.optString("invoicePkgNum");
        modifyInfor = obj.optString("modifyInfor");
        isCompany = obj.optString("isCompany");
        taxIdentityCard = obj.optString("taxIdentityCard");
        // The JSON key is spelled taxPayer, with a capital P, unlike the field. Changing the key
        // to match the field name would stop the value from being read.
        taxpayer = obj.optString("taxPayer");

        // invoiceBtnList stays null when the array is missing or empty, and getInvoiceBtnList then
        // returns null. Non-object entries are dropped.
        JSONArray ja = obj.optJSONArray("invoiceBtnList");
        if (ja != null && ja.length() > 0) {
            invoiceBtnList = new ArrayList<>();
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = ja.optJSONObject(i);
                if (json != null) {
                    invoiceBtnList.add(new CommBtnModel(json));
                }
            }
        }
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getElecInvoiceing() {
        return elecInvoiceing;
    }

    public String getInvoiceProgress() {
        return invoiceProgress;
    }

    public String getCustNotVATReason() {
        return custNotVATReason;
    }

    public String getInvoicePkgNum() {
        return invoicePkgNum;
    }

    public List<CommBtnModel> getInvoiceBtnList() {
        return invoiceBtnList;
    }

    public String getModifyInfor() {
        return modifyInfor;
    }

    public String getIsCompany() {
        return isCompany;
    }

    public String getTaxIdentityCard() {
        return taxIdentityCard;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public CommBtnModel getComBtnByType(int type) {
        // If a loaded Robust patch supports this call, its result is returned and the lookup below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 13140, new Class[]{int.class}, CommBtnModel.class);
        if (proxy.isSupported) {
            return (CommBtnModel) proxy.result;
        }
        // 按钮类型加 200 后与传入的类型比较
        if (invoiceBtnList != null && invoiceBtnList.size() > 0) {
            // Each button is examined in order; the first matching button is returned.
            for (final CommBtnModel commBtnModel : invoiceBtnList) {
                // For example, a button whose type parses to 5 is returned for type 205, and is not
                // returned for type 5.
                if (commBtnModel != null && TSCommonUtil.parserInt(commBtnModel.getBtnType()) + 200 == type) {
                    return commBtnModel;
                }
            }
        }
        // Reached when the list is null or empty, or when no button's parsed type plus 200 equals
        // the argument.
        return null;
    }
}
