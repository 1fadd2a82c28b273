package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback;

/**
 * 优惠对象选择结果回调接口
 */
public interface DiscountStatusListener {
    /**
     * 更新优惠信息状态
     */
    void onApply();

    /**
     * 显示提示语
     * 
     * @param warning 提示语
     */
    void showMessage(String warning);

    /**
     * 恢复初始状态
     */
    void onDismiss();
}
