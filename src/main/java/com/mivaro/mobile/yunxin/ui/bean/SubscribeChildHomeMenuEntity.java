/*
 * Holds one child menu entry: a name, a URL and an action type with its parameter, all strings set
 * and read through plain accessors without checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class SubscribeChildHomeMenuEntity implements Serializable {
    private String name;
    private String url;
    /**
     * Nothing here ties actionParam to actionType or to url; each is stored as given.
     */
    private String actionParam;
    private String actionType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
