/*
 * A product record whose setters each assign one public field and return the same instance, so an
 * entity can be filled in one chained call. Its getters expose those fields through IGoodsSection
 * and IRecommendFilter under different names: the coupon label serves as discount tips and
 * bSaledStore as best sellers.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

public class BRecommendEntity implements IGoodsSection,IRecommendFilter{
    public String bItemName;
    public String bSaledStore;
    public String bActPic;
    public String bCommission;
    public String bCouponPromotionLabel;
    public String bPromotionPrice;
    public String bProductCode;
    public String bVenderCode;

    /**
     * Returning this lets calls chain, e.g. new
     * BRecommendEntity().setbItemName(n).setbActPic(p).setbProductCode(c).
     */
    public BRecommendEntity setbActPic(String bActPic) {
        this.bActPic = bActPic;
        return this;
    }

    public BRecommendEntity setbItemName(String bItemName) {
        this.bItemName = bItemName;
        return this;
    }

    public BRecommendEntity setbProductCode(String bProductCode) {
        this.bProductCode = bProductCode;
        return this;
    }
    public BRecommendEntity setbSaledStore(String bSaledStore) {
        this.bSaledStore = bSaledStore;
        return this;
    }

    public BRecommendEntity setbPromotionPrice(String bPromotionPrice) {
        this.bPromotionPrice = bPromotionPrice;
        return this;
    }

    public BRecommendEntity setbCommission(String bCommission) {
        this.bCommission = bCommission;
        return this;
    }

    public BRecommendEntity setbCouponPromotionLabel(String bCouponPromotionLabel) {
        this.bCouponPromotionLabel = bCouponPromotionLabel;
        return this;
    }

    /**
     * bVenderCode is read back through getIShopCode below, not through getIVendorCode.
     */
    public BRecommendEntity setbVenderCode(String bVenderCode) {
        this.bVenderCode = bVenderCode;
        return this;
    }

    /**
     * The coupon promotion label doubles as the discount tips text.
     */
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

    /**
     * No product type is stored, so this and getIVendorCode always return null and callers must
     * allow for it.
     */
    @Override
    public String getIProductType() {
        return null;
    }

    @Override
    public String getIShopCode() {
        return bVenderCode;
    }

    @Override
    public String getIProductCode() {
        return bProductCode;
    }

    @Override
    public String getIVendorCode() {
        return null;
    }
}
