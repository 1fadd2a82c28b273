package com.mivaro.service.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * URLs of product and CMS images on the image server: a product's picture by its code (and
 * its vendor's), index and square size, with an optional version to defeat caches.
 */
public class ImageUrlBuilder {

    private static final String SELF_VENDOR = "0000000000";

    private ImageUrlBuilder() {
    }

    public static String getCMSImgPrefixURI() {
        return SuningUrl.IMAGE_SUNING_CN + "uimg/cmsAPP/";
    }

    public static String buildImgURI(String productCode, int index, int size) {
        return buildImgMoreURI(productCode, SELF_VENDOR, index, size, null);
    }

    public static String buildImgURI(String productCode, int index, int size, String version) {
        return buildImgMoreURI(productCode, SELF_VENDOR, index, size, version);
    }

    public static String buildImgMoreURI(String productCode, String vendorCode, int index, int size) {
        return buildImgMoreURI(productCode, vendorCode, index, size, null);
    }

    /**
     * For example code 123, vendor 0070000001, index 1, size 400 and version 2 give
     * ".../uimg/b2c/newcatentries/0070000001-000000000000000123_1_400x400.jpg?ver=2"; the code
     * is padded to 18 digits.
     */
    public static String buildImgMoreURI(String productCode, String vendorCode, int index, int size, String version) {
        String code = productCode == null ? "" : productCode;
        StringBuilder padded = new StringBuilder();
        for (int i = code.length(); i < 18; i++) {
            padded.append('0');
        }
        padded.append(code);
        StringBuilder sb = new StringBuilder(SuningUrl.IMAGE_SUNING_CN);
        sb.append("uimg/b2c/newcatentries/")
                .append(TextUtils.isEmpty(vendorCode) ? SELF_VENDOR : vendorCode).append('-')
                .append(padded).append('_').append(index).append('_')
                .append(size).append('x').append(size).append(".jpg");
        if (!TextUtils.isEmpty(version)) {
            sb.append("?ver=").append(version);
        }
        return sb.toString();
    }
}
