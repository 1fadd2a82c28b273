package com.mivaro.mobile.ebuy.commodity.jumpparams;

/**
 * What opening a product page takes: the product and its shop (a C-store or not), what the page
 * shows before it loads, where the visit comes from, and the business codes of the visit.
 */
public class ProductJumpParams {

    public String vendorCode;
    public String goodsCode;
    public String goodsName;
    public String goodsPrice;
    public String shopName;
    public String productImage;
    public String productUrl;
    public String productType;
    public String brandId;
    public String factorySendFlag;
    public String comeFromPage;
    public String businessCode;
    public String enterCode;
    public String bizCode;
    public String bizSeq;
    public String b2cGroupId;
    public String groupMember;
    public String classCode;
    public String gId;
    public String selfShopCode;

    /** The product is sold by a C-store (a third-party shop). */
    public boolean cStore;

    /** The product page opens in its "swl" form. */
    public boolean swl;
}
