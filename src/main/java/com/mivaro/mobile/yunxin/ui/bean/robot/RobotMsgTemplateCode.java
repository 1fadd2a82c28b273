/*
 * Serializable holder of a single template code string, read and written through its getter and
 * setter.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import java.io.Serializable;
import java.util.*;

public class RobotMsgTemplateCode implements Serializable {
    private String templateCode;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }
}
