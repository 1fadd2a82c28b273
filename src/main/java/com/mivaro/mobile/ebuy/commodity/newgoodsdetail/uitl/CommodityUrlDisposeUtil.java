/*
 * Routes a product URL to the right screen. It can open a detail page from codes parsed out of the
 * URL, an image viewer or activity page driven by ad-type query parameters, or a web view as the
 * fallback. disposeUrl checks for adTypeCode 1013 first, then tries ProductUrlParser codes, then
 * adTypeCode 1205, and only then opens the web view. Query values are read through
 * LabelProvider.extractQuery. Navigation goes through CommodityRouter or a direct Intent to
 * CommodityImageActivity.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.factory.ProductUrlParser;
import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ImageUrlInfo;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;

import java.util.ArrayList;

public class CommodityUrlDisposeUtil {
    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.proxy reports isSupported and
     * the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void disposeUrl(SuningBaseActivity context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 5478, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to opening a web view for URLs that match no product or ad pattern.
        disposeUrl(context, url, true);
    }

    public static void disposeUrl(SuningBaseActivity context, String url, boolean isAutoOpenWebView) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isAutoOpenWebView ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 5479, new Class[]{SuningBaseActivity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The text searched for comes from a two-argument format resource, so what matches depends
        // on that resource. A 1013 match skips code parsing entirely and goes to parseBarCode.
        if (!url.contains(String.format(context.getString(R.string.cmody_act_commodity_format_str_two_param), "adTypeCode=", "1013"))) {
            ArrayList<String> codes = ProductUrlParser.parseUrlParams(url);
            if (codes == null || codes.isEmpty()) {
                // Only reached when the parser found no codes; a 1205 URL then opens the image
                // viewer path.
                if (url.contains(String.format(context.getString(R.string.cmody_act_commodity_format_str_two_param), "adTypeCode=", "1205"))) {
                    parseBarCode(context, url);
                } else if (isAutoOpenWebView) {
                    new SuningBaseIntent(context).toWebView(url);
                }
            } else {
                startGoodsDetailPage(context, codes);
            }
        } else {
            parseBarCode(context, url);
        }
    }

    private static void parseBarCode(Context context, String url) {
        String adTypeCode;
        String adId;
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 5480, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // extractQuery returns null when the URL has no text after "?", so nothing opens. Missing
        // keys become "" so the equals and isEmpty checks below fail without null handling.
        Bundle extras = LabelProvider.extractQuery(url);
        if (extras != null) {
            if (extras.containsKey("adTypeCode")) {
                adTypeCode = extras.getString("adTypeCode");
            } else {
                adTypeCode = "";
            }
            if (extras.containsKey("adId")) {
                adId = extras.getString("adId");
            } else {
                adId = "";
            }
            // For 1205 the adId itself is used as the image URL, and the width and height strings
            // may be null when absent from the query.
            if ("1205".equals(adTypeCode) && !TextUtils.isEmpty(adId)) {
                startCommodityImageActivity(context, adId, extras.getString("imgWidth"), extras.getString("imgHeight"));
            } else if ("1013".equals(adTypeCode) && !TextUtils.isEmpty(adId)) {
                // adId has the form "<productCode>_<vendorCode>"
                String[] productCodes = adId.split("_");
                // For example adId "123_456" gives product "123" and vendor "456". Without an
                // underscore nothing opens, and parts after the second are ignored.
                if (productCodes.length > 1) {
                    String productCode = productCodes[0];
                    String vendorCode = productCodes[1];
                    startToCommodityActive(context, productCode, vendorCode, extras.getString("src"), extras.getString("productType"), extras.getString("adtype"));
                }
            }
        }
    }

    private static void startCommodityImageActivity(Context context, String adId, String imgWidth, String imgHeight) {
        if (PatchProxy.proxy(new Object[]{context, adId, imgWidth, imgHeight}, null, changeQuickRedirect, true, 5481, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        ImageUrlInfo info = new ImageUrlInfo();
        ArrayList<ImageUrlInfo> arrayList = new ArrayList<>();
        info.setUrl(adId);
        info.setWidthFromString(imgWidth);
        info.setHeightFromString(imgHeight);
        arrayList.add(info);
        // The viewer receives a one-element list under the "imageUrl" extra.
        intent.putParcelableArrayListExtra("imageUrl", arrayList);
        intent.setClass(context, CommodityImageActivity.class);
        context.startActivity(intent);
    }

    private static void startToCommodityActive(Context context, String productCode, String vendorCode, String wapSrc, String productType, String adtype) {
        if (PatchProxy.proxy(new Object[]{context, productCode, vendorCode, wapSrc, productType, adtype}, null, changeQuickRedirect, true, 5482, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vendor code travels under the key "shopCode". wapSrc and adtype are put even when
        // null, while productType is added only when non-empty.
        Bundle activeBundle = new Bundle();
        activeBundle.putString("productCode", productCode);
        activeBundle.putString("shopCode", vendorCode);
        activeBundle.putString("wapSrc", wapSrc);
        activeBundle.putString("adtype", adtype);
        if (!TextUtils.isEmpty(productType)) {
            activeBundle.putString("productType", productType);
        }
        CommodityRouter.getInstance().startCommodityFromContext(context, activeBundle);
    }

    public static ArrayList<String> getGoodsData(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5483, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Plain pass-through to the parser, which returns the same list disposeUrl uses to decide
        // on a detail page.
        return ProductUrlParser.parseUrlParams(url);
    }

    public static void startGoodsDetailPage(SuningBaseActivity context, ArrayList<String> codes) {
        // A null or empty code list returns without navigating.
        if (PatchProxy.proxy(new Object[]{context, codes}, null, changeQuickRedirect, true, 5484, new Class[]{SuningBaseActivity.class, ArrayList.class}, Void.TYPE).isSupported || codes == null || codes.isEmpty()) {
            return;
        }
        // first entry is the url type, followed by one or two codes
        String urlType = codes.get(0);
        String productCode = null;
        String vendorCode = "";
        // With two entries the second is the product code and vendorCode stays "". Any other
        // size leaves productCode null and vendorCode "". An urlType other than "1" or "2" does
        // nothing.
        if (codes.size() == 2) {
            productCode = codes.get(1);
        } else if (codes.size() == 3) {
            productCode = codes.get(1);
            vendorCode = codes.get(2);
        }
        // "1" opens the page by codes; "2" uses the other router entry with fixed extra arguments
        // "", "0" and "1".
        if ("1".equals(urlType)) {
            CommodityRouter.getInstance().startCommodityByCodes(context, productCode, vendorCode);
        } else if ("2".equals(urlType)) {
            CommodityRouter.getInstance().startCommodityWithCodes(context, productCode, vendorCode, "", "0", "1");
        }
    }
}
