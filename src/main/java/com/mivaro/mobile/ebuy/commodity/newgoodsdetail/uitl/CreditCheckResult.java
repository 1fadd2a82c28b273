/*
 * Builds two share URLs for a product from CommodityDetailInfo fields, each passed through
 * ProductUrlParser.sanitize. buildWapShareUrl always includes the vendor path segment and an ad
 * query whose adId is "goods_vendor", the form CommodityUrlDisposeUtil.parseBarCode splits.
 * buildShareUrl drops the vendor segment when it is empty and adds share parameters only when all
 * three share fields are set. ShareHelper uses the first as the share tag and the second as the
 * share link.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.home.factory.ProductUrlParser;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

public class CreditCheckResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ShareHelper tests for this suffix to decide whether to start a query with "?" or "&".
     */
    public static String HTML_SUFFIX = ".html";

    public static String buildWapShareUrl(CommodityDetailInfo detailInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{detailInfo}, null, changeQuickRedirect, true, 5493, new Class[]{CommodityDetailInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String vendorCode = detailInfo.vendorCode;
        StringBuilder sb = new StringBuilder();
        // For example vendor "V1" and goods "G1" give
        // ".../product/V1/G1.html?adTypeCode=1013&adId=G1_V1&store=7000_01". The share block is
        // appended only when shareId and activityCode are both non-empty.
        sb.append(SuningUrl.M_SUNING_COM).append("product/").append(vendorCode).append("/").append(detailInfo.goodsCode).append(".html?adTypeCode=1013&adId=").append(detailInfo.goodsCode).append("_").append(vendorCode).append("&store=7000_01");
        if (!TextUtils.isEmpty(detailInfo.shareId) && !TextUtils.isEmpty(detailInfo.activityCode)) {
            sb.append("&from=share&channel=app").append("&shareId=").append(detailInfo.shareId).append("&actId=").append(detailInfo.activityCode).append("&spDesc=0");
        }
        return ProductUrlParser.sanitize((CharSequence) sb.toString()).toString();
    }

    public static String buildShareUrl(CommodityDetailInfo detailInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{detailInfo}, null, changeQuickRedirect, true, 5494, new Class[]{CommodityDetailInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        String vendorCode = detailInfo.vendorCode;
        if (TextUtils.isEmpty(vendorCode)) {
            sb.append(SuningUrl.M_SUNING_COM).append("product/").append(detailInfo.goodsCode).append(HTML_SUFFIX);
        } else {
            sb.append(SuningUrl.M_SUNING_COM).append("product/").append(vendorCode).append("/").append(detailInfo.goodsCode).append(HTML_SUFFIX);
        }
        // When this block is skipped the URL ends in ".html" with no query, which is exactly what
        // ShareHelper.openShare checks.
        if (!TextUtils.isEmpty(detailInfo.shareId) && !TextUtils.isEmpty(detailInfo.activityCode) && !TextUtils.isEmpty(detailInfo.shareDesc)) {
            sb.append("?from=share&channel=app").append("&shareId=").append(detailInfo.shareId).append("&actId=").append(detailInfo.activityCode);
        }
        return ProductUrlParser.sanitize((CharSequence) sb.toString()).toString();
    }
}
