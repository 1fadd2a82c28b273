/*
 * Holds one shop's identity, rating and logo fields plus a list of its products, all as public
 * fields with no parsing of their own.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.List;

public class ShopInfo2 implements Serializable {

    private static final long serialVersionUID = 7694551147150718606L;
    public String shopId;
    public String shopName;
    public String shopType;
    public String couponType;
    //! 供应商关注人数
    public String collectionNum;

    public List<ShopProduct> mShopProductList;

    public String logoUrl;

    public String shopAppDomain;

    public String logo;

    public String supplyId;

    public String starGrade;

    public String supplySatisfyStar;

    /**
     * As a non-static inner class, each ShopProduct holds a reference to its enclosing ShopInfo2,
     * which serialization writes along with it.
     */
    public class ShopProduct implements Serializable {
        public String productId;

        public String productName;
    }

}
