package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;

/**
 * What the app's message badge shows: a number of unread messages, or (style 1) only a dot.
 */
public class NotifyUnreadMsgNumEntity implements Serializable {
    private int unreadStyle;
    private int unreadNum;

    public int getUnreadStyle() {
        return unreadStyle;
    }

    public void setUnreadStyle(int unreadStyle) {
        this.unreadStyle = unreadStyle;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    @Override
    public String toString() {
        return "NotifyUnreadMsgNumEntity{unreadStyle=" + unreadStyle + ", unreadNum=" + unreadNum + '}';
    }
}
