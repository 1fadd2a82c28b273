package com.mivaro.mobile.ebuy.member.login.utils;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Encodes an account name or phone number for the login requests (Base64 of its UTF-8 bytes).
 */
public class AccountNameCodec {

    private AccountNameCodec() {
    }

    public static String encode(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        try {
            return Base64.encodeToString(account.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
