/*
 * Holds the fields of a third-party login JSON reply, parsed once in the constructor and read back
 * through getters, as UnionValidateCodeTask does to fill its request.
 */
package com.mivaro.mobile.ebuy.member.login.model2;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class UnionLoginInfo implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -215876073952807236L;

    private boolean isBinding;
    private String providerType;
    private String unionId;
    private String nickName;
    private String headimgUrl;
    private String gender;
    private String errorCode;
    private String snapshotId;


    public UnionLoginInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Only the key's presence counts: {"isBinding":false} still sets isBinding to true and
            // reads the profile fields; without the key they stay null.
            if (jsonObject.has("isBinding")) {
                isBinding = true;
                unionId = jsonObject.optString("unionId");
                nickName = jsonObject.optString("nickname");
                providerType = jsonObject.optString("providerType");
                gender=jsonObject.optString("gender");
                headimgUrl=jsonObject.optString("figureurl");
            }

            // Read for any non-null object; optString yields an empty string for absent keys. A
            // null object leaves every field null or false.
            errorCode = jsonObject.optString("errorCode");
            snapshotId = jsonObject.optString("snapshotId");
        }
    }
    public boolean isBinding() {
        return isBinding;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }
    public String getHeadimgUrl(){
        return headimgUrl;
    }
    public String getGender(){return gender;}

    public String getProviderType() {
        return providerType;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
