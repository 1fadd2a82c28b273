package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 地址基本属性接口
 *
 *
 */
public interface AddressItem {
    /**
     * Implementations expose a name, a code and a numeric kind for callers: 1 province, 2 city,
     * 3 district, 4 town, 5 pick-up store.
     */
    String getName();

    String getCode();

    int getItemType();
}
