package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 地址基本属性接口
 *
 *
 */
public interface AddressItem {
    /**
     * Implementations expose address text, region and a numeric kind for callers.
     */
    String address();

    String region();

    int type();
}
