/*
 * Declares the product type, shop code, product code and vendor code getters that goods entities
 * such as BRecommendEntity implement.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

public interface IGoodsSection {
    public String getIProductType();
    public String getIShopCode();
    public String getIProductCode();
    public String getIVendorCode();
}
