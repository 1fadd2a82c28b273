package com.mivaro.mobile.yunxin.ui.service.im.body;

/**
 * Body of the packet that opens the long connection: who connects, in which session.
 */
public class ConnectBody {
    private String userID;
    private String sessionID;
    private String nickName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
