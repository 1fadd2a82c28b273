/*
 * Read-only accessors for what a product display shows: name, image, tips, price and commission.
 * All values, prices included, are returned as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.info;

public interface ProductDisplayInfo {

    public String getIProductName();

    public String getIProductImage();

    public String getIBestSellers();

    public String getIDiscountTips();

    public String getIPromotionPrice();

    public String getICommission();
}
