package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener;

/**
 * 商品详情页数量选择相关事件的监听接口
 */
public interface QuantityListener {

    /**
     * 购买数量发生变化
     * @param quantity 数值
     */
    void onQuantityChanged(int quantity);

    /**
     * 购买数量发生重置
     * @param quantity 数值
     */
    void onQuantityReset(int quantity);
}
