package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback;

/**
 * 优惠入口显示回调: told whether the discount entry has anything to show.
 */
public interface DiscountActionListener2 {
    /**
     * 有优惠对象, 显示入口
     */
    void onHasDiscounts();

    /**
     * 没有优惠对象, 隐藏入口
     */
    void onNoDiscounts();
}
