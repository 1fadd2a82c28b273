/*
 * Plain serializable record for one search suggestion or goods entry, combining goods, price,
 * shop, brand, promotion and label fields. It has no constructor or parsing logic, so outside code
 * fills every field. All fields, including the lists, start as null.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchGoodsModel implements Serializable {
    public String sugGoodsCode;
    public String sugGoodsId;
    public String sugGoodsName;
    public String sugGoodsDes;
    public String pictureUrl;
    public String imageUrl;
    public String refPrice;
    public String price;
    public String vipPrice;
    public String supplierCode;
    public String shopCode;
    public String shopId;
    public String shopName;
    public String shopLogo;
    public String brandName;
    public String brandLogo;
    public String promotionInfo;
    public String promotionId;
    public String promotionType;
    public String discount;
    public String bizType;
    public String productType;
    public String sugType;
    public String priceType;
    public String comments;
    public String salesCount;
    public String contentId;
    public String apsClickUrl;
    public String title;
    public String desc;
    //手写
    public String handwork;
    public String catgroupId;
    /**
     * Hot words nested under this entry reuse HotWordModel, the same type that HotWordsModel uses.
     */
    public List<HotWordModel> mHotList;

    //卖家评分
    public String assessScore;
    public String labelName;
    public String labelCode;
    public String faceUrl;
    public String vendorId;
    public String labelImg;
    public String labelDes;
    public String newGoodsNum;
    public String nick;
    public String picVersion;

    public CouponModel couponDataModel;
    /**
     * These lists are typed as Object, so readers must cast each element to whatever type the code
     * that filled them stored.
     */
    public List<Object> rankingBeanList;
    public List<Object> tribeBeanList;

    public String vendorPv7;
    public List<Object> changGouBeanList;
}
