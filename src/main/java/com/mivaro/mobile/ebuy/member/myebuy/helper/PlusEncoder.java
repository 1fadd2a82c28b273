package com.mivaro.mobile.ebuy.member.myebuy.helper;

/**
 * Keeps a '+' of a form value from being read as a space by the server.
 */
public class PlusEncoder {

    private PlusEncoder() {
    }

    public static String encode(String value) {
        return value == null ? "" : value.replace("+", "%2B");
    }
}
