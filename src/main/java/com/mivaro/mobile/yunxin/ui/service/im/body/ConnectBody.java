/*
 * Holds the user id, session id and nick name for the connect packet; all three carry @Expose, so
 * a Gson told to skip unannotated fields still writes each of them, and each stays null until set.
 */
package com.mivaro.mobile.yunxin.ui.service.im.body;

import com.google.gson.annotations.Expose;

/**
 * Body of the packet that opens the long connection: who connects, in which session.
 */
public class ConnectBody {
    @Expose
    private String userID;
    @Expose
    private String sessionID;
    @Expose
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
