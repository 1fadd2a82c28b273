package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

/**
 * How the product page was opened and what it has done so far: the product, shop and vendor
 * codes, the entry and statistics parameters from the Intent, and the page's own flags.
 */
public class CommodityParams {

    public String productCode;
    public String shopCode;
    public String vendorCode;
    public String goodsCode;
    public String barCode;
    public String itemType;
    public String pagetype;
    public String adtype;
    public String allianceId;
    public String appName;
    public String backUrl;
    public String channeltype;
    public String pdsInvStatus;
    public String pdsSource;
    public String shareId;
    public String status;
    public String union;
    public String wapSrc;
    public String activityId;
    public String storeKey;
    public String twoSource;
    public String talentUnion;
    public String reviewsName;
    public String refreshAction;
    public String reviewsPics;

    public boolean isLogin;
    public boolean initFlag;
    public boolean needRefresh;
    public boolean userInfoRequested;
    public boolean tallHeader;
}
