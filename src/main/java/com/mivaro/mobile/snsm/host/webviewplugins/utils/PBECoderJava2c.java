package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.mivaro.service.ebuy.utils.PBECoder;

/**
 * The java2c build of PBECoder: the same password-based encoding, kept under its own name so
 * that the page can compare both results.
 */
public class PBECoderJava2c {

    private PBECoderJava2c() {
    }

    public static String encode(String password, String data) {
        return PBECoder.encode(password, data);
    }
}
