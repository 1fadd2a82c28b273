/*
 * Serializable payload in which sendText is a string-to-string map rather than a single string,
 * kept next to a plain text string.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import java.io.Serializable;
import java.util.*;

public class RobotSpecialSendText implements Serializable {
    /**
     * Map is only an interface, so serializing this object needs the map instance passed to
     * setSendText to be serializable itself.
     */
    private Map<String, String> sendText;
    private String text;

    public Map<String, String> getSendText() {
        return sendText;
    }

    public void setSendText(Map<String, String> sendText) {
        this.sendText = sendText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class EventObj implements Serializable {
    }
}
