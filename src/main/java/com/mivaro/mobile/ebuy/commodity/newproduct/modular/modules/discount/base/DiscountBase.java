/*
 * Gives discount builders a shared DiscountActionListener slot; the field is package-private, so
 * subclasses in other packages cannot read it.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener;

/**
 * Discount基类，提供公共的功能，由各模块继承。
 *
 */
public abstract class DiscountBase {

    DiscountActionListener callback;

    public void setCallback(DiscountActionListener callback) {
        this.callback = callback;
    }
}
