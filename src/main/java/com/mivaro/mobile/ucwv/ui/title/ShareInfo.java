/*
 * Carries a page's share request as public string fields. The JSON constructor fills each field
 * from the key of the same name, and GiftShareUtil reads giftContent to decide on a gift share.
 */
package com.mivaro.mobile.ucwv.ui.title;

import org.json.JSONObject;

/**
 * What a web page gives to share: appType "1" means the page may be shared.
 */
public class ShareInfo {
    public String appType;
    public String title;
    public String context;
    public String shareimg;
    public String shareurl;
    public String shareWays;
    public String wxCircleTitle;
    public String posterImgUrl;
    public String posterQrCodeUrl;
    public String giftContent;
    public String longPostImgUrl;
    public String miniProgramUserName;
    public String miniProgramPath;
    public String pusherChannel;
    public String pusherProductType;
    public String shopCode;

    /**
     * Leaves every field null, unlike the JSON constructor, which leaves "" for a missing key.
     * Readers that must handle both should test with TextUtils.isEmpty rather than with a null
     * check.
     */
    public ShareInfo() {
    }

    /**
     * From the page's share JSON, whose keys are the field names; a missing key leaves "".
     */
    public ShareInfo(JSONObject json) {
        // optString gives the text of a non-string value, so a number 1 under "appType" still
        // reads as "1".
        appType = json.optString("appType");
        title = json.optString("title");
        context = json.optString("context");
        shareimg = json.optString("shareimg");
        shareurl = json.optString("shareurl");
        shareWays = json.optString("shareWays");
        wxCircleTitle = json.optString("wxCircleTitle");
        posterImgUrl = json.optString("posterImgUrl");
        posterQrCodeUrl = json.optString("posterQrCodeUrl");
        giftContent = json.optString("giftContent");
        longPostImgUrl = json.optString("longPostImgUrl");
        miniProgramUserName = json.optString("miniProgramUserName");
        miniProgramPath = json.optString("miniProgramPath");
        pusherChannel = json.optString("pusherChannel");
        pusherProductType = json.optString("pusherProductType");
        shopCode = json.optString("shopCode");
    }
}
