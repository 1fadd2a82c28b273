/*
 * Recognizes product-detail URLs and extracts identifiers from them; hasUrlPrefix and
 * stripUrlPrefix separately handle a url##### marker. pcOrWapDetailUrl strips the scheme and
 * chooses host prefixes by SuningUrl.ENVIRONMENT. It tries the detail_ form, then the mp form
 * through extractMpPath, then the plain product form through extractProductPath. The result list
 * starts with a marker "1" or "2" followed by one or two path pieces. A URL without .html, or one
 * that matches no form, yields an empty list.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;

/**
 *@类说明：商品链接类型转换
 *
 */
public class ProductUrlParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否是url#####前缀
     * @param url 原始的url
     */
    public static Boolean hasUrlPrefix(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24441, new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The check is case-sensitive and applies only at the start.
        return url.startsWith("url#####");
    }

    /**
     * 去掉url#####前缀
     * @param url 原始的url
     */
    public static String stripUrlPrefix(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24442, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (hasUrlPrefix(url)) {
            // Replace removes every occurrence, not only the leading one; "url#####a" becomes "a".
            url = url.replace("url#####", "");
        }
        return url;
    }

    /**
     * 静态PC转化 or m.suning转化
     */
    public static ArrayList<String> pcOrWapDetailUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24443, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }


        ArrayList<String> skuList = new ArrayList<>();
        // Only URLs containing .html are parsed, and every later substring relies on that index
        // existing.
        if (!TextUtils.isEmpty(url) && url.contains(".html")) {
            String goodsNo = url;
            goodsNo = goodsNo.replace("https://", "");
            goodsNo = goodsNo.replace("http://", "");
            goodsNo = goodsNo.replace("//", "");
            String detailUrl = "";
            // The detail host depends on SuningUrl.ENVIRONMENT; any value not matched falls
            // through to the last host.
            if ("".equals(SuningUrl.ENVIRONMENT)) {
                detailUrl = "productsit.cnsuning.com/detail_";
            } else {
                if ("".equals(SuningUrl.ENVIRONMENT)) {
                    detailUrl = "productpre.cnsuning.com/detail_";
                } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                    detailUrl = "productxgpre.cnsuning.com/detail_";
                } else {
                    detailUrl = "product.mivaro.com/detail_";
                }
            }
            if (goodsNo.startsWith(detailUrl)) {
                // For example, "product.mivaro.com/detail_123_456.html?x" keeps "123_456.html" and
                // splits it into 123 and 456.html. Trimming .html then gives ["1","123","456"]. A
                // single piece gives ["1","123"], and three or more pieces add nothing.
                goodsNo = goodsNo.substring(detailUrl.length(), goodsNo.indexOf(".html") + ".html".length());
                String[] strings = goodsNo.split("_");
                if (strings.length == 1) {
                    strings[0] = strings[0].substring(0, strings[0].indexOf(".html"));
                    skuList.add("1");
                    skuList.add(strings[0]);
                } else if (strings.length == 2) {
                    strings[1] = strings[1].substring(0, strings[1].indexOf(".html"));
                    skuList.add("1");
                    skuList.add(strings[0]);
                    skuList.add(strings[1]);
                }
            } else {
                // An empty result means the mp form did not match, so the plain product form is
                // tried next.
                String wapUrl = extractMpPath(goodsNo);
                if (!TextUtils.isEmpty(wapUrl)) {
                    String[] skuAndSup = wapUrl.split("/");
                    if (skuAndSup.length == 1) {
                        skuList.add("2");
                        skuList.add(skuAndSup[0]);
                    } else {
                        skuList.add("2");
                        skuList.add(skuAndSup[0]);
                        skuList.add(skuAndSup[1]);
                    }
                } else {
                    // A remaining path such as "111/222" gives ["1","111","222"], and "111" alone
                    // gives ["1","111"]. More segments leave the list empty.
                    goodsNo = extractProductPath(goodsNo);
                    if (!TextUtils.isEmpty(goodsNo)) {
                        String[] skuAndShop = goodsNo.split("/");
                        if (skuAndShop.length == 2) {
                            skuList.add("1");
                            skuList.add(skuAndShop[0]);
                            skuList.add(skuAndShop[1]);
                        } else if (skuAndShop.length == 1) {
                            skuList.add("1");
                            skuList.add(skuAndShop[0]);
                        }
                    }
                }
            }
        }
        return skuList;
    }

    /**
     * Returns the text between the first matching host prefix and .html, or empty when no prefix
     * matches. Prefixes are tried in array order. The caller must pass a string containing .html
     * after the prefix, or substring throws.
     */
    private static String extractProductPath(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24444, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        String[] urlPrefix = new String[]{"product.mivaro.com/", "m.mivaro.com/product/", "product.m.mivaro.com/product/"};
        if ("".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "productpre.cnsuning.com/";

            urlPrefix[1] = "mpre.cnsuning.com/product/";
            urlPrefix[2] = "product.mpre.cnsuning.com/product/";
        } else if ("".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "productsit.cnsuning.com/";

            urlPrefix[1] = "msit.cnsuning.com/product/";
            urlPrefix[2] = "product.msit.cnsuning.com/product/";
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "productxgpre.cnsuning.com/";

            urlPrefix[1] = "mxgpre.cnsuning.com/product/";
            urlPrefix[2] = "product.mxgpre.cnsuning.com/product/";
        }
        for (String prefix : urlPrefix) {
            if (url.startsWith(prefix)) {
                return url.substring(prefix.length(), url.indexOf(".html"));
            }
        }
        return "";
    }

    /**
     * Uses a two-slot prefix list. A first-slot match returns the whole path before .html. A
     * second-slot match returns one segment: with path "0000/123" it returns "123", with "123" it
     * returns "123", and with three or more segments it returns empty.
     */
    private static String extractMpPath(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24445, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        String[] urlPrefix = new String[]{"", "product.mivaro.com/mp/"};
        if ("".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "mpre.cnsuning.com/mp/";
            urlPrefix[1] = "productpre.cnsuning.com/mp/";
        } else if ("".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "msit.cnsuning.com/mp/";
            urlPrefix[1] = "productsit.cnsuning.com/mp/";
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            urlPrefix[0] = "";
            urlPrefix[1] = "productxgpre.cnsuning.com/mp/";
        }
        if (url.startsWith(urlPrefix[0])) {
            return url.substring(urlPrefix[0].length(), url.indexOf(".html"));
        } else {
            if (url.startsWith(urlPrefix[1])) {
                url = url.substring(urlPrefix[1].length(), url.indexOf(".html"));
                String[] skuAndSup = url.split("/");
                if (skuAndSup.length == 1) {
                    return skuAndSup[0];
                } else if (skuAndSup.length == 2) {
                    return skuAndSup[1];
                }
            }
        }
        return "";
    }
}
