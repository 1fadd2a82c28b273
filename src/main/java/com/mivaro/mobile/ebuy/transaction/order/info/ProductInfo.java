/*
 * Read-only string accessors that identify a product, its type, its vendor and its shop.
 */
package com.mivaro.mobile.ebuy.transaction.order.info;

public interface ProductInfo {

    public String getIProductCode();

    public String getIProductType();

    public String getIVendorCode();

    public String getIShopCode();
}
