/*
 * Plain holder for a discount group tag: count, label and link.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model;

/**
 * 优惠组标签
 *
 */
public class DiscountTag {

    public int count;
    public String label;
    public String link;
}
