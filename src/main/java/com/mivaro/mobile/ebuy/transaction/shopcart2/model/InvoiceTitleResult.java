/*
 * Reads only the success flag from the invoiceHeadInfo object of an invoice-title response.
 * isSuccess is true only when that flag is exactly "Y". When the head object is missing, the flag
 * stays null and the answer is false.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 发票相关信息
 *
 *
 */
public class InvoiceTitleResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String successFlag;

    public InvoiceTitleResult(JSONObject obj) {
        JSONObject headObj = readObject(obj, "invoiceHeadInfo");
        if (headObj != null) {
            successFlag = readString(headObj, "isSuccess");
        }
    }

    // 是否成功标记
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15256, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(successFlag);
    }

}
