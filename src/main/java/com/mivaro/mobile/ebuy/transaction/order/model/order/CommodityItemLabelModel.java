/*
 * Holds the name of one service label shown for an order item.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

/**
 * 商品详情标签
 */
public class CommodityItemLabelModel {

    public String labelName;

}
