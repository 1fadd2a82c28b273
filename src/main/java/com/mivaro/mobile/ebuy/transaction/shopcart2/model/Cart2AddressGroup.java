package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 收货地址分组信息
 *
 *
 */
public class Cart2AddressGroup {

    /**
     * Plain holder with no parsing. Callers set every field directly.
     */
    public int type;

    public String name;

    public String code;

    public boolean selected;
}
