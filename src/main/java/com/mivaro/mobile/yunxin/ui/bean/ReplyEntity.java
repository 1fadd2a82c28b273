/*
 * Holds the three strings of one reply, nickName, quote and reply; each is null until its setter
 * runs, and the class stores and returns them without any checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 回复信息实体类
 */

public class ReplyEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nickName;
    private String quote;
    private String reply;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
