/*
 * Holds one guidance reply as a boolean flag, a code, a text and a URL, plus an empty nested
 * EventObj.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class RobotGuidanceEntity implements Serializable {
    /**
     * A primitive, so it reads false until set, while the strings read null.
     */
    private boolean returnFlag;
    private String returnCode;
    private String text;
    private String url;

    public boolean isReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(boolean returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Has no members, and it is a different type from Template2MsgEntity.EventObj.
     */
    public static class EventObj implements Serializable {
    }
}
