/*
 * Serializable holder for one shop's identity, rating, logo and domain fields plus a list of its
 * products; nothing here parses or fills the values.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.List;

public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 7694551147150718606L;
    public String supplyId; //门店id
    public String shopId;
    public String shopType;
    public String shopName; //门店名称
    public String starGrade; //星级
    public String collectionNum; //收藏数量
    public String logo;
    public String supplySatisfyStar; //满意度
    public String couponType;
    public String logoUrl; //门店logo
    public String shopAppDomain; //门店前端域名
    /**
     * Starts null. ShopProduct is an inner class, so each product keeps a reference to its
     * ShopInfo and is serialized with it.
     */
    public List<ShopProduct> mShopProductList; //店铺商品

    public class ShopProduct implements Serializable {
        public String productId;
        public String productName;
    }
}
