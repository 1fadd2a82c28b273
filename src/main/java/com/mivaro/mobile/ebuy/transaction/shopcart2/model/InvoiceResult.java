/*
 * Wraps an invoice-related response whose success flag, response code and message sit at the top
 * level, next to the credit number and company name it returns. Missing keys read as empty
 * strings, and isSuccess holds only for "Y".
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 接口返回结果
 *
 *
 */
public class InvoiceResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String successFlag;
    private String responseCode;
    private String responseMsg;

    public String creditNo;
    public String entName;

    public InvoiceResult(JSONObject obj) {
        // Read from the object itself, not from a head object as the cart results are.
        successFlag = readString(obj, "isSuccess");
        responseCode = readString(obj, "responseCode");
        responseMsg = readString(obj, "responseMsg");
        creditNo = readString(obj, "creditNo");
        entName = readString(obj, "entName");
    }

    // 是否成功
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15243, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(successFlag);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
