package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;

/**
 * 优惠对象列表选择接口
 */
public interface DiscountSelectionListener {
    /**
     * 切换选中的优惠对象
     * 
     * @param phase 当前选中的对象
     * @param draft 即将切换到的对象
     * @param statusListener 状态回调接口对象
     */
    void onDiscountChanged(ProductSummary phase, ProductSummary draft, DiscountStatusListener statusListener);
}
