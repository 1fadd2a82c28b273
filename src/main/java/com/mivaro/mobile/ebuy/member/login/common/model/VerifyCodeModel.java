/*
 * Copies an access token, a public key, a code and a message from a JSON reply once, in the
 * constructor; the getters only return them.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class VerifyCodeModel {
    private String acessToken;
    private String publicKey;
    private String code;
    private String msg;

    public VerifyCodeModel(JSONObject object) {
        if(null != object){
            // The key is spelled acessToken and must match the reply exactly. A missing key yields
            // an empty string.
            acessToken = object.optString("acessToken");
            publicKey = object.optString("publicKey");
            code = object.optString("code");
            msg = object.optString("msg");
        }
    }

    public String getAcessToken() {
        return acessToken;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
