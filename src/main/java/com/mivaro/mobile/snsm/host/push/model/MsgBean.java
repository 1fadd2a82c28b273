/*
 * Holds one push message read from a JSON object. The JSON constructor copies each field with
 * optString, shortens long message text and rewrites one ad type code. The no-argument constructor
 * and the setters let callers fill the fields by hand instead. The getters return the stored
 * strings unchanged.
 */
package com.mivaro.mobile.snsm.host.push.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgBean implements Serializable {
    /**
     * Being static, this field is not written out when a MsgBean is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String messageContent;

    private String messageId;

    private String adId;

    private String adTypeCode;
    private String activityTitle;
    private String activityRule;
    private String messageName;
    private String acceptType;
    /**
     * Message text longer than this is cut by the JSON constructor; the setters do not apply it.
     */
    private final int maxContentLength = 38;

    public MsgBean() {
    }

    public MsgBean(JSONObject object){
        String messageContent = object.optString("messageContent");
        // Text of 38 characters or fewer is kept whole. A 50-character text becomes its first 36
        // characters plus "...", 39 characters in all.
        if (!TextUtils.isEmpty(messageContent) && messageContent.length()>maxContentLength)
        {
            this.messageContent = messageContent.substring(0,maxContentLength-2)+"...";
        }else {
            this.messageContent = messageContent;
        }
        // optString gives "" for an absent key, so after this constructor no field is null; a null
        // object throws instead.
        messageId = object.optString("messageId");
        adId = object.optString("adId");
        adTypeCode = object.optString("adTypeCode");
        // The code "1035" becomes "1075" and adId is forced to "1", overwriting the adId read just
        // above, so this check must come after that read. Any other code, including an empty one,
        // is kept.
        if (!TextUtils.isEmpty(adTypeCode) && adTypeCode.equals("1035"))
        {
            adTypeCode = "1075";
            adId = "1";
        }
        this.activityTitle = object.optString("activityTitle");
        this.activityRule = object.optString("activityRule");
        this.messageName = object.optString("messageName");
        this.acceptType = object.optString("acceptType");
    }
    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getAcceptType() {
        return acceptType;
    }

    /**
     * Setters store values exactly as given, with no truncation or code remapping.
     */
    public void setAcceptType(String acceptType) {
        this.acceptType = acceptType;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }
}
