package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;

/**
 * 优惠对象列表选择子项接口
 */
public interface DiscountActionListener {
    /**
     * 优惠对象被选中
     */
    void onDiscountSelected(ProductSummary item);

    /**
     * 优惠对象未选中
     */
    void onDiscountDeselected(ProductSummary item);
}
