/*
 * Holds a product's part number, promotion price, vendor code and commission as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

/**
 * 寻源-价格
 */
public class PriceModel {

    public String partNumber;

    public String promotionPrice;

    public String vendorCode;
    /**
     * 佣金
     */
    public String commission;

}
