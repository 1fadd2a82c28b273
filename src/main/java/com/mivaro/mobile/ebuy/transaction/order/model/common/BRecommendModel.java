/*
 * Carries one recommended product with every value as a string. It is filled through chained
 * setters that each return this, and read through the ProductInfo and ProductDisplayInfo getters.
 * The getters map fields across names: the coupon label serves as discount tips, the sold-store
 * value as best sellers, and bVenderCode as the shop code. getIProductType and getIVendorCode
 * return null here, so callers of those two getters get nothing from this class.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductDisplayInfo;

public class BRecommendModel implements ProductInfo, ProductDisplayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bActPic;
    public String bVenderCode;
    public String bProductCode;
    public String bItemName;
    public String bPromotionPrice;
    public String bCouponPromotionLabel;
    public String bSaledStore;
    public String bCommission;

    /**
     * Each setter returns this, so an instance can be built in one chained expression.
     */
    public BRecommendModel setbActPic(String bActPic) {
        this.bActPic = bActPic;
        return this;
    }

    public BRecommendModel setbItemName(String bItemName) {
        this.bItemName = bItemName;
        return this;
    }

    public BRecommendModel setbProductCode(String bProductCode) {
        this.bProductCode = bProductCode;
        return this;
    }

    public BRecommendModel setbSaledStore(String bSaledStore) {
        this.bSaledStore = bSaledStore;
        return this;
    }

    public BRecommendModel setbPromotionPrice(String bPromotionPrice) {
        this.bPromotionPrice = bPromotionPrice;
        return this;
    }

    public BRecommendModel setbCommission(String bCommission) {
        this.bCommission = bCommission;
        return this;
    }

    public BRecommendModel setbCouponPromotionLabel(String bCouponPromotionLabel) {
        this.bCouponPromotionLabel = bCouponPromotionLabel;
        return this;
    }

    public BRecommendModel setbVenderCode(String bVenderCode) {
        this.bVenderCode = bVenderCode;
        return this;
    }

    @Override
    public String getIDiscountTips() {
        return bCouponPromotionLabel;
    }

    @Override
    public String getIProductName() {
        return bItemName;
    }

    @Override
    public String getIProductImage() {
        return bActPic;
    }

    @Override
    public String getIBestSellers() {
        return bSaledStore;
    }

    @Override
    public String getIPromotionPrice() {
        return bPromotionPrice;
    }

    @Override
    public String getICommission() {
        return bCommission;
    }

    @Override
    public String getIProductType() {
        return null;
    }

    @Override
    public String getIVendorCode() {
        return null;
    }

    /**
     * The shop code is read from bVenderCode, while the vendor code getter above returns null.
     */
    @Override
    public String getIShopCode() {
        return bVenderCode;
    }

    @Override
    public String getIProductCode() {
        return bProductCode;
    }

}
