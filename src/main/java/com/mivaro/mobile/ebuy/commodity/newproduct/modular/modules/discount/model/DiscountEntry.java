/*
 * Plain holder for one discount line: a type code, title, value and link.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model;

/**
 * 优惠信息
 *
 */
public class DiscountEntry {
    public static int TYPE_COUPON = 1, TYPE_PROMOTION = 2;

    public int type;
    public String title;
    public String value;
    public String url;
}
