/*
 * Reads a product page URL and returns a list whose first element is a type marker, "1" or "2",
 * followed by one or two identifiers taken from the path. Three matchers are tried in order: the
 * "detail_" prefix split on underscores, the "/mp/" paths through extractMpPath, and the other
 * product host prefixes through extractDetailPath. Each prefix set is chosen by comparing
 * SuningUrl.ENVIRONMENT. An unmatched URL yields an empty list. sanitize is a separate helper that
 * deletes regex matches from text.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and each one checks changeQuickRedirect through PatchProxy first.
 */
public class ProductUrlParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CharSequence sanitize(CharSequence input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 4966, new Class[]{CharSequence.class}, CharSequence.class);
        if (proxyResult.isSupported)
            return (CharSequence) proxyResult.result;
        String regEx = "";
        Pattern p = Pattern.compile(regEx);
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
                input);
        Matcher m = p.matcher(input);
        while (m.find()) {
            // Deleting text shifts the later offsets, so a new matcher is created over the
            // shortened builder after each removal instead of reusing the old one.
            mSpannableStringBuilder.delete(m.start(), m.end());
            m = p.matcher(mSpannableStringBuilder);
            // Pointing input at the builder makes the second pass match against the already edited
            // text.
            input = mSpannableStringBuilder;
        }
        regEx = "";
        p = Pattern.compile(regEx);
        m = p.matcher(input);
        while (m.find()) {
            mSpannableStringBuilder.delete(m.start(), m.end());
            m = p.matcher(mSpannableStringBuilder);
        }
        // toString returns a plain String, so any spans on the input are not kept.
        return mSpannableStringBuilder.toString();
    }

    /**
     * 分析易购商品链接
     */
    public static ArrayList<String> parseUrlParams(String productUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productUrl}, null, changeQuickRedirect, true, 4967, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported)
            return (ArrayList<String>) proxyResult.result;
        ArrayList<String> params = new ArrayList<String>();
        if (productUrl.contains("")) {
            return params;
        }
        // Stripping the scheme lets the same host prefixes match both http and https links.
        String temp = productUrl.replace("https://", "").replace("http://",
                "");
        // Every branch below cuts at ".html", so URLs without it are rejected first.
        if (TextUtils.isEmpty(temp) || !temp.contains(".html")) {
            return params;
        }
        // The detail prefix depends on the environment; the last branch uses
        // "product.shop.example/detail_".
        String perfix = "";
        if ("".equals(SuningUrl.ENVIRONMENT)) {
            perfix = "productsit.shoptest.example/detail_";
        } else if ("".equals(SuningUrl.ENVIRONMENT)) {
            perfix = "productpre.shoptest.example/detail_";
        } else {
            perfix = "product.shop.example/detail_";
        }
        // 商品
        if (temp.startsWith(perfix)) {
            temp = temp.substring(perfix.length());
            // For "product.shop.example/detail_V1_G1.html", the split gives ["V1", "G1.html"] and
            // the result is ["1", "V1", "G1"]; "detail_G1.html" gives ["1", "G1"]. Three or more
            // parts add nothing.
            String[] args = temp.split("_");
            if (args.length == 1) {
                args[0] = args[0].substring(0, args[0].indexOf(".html"));
                params.add("1");
                params.add(args[0]);
            } else if (args.length == 2) {
                args[1] = args[1].substring(0, args[1].indexOf(".html"));
                params.add("1");
                params.add(args[0]);
                params.add(args[1]);
            }
        }
        else if (!TextUtils.isEmpty(extractMpPath(temp))) {
            // /mp/ 路径的商品链接
            String[] args = (extractMpPath(temp)).split("/");
            // A single segment gives ["2", a]; for any longer path only the first two segments are
            // kept.
            if (args.length == 1) {
                params.add("2");
                params.add(args[0]);
            } else {
                params.add("2");
                params.add(args[0]);
                params.add(args[1]);
            }
        }
        // 其他商品链接
        else {
            // For "m.shop.example/product/wx/V1/G1.html", path is "V1/G1" and the result is ["1",
            // "V1", "G1"]; a path with more than two segments adds nothing.
            String path = extractDetailPath(temp);
            if (!TextUtils.isEmpty(path)) {
                String[] args = path.split("/");

                if (args.length == 2) {
                    params.add("1");
                    params.add(args[0]);
                    params.add(args[1]);
                } else if (args.length == 1) {
                    params.add("1");
                    params.add(args[0]);
                }
            }
        }
        return params;
    }

    /**
     * 提取得到/product/path.html里面的path值
     */
    private static String extractDetailPath(String temp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 4968, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Order matters because the first match wins: the ".../product/wx/" prefix comes before
        // the shorter ".../product/" one, so wx links do not keep "wx" in their path. The default
        // list repeats entries 0 and 4, and entries 3 and 5.
        String[] prefix = new String[]{"product.shop.example/", "m.shop.example/product/wx/",
                "product.m.shop.example/product/", "m.shop.example/product/", "product.shop.example/",
                "m.shop.example/product/",};// 6个成员
        // Each environment branch replaces all six entries, so the loop below never mixes prefixes
        // from different environments.
        if ("".equals(SuningUrl.ENVIRONMENT)) {
            prefix[0] = "productpre.shoptest.example/";
            prefix[1] = "mpre.shoptest.example/product/wx/";
            prefix[2] = "product.mpre.shoptest.example/product/";
            prefix[3] = "mpre.shoptest.example/product/";
            prefix[4] = "productxgpre.shoptest.example/";
            prefix[5] = "mxgpre.shoptest.example/product/";
        } else if ("".equals(SuningUrl.ENVIRONMENT)) {
            prefix[0] = "productsit.shoptest.example/";
            prefix[1] = "msit.shoptest.example/product/wx/";
            prefix[2] = "product.msit.shoptest.example/product/";
            prefix[3] = "msit.shoptest.example/product/";
            prefix[4] = "productsit.shoptest.example/";
            prefix[5] = "msit.shoptest.example/product/";
        }
        // Stays empty when no prefix matches, and parseUrlParams treats that as no result.
        String result = "";
        for (String perfixStr : prefix) {
            if (temp.startsWith(perfixStr)) {
                result = temp.substring(perfixStr.length(), temp.indexOf(".html"));
                break;
            }
        }

        return result;

    }

    /**
     * 提取得到/mp/path.html里面的path值
     */
    private static String extractMpPath(String temp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 4969, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        String[] prefix = new String[]{"", "product.shop.example/mp/"};// 2个成员
        if ("".equals(SuningUrl.ENVIRONMENT)) {
            prefix[0] = "mpre.shoptest.example/mp/";
            prefix[1] = "productpre.shoptest.example/mp/";
        } else if ("".equals(SuningUrl.ENVIRONMENT)) {
            prefix[0] = "msit.shoptest.example/mp/";
            prefix[1] = "productsit.shoptest.example/mp/";
        }
        String result = "";
        // The first prefix returns the whole path up to ".html", slashes included. For the second
        // prefix, a single segment is returned as is, and of two segments only the second is
        // returned. Any other count gives an empty result.
        if (temp.startsWith(prefix[0])) {
            result = temp.substring(prefix[0].length(), temp.indexOf(".html"));
        } else if (temp.startsWith(prefix[1])) {
            temp = temp.substring(prefix[1].length(), temp.indexOf(".html"));

            String[] args = temp.split("/");
            if (args.length == 1) {
                result = args[0];
            } else if (args.length == 2) {
                result = args[1];
            }
        } else {
            result = "";
        }
        return result;

    }
}
