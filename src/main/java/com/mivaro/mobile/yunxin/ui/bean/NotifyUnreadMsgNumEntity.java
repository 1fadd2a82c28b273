package com.mivaro.mobile.yunxin.ui.bean;

import com.mivaro.mobile.yunxin.ui.bean.NotifyUnreadMsgNumEntity;
import java.io.Serializable;
import java.util.*;

public class NotifyUnreadMsgNumEntity implements Serializable {
    private int unreadStyle;
    private String unreadNum;

    public int getUnreadStyle() {
        return unreadStyle;
    }

    public void setUnreadStyle(int unreadStyle) {
        this.unreadStyle = unreadStyle;
    }

    public String getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(String unreadNum) {
        this.unreadNum = unreadNum;
    }
}
