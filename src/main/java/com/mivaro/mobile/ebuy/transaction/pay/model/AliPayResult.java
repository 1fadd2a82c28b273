/*
 * Holds the status code from an Alipay synchronous result and classifies it. The code can be
 * passed in directly or picked from a raw result map. Each query first asks the Robust PatchProxy
 * whether a hot patch replaces it, then compares the stored string against fixed codes: "9000" is
 * success, "6001" is cancel, four codes map to specific localized messages, and all others get a
 * generic message.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.R;

import java.util.Map;

/**
 * 支付宝同步返回结果
 *
 */

public class AliPayResult {

    /**
     * Robust patch hook. While it is null no patch is applied, and each method falls through to
     * its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultStatus;

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public AliPayResult(Map<String, String> rawResult) {
        // With a null map, resultStatus stays null. isSuccess and isCancel then return false,
        // getErrorMsg returns the generic message, and isCart3ToOrder returns true.
        if (rawResult == null) {
            return;
        }

        // Only the exact key "resultStatus" is read. If it is absent, the status stays null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus(){
        return resultStatus;
    }

    public boolean isSuccess() {
        // When an installed patch supports this method, its boxed result is returned instead of
        // the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13701, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Putting the literal first keeps this null-safe: a null status gives false.
        return "9000".equals(this.resultStatus);
    }

    public boolean isCancel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13702, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "6001".equals(this.resultStatus);
    }

    public String getErrorMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13703, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if ("8000".equals(this.resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_8000);
        } else {
            if ("5000".equals(this.resultStatus)) {
                return TSCommonUtil.getString(R.string.pay_ali_status_5000);
            } else if ("6002".equals(this.resultStatus)) {
                return TSCommonUtil.getString(R.string.pay_ali_status_6002);
            } else if ("6004".equals(this.resultStatus)) {
                return TSCommonUtil.getString(R.string.pay_ali_status_6004);
            } else {
                // Any other status, including null and "9000", falls through to the generic
                // message.
                return TSCommonUtil.getString(R.string.pay_ali_status_other);
            }
        }
    }

    public boolean isCart3ToOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13704, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for every status except "6002", including null. For example, "6001" gives true.
        return !"6002".equals(this.resultStatus);
    }
}
