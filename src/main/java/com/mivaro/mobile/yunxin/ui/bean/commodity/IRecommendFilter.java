/*
 * Declares six string getters for a recommended item's display data, which BRecommendEntity fills
 * from its b-prefixed fields.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

public interface IRecommendFilter  {
    public String getIDiscountTips();
    public String getIProductName();
    public String getIProductImage();
    public String getIBestSellers();
    public String getIPromotionPrice();
    public String getICommission();
}
