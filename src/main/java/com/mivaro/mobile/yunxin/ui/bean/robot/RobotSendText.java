/*
 * Serializable pair of strings, sendText and text, each with a getter and setter; the nested
 * EventObj has no members.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import java.io.Serializable;
import java.util.*;

public class RobotSendText implements Serializable {
    private String sendText;
    private String text;

    public String getSendText() {
        return sendText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Empty Serializable type with no fields or methods.
     */
    public static class EventObj implements Serializable {
    }
}
