/*
 * Holds one child commodity's shop code, commodity code and quantity.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

public class CommodityChildListModel {

    public String shopCode;

    public String cmmdtyCode;

    public String cmmdtyQty;

}
