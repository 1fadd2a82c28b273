package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.text.TextUtils;

/**
 * Reads the balance text of an order.
 */
public class BalanceHelper {

    private BalanceHelper() {
    }

    /**
     * True when the balance is a number above zero.
     */
    public static boolean hasBalance(String balance) {
        if (TextUtils.isEmpty(balance)) {
            return false;
        }
        try {
            return Double.parseDouble(balance.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
