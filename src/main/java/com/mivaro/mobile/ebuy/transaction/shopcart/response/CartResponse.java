/*
 * Parses the "data" object of a cart reply into a success flag, customer and cart numbers, a
 * safety flag and a list of error entries, using the JsonHelper accessors. All fields are filled
 * once, in the constructor. Status getters compare against fixed strings, and error getters read
 * only the first error entry, returning "" when there is none.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartResponse extends JsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否成功: Y or N
     */
    public String isSuccess;
    /**
     * 用户编号
     */
    private String customerNo;
    /**
     * 购物车实例号
     */
    public String cart2No;
    /**
     * 安全策略标识: "1" 表示启用
     */
    private String safeDps;
    /**
     * 错误信息
     */
    private List<ErrorInfo> errorInfos;

    public CartResponse(JSONObject data) {

        // A missing "result" object leaves all four string fields null, which isSuccess() and
        // isSafeDps() then read as false.
        JSONObject result = getJSONObject(data, "result");
        if (result != null) {
            customerNo = getString(result, "customerNo");
            cart2No = getString(result, "cart2No");
            isSuccess = getString(result, "isSuccess");
            safeDps = getString(result, "safeDps");
        }

        // The list is always created, so it is empty rather than null when "errorInfos" is absent.
        // Array elements that are not objects are skipped.
        errorInfos = new ArrayList<ErrorInfo>();
        JSONArray errorInfoArray = getJSONArray(data, "errorInfos");
        if (errorInfoArray != null) {
            for (int i = 0; i < errorInfoArray.length(); ++i) {
                JSONObject errorInfoJO = getJSONObjectAt(errorInfoArray, i);
                if (errorInfoJO != null) {
                    errorInfos.add(new ErrorInfo(errorInfoJO));
                }
            }
        }
    }

    /**
     * True only for the exact uppercase "Y"; "y", "N", empty and null all give false.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14220, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(isSuccess);
    }

    /**
     * Returns null when there are no error entries; getErrorCode and getErrorMessage turn that
     * case into "".
     */
    public ErrorInfo getFirstErrorInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14221, new Class[]{}, ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        if (errorInfos != null && !errorInfos.isEmpty()) {
            return errorInfos.get(0);
        }
        return null;
    }

    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14222, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ErrorInfo errorInfo = getFirstErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorCode;
        }
        return "";
    }

    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14223, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ErrorInfo errorInfo = getFirstErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorMessage;
        }
        return "";
    }

    /**
     * True only when safeDps is exactly "1"; null or any other value gives false.
     */
    public boolean isSafeDps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14224, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(safeDps);
    }
}
