/*
 * Holds one logistics entry: its index, time, content text and check code.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

/**
 * 商品详情物流信息
 */
public class CommodityItemLogisticModel {

    public String index;

    public String time;

    public String content;

    public String checkCode;

}
