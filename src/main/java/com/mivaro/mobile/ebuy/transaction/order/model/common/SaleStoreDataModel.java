/*
 * Pairs an item code with its sold and added store values.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

/**
 * 销量库存信息
 */
public class SaleStoreDataModel {

    public String itemCode;

    public String saledStore;

    public String addStore;

}
