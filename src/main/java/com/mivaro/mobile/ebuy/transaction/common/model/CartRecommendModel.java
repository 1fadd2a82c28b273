package com.mivaro.mobile.ebuy.transaction.common.model;

/**
 * A recommended product of the cart pages, as the recommendation statistics report it.
 */
public class CartRecommendModel {

    /** Code of the recommended product. */
    public String sugGoodsCode;
    /** Recommendation source flag reported with the click or exposure. */
    public String handwork;
    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }
}
