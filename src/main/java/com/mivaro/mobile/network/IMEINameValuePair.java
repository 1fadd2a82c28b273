package com.mivaro.mobile.network;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;

/**
 * A request parameter that carries the device id; ImeiParamEncryptor encrypts its value before
 * the request is sent.
 */
public class IMEINameValuePair extends BasicNameValuePair {

    public IMEINameValuePair(String name, String value) {
        super(name, value);
    }
}
