package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 券商品页的商品图和品牌图地址
 */
public class BrandUrlBuilder {

    /**
     * The product's first picture (400x400) under its vendor: vendorCode when given, else
     * shopCode, else the self-run vendor.
     */
    public static String buildImageUrl(String productCode, String shopCode, String vendorCode) {
        String vendor = !TextUtils.isEmpty(vendorCode) ? vendorCode : shopCode;
        return ImageUrlBuilder.buildImgMoreURI(productCode, vendor, 1, 400);
    }

    /**
     * The brand's logo (150x60).
     */
    public static String buildBrandUrl(String brandCode) {
        return SuningUrl.IMAGE_SUNING_CN + "uimg/pcms/brandLogo/" + brandCode + "_150x60.jpg";
    }
}
