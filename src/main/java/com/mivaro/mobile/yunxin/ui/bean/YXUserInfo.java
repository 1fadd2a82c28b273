package com.mivaro.mobile.yunxin.ui.bean;

import android.text.TextUtils;

import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.io.Serializable;

/**
 * The signed-in member as the chat sees it: copied from the app's user service, or read back
 * from the local database (then isLocal is set).
 */
public class YXUserInfo implements Serializable {
    public String custNum;
    public String yxNickName;
    public String headImageUrl;
    public String gender;
    public String nickName;
    public String userName;
    public String logonId;
    public String mobileNum;
    public String custLevelNum;
    public String partName;
    // true when this copy came from the local database rather than the user service
    public boolean isLocal;

    // copies the member fields of the app's user info
    public void copyFromYGUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        custNum = userInfo.custNum;
        nickName = userInfo.nickName;
        userName = userInfo.userName;
        logonId = userInfo.logonId;
        mobileNum = userInfo.mobileNum;
        custLevelNum = userInfo.custLevelNum;
        partName = userInfo.partName;
        gender = userInfo.gender;
        headImageUrl = userInfo.headImageUrl;
        isLocal = false;
    }

    // a user is usable once it has a customer number
    public boolean isEffective() {
        return !TextUtils.isEmpty(custNum);
    }
}
