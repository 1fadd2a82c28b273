/*
 * Adds and subtracts decimal numbers given as strings using BigDecimal, so results carry no binary
 * floating-point rounding and come back as strings. Both methods are gated by PatchProxy.proxy
 * with the shared changeQuickRedirect and return the proxy's result when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class MathExtend {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String add(String first, String second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 13741, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(first)) {
            first = "0";
        }
        if (TextUtils.isEmpty(second)) {
            second = "0";
        }
        // Example: "0.1" plus "0.2" gives "0.3", and "1.50" plus "" gives "1.50", because the
        // operands' scale is kept. Non-numeric text throws NumberFormatException.
        return new BigDecimal(first).add(new BigDecimal(second)).toString();
    }

    public static String subtract(String first, String second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 13742, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike add, empty input is not defaulted to "0" here, so a null or empty string makes
        // the BigDecimal constructor throw.
        return new BigDecimal(first).subtract(new BigDecimal(second)).toString();
    }
}
