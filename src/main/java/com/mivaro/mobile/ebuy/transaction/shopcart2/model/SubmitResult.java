/*
 * Carries the outcome of a checkout submission read from flat JSON fields: the cart2No value, a
 * success flag, amounts and an error message, with isSuccessful deciding success.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SubmitResult extends JsonModel {
    /**
     * Static hook checked by PatchProxy.proxy in isSuccessful.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cart2No;
    public String errorMsg;
    public String isSuccess;
    public String payAmt;
    public String realPayAmt;
    public String shopInsurance;
    public String shopSales;
    public String transportCouponAmount;



    /**
     * Each field is copied as a string with no conversion, so the amounts stay text.
     */
    public SubmitResult(JSONObject jsonObject) {
        this.cart2No = getString(jsonObject, "cart2No");
        this.isSuccess = getString(jsonObject, "isSuccess");
        this.shopSales = getString(jsonObject, "shopSales");
        this.shopInsurance = getString(jsonObject, "shopInsurance");
        this.realPayAmt = getString(jsonObject, "realPayAmt");
        this.payAmt = getString(jsonObject, "payAmt");
        this.transportCouponAmount = getString(jsonObject, "transportCouponAmount");
        this.errorMsg = getString(jsonObject, "errorMsg");
    }



    /**
     * Only the exact string "Y" counts as success; "y", an empty string or a null value all give
     * false.
     */
    public boolean isSuccessful(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15220, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "Y".equals(this.isSuccess);
    }
}
