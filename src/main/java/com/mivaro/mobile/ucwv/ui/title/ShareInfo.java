package com.mivaro.mobile.ucwv.ui.title;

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
}
