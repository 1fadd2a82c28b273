/*
 * Parses shop links on the client. parseUrlBundle splits a URL at its first "?" and passes the
 * query to parseQueryParams, which decodes key=value pairs into a Bundle. parseProductInfo strips
 * the scheme from ".html" links and tries three kinds of prefix in turn: the environment's
 * detail-page prefix, then the MP prefixes through extractMpId, then the product-page prefixes
 * through extractProductPath. It returns a type flag followed by one or two path segments. Each
 * prefix table depends on SuningUrl.ENVIRONMENT, which is "sit", "pre" or anything else, and every
 * method first returns a PatchProxy result when one is supported.
 */
package com.mivaro.mobile.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLDecoder;
import java.util.ArrayList;

public class UrlUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: "h/p?id=5&n=a%20b" gives {id:"5", n:"a b", domainUrl:"h/p"}. Returns null when
     * there is no "?" or the query is empty, and text after a second "?" is dropped because only
     * datas[1] is read.
     */
    public static Bundle parseUrlBundle(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20563, new Class[]{String.class}, Bundle.class);
        if (patchResult.isSupported) {
            return (Bundle) patchResult.result;
        }
        // 获取域名跟参数
        Bundle bundle = null;
        String[] datas = url.split("\\?");
        if (datas.length > 1) {
            bundle = parseQueryParams(datas[1]);
            if (bundle != null) {
                // Written after the parameters, so a query key named domainUrl is overwritten by
                // the part before "?".
                bundle.putString("domainUrl", datas[0]);
            }
        }
        return bundle;
    }

    /**
     * Returns null for null or empty input, but an empty Bundle when no pair qualifies.
     */
    private static Bundle parseQueryParams(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20566, new Class[]{String.class}, Bundle.class);
        if (patchResult.isSupported) {
            return (Bundle) patchResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle bundle = new Bundle();
        String[] datas;
        // "&amp;" is replaced before "&nbsp;" is removed, so "&amp;nbsp;" ends up removed as well.
        if (url.contains("&amp;")) {
            url = url.replace("&amp;", "&");
        }
        if (url.contains("&nbsp;")) {
            url = url.replace("&nbsp;", "");
        }

        // Only pairs that split into exactly two parts are kept: "a=b=c" and a bare "flag" are
        // skipped, and so is "a=", because split drops trailing empty strings. Keys are stored
        // undecoded, and a repeated key keeps its last stored value.
        datas = url.split("&");
        String val = null;
        for (String data : datas) {
            String[] values = data.split("=");
            if (values.length == 2) {
                try {
                    // URLDecoder turns "a%20b" and "a+b" into "a b"; empty decoded values are not
                    // stored.
                    val = URLDecoder.decode(values[1], "UTF-8");
                } catch (Exception e) {
                    SuningLog.e("UrlUtil", e);
                }
                if (!TextUtils.isEmpty(val)) {
                    bundle.putString(values[0], val);
                }
            }
        }

        return bundle;
    }

    /**
     * 校验url
     *
     * @return info 【0】 1：product 2：MP
     * [1]  partNumber&vendor  商品码  MP码
     * [2]  vendor or part
     */
    public static ArrayList<String> parseProductInfo(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20568, new Class[]{String.class}, ArrayList.class);
        if (patchResult.isSupported) {
            return (ArrayList) patchResult.result;
        }
        // Stays empty when no prefix matches or a path has more segments than a branch handles,
        // for example three "_" parts after the detail prefix.
        ArrayList<String> info = new ArrayList<>();

        if (url.contains("ch=kinnyuuagw")) {
            return info;//带此渠道码的链接直接返回空结果
        }

        // Removing both schemes lets the host-based prefixes match http and https links alike;
        // replace removes every occurrence, not only the leading one.
        String productUrl = url.replace("https://", "").replace("http://", "");
        // The ".html" check ensures that the indexOf(".html") calls here and in both helpers find
        // a position, so their substring calls have a valid end.
        if (!TextUtils.isEmpty(productUrl) && productUrl.contains(".html")) {
            String product = "";
            if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                product = "productsit.shoptest.example/detail_";
            } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                product = "productpre.shoptest.example/detail_";
            } else {
                product = "product.shop.example/detail_";
            }

            if (productUrl.startsWith(product)) {
                // Takes the text from the end of the detail prefix through the first ".html" and
                // splits it on "_". Example: prefix + "123_456.html" gives ["123", "456.html"],
                // the second part is trimmed to "456", and the result is ["1", "123", "456"].
                // Prefix + "789.html" gives ["1", "789"].
                String[] products = productUrl.substring(product.length(), productUrl.indexOf(".html") + ".html".length()).split("_");
                if (products.length == 1) {
                    products[0] = products[0].substring(0, products[0].indexOf(".html"));
                    info.add("1");
                    info.add(products[0]);
                } else if (products.length == 2) {
                    products[1] = products[1].substring(0, products[1].indexOf(".html"));
                    info.add("1");
                    info.add(products[0]);
                    info.add(products[1]);
                }
            }
            else if (!TextUtils.isEmpty(extractMpId(productUrl))) {
                // MP地址格式为：mp/MD5码.html 或 mp/专区/MD5码.html
                String mpIdStr = extractMpId(productUrl);
                // This branch is reached only when extractMpId returned a non-empty id; a non-MP
                // link gets "" and falls through to the product-path branch. An id from the first
                // MP prefix can keep a zone segment: "zone/abc" gives ["2", "zone", "abc"], and
                // any segment past the second is dropped.
                String[] mpArr = mpIdStr.split("/");
                if (mpArr.length == 1) {
                    info.add("2");
                    info.add(mpArr[0]);
                } else {
                    info.add("2");
                    info.add(mpArr[0]);
                    info.add(mpArr[1]);
                }
            }
            else {
                String productUrl2 = extractProductPath(productUrl);
                if (!TextUtils.isEmpty(productUrl2)) {
                    // Example: "a/b" gives ["1", "a", "b"], while a path with three or more "/"
                    // segments adds nothing.
                    String[] productUrl2Str = productUrl2.split("/");
                    if (productUrl2Str.length == 2) {
                        info.add("1");
                        info.add(productUrl2Str[0]);
                        info.add(productUrl2Str[1]);
                    } else if (productUrl2Str.length == 1) {
                        info.add("1");
                        info.add(productUrl2Str[0]);
                    }
                }
            }
        }
        return info;
    }

    /**
     * 提取商品url中的商品码部分
     */
    private static String extractProductPath(String productUrl) {
        Object[] extractProductPathArg = {productUrl};
        PatchProxyResult patchResult = PatchProxy.proxy(extractProductPathArg, null, changeQuickRedirect, true, 20569, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // In the default environment, entries 4 and 5 repeat entries 0 and 3; the other
        // environments overwrite all six.
        String[] productUrlArr = new String[]{"product.shop.example/", "m.shop.example/product/wx/", "product.m.shop.example/product/", "m.shop.example/product/"
                , "product.shop.example/", "m.shop.example/product/"};

        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            productUrlArr[0] = "productpre.shoptest.example/";
            productUrlArr[1] = "mpre.shoptest.example/product/wx/";
            productUrlArr[2] = "product.mpre.shoptest.example/product/";
            productUrlArr[3] = "mpre.shoptest.example/product/";
            productUrlArr[4] = "productxgpre.shoptest.example/";
            productUrlArr[5] = "mxgpre.shoptest.example/product/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            productUrlArr[0] = "productsit.shoptest.example/";
            productUrlArr[1] = "msit.shoptest.example/product/wx/";
            productUrlArr[2] = "product.msit.shoptest.example/product/";
            productUrlArr[3] = "msit.shoptest.example/product/";
            productUrlArr[4] = "productsit.shoptest.example/";
            productUrlArr[5] = "msit.shoptest.example/product/";
        }

        // The first match wins, so the "/product/wx/" prefix comes before the shorter "/product/"
        // prefix on the same host. In the reverse order, a wx link would keep "wx/" in the
        // returned path.
        for (String urlStr : productUrlArr) {
            if (productUrl.startsWith(urlStr)) {
                return productUrl.substring(urlStr.length(), productUrl.indexOf(".html"));
            }
        }
        return "";
    }

    /**
     * 提取mp地址的MD5码
     */
    private static String extractMpId(String productUrl) {
        Object[] extractMpIdArg = {productUrl};
        PatchProxyResult patchResult = PatchProxy.proxy(extractMpIdArg, null, changeQuickRedirect, true, 20570, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Index 0 is the mobile MP prefix and index 1 the product-host MP prefix; both are
        // reassigned for "pre" and "sit".
        String[] productUrlArr = new String[]{"m.shop.example/mp/", "product.shop.example/mp/"};
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            productUrlArr[0] = "mpre.shoptest.example/mp/";
            productUrlArr[1] = "productpre.shoptest.example/mp/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            productUrlArr[0] = "msit.shoptest.example/mp/";
            productUrlArr[1] = "productsit.shoptest.example/mp/";
        }

        String result = "";
        // Under the first prefix the whole remainder is returned, so a zone segment survives for
        // parseProductInfo to split.
        if (productUrl.startsWith(productUrlArr[0])) {
            result = productUrl.substring(productUrlArr[0].length(), productUrl.indexOf(".html"));
        } else if (productUrl.startsWith(productUrlArr[1])) {
            String mp2Str = productUrl.substring(productUrlArr[1].length(), productUrl.indexOf(".html"));
            // Under the second prefix the zone segment is dropped here: "zone/abc" returns "abc",
            // "abc" returns itself, and three or more segments return "".
            String[] mp2Arr = mp2Str.split("/");
            if (mp2Arr.length == 1) {
                result = mp2Arr[0];
            } else if (mp2Arr.length == 2) {
                result = mp2Arr[1];
            }
        }
        return result;
    }
}
