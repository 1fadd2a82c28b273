/*
 * Static helpers for web view code that strip markup from text, split a URL's query into a Bundle
 * or HashMap, test for an http or https scheme, and turn product page URLs into short lists of
 * path parts. The URL classifier tries three families of host prefixes in a fixed order: detail
 * pages, "mp" pages and other product paths. Each family picks its prefixes from
 * SuningUrl.ENVIRONMENT, with "sit" and "pre" selecting test hosts and any other value selecting
 * the production hosts.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    private final static String TAG = "UrlUtil";

    private static final String COLON = ":";
    private static final String SLASH = "/";// 斜杠
    private static final char PERIOD = '.';// 句号/小数点/圆点

    /**
     * Robust patch hook: every method first asks PatchProxy, and when isSupported is true it
     * returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CharSequence htmlfrom(CharSequence source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 19200, new Class[]{CharSequence.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else {
            // Tags, then entities, are removed by deleting each non-greedy match and re-matching
            // the shortened builder from the start. Example: "<b>a&amp;b</b>" becomes "ab". The
            // dot does not match line breaks, so a tag split across lines stays.
            Pattern p1 = Pattern.compile("<(.*?)>");
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    source);
            Matcher m1 = p1.matcher(source);
            while (m1.find()) {
                builder.delete(m1.start(), m1.end());
                m1 = p1.matcher(builder);
                source = builder;
            }

            // After the tag loop, source is either the builder or the untouched original with the
            // same text, so the first entity match's offsets line up with the builder.
            m1 = Pattern.compile("&(.*?);").matcher(source);
            while (m1.find()) {
                builder.delete(m1.start(), m1.end());
                m1 = Pattern.compile("&(.*?);").matcher(builder);
            }

            // toString drops any spans the input carried and returns plain text.
            return builder.toString();
        }
    }

    /**
     * 取URL参数
     */
    public static Bundle getParamsInBundle(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19201, new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        } else {
            // The url must not be null. Only the text between the first and second "?" is parsed,
            // so "a?x=1?y=2" yields just x. "a?" has no part after the "?" once the trailing empty
            // string is removed, and gives null.
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                return parserParamsInBundle(urlParts[1]);
            }
            return null;
        }
    }


    /**
     * 取URL参数
     */
    public static HashMap<String, String> getParamsInMap(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19202, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        } else {
            // Same split as getParamsInBundle, but the pairs go into a HashMap.
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                return parserParams(urlParts[1]);
            }
            return null;
        }
    }

    private static HashMap<String, String> parserParams(String paramString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramString}, null, changeQuickRedirect, true, 19203, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        } else {
            // An empty query gives null rather than an empty map.
            if (TextUtils.isEmpty(paramString)) {
                return null;
            } else {
                HashMap params = new HashMap();
                String[] paramParts = paramString.split("&");
                try {
                    String[] paramEntry;
                    for (String param : paramParts) {
                        // A pair needs exactly one "=", so "k=" and "k=a=b" are dropped. A
                        // repeated key keeps its last value. Values are decoded as UTF-8, so
                        // "a+b%21" becomes "a b!". An undecodable value such as "50%" is dropped.
                        paramEntry = param.split("=");
                        if (paramEntry.length == 2) {
                            try {
                                params.put(paramEntry[0], URLDecoder.decode(paramEntry[1], "UTF-8"));
                            } catch (IllegalArgumentException e) {
                                SuningLog.e(TAG, e);
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e(TAG, e);
                }

                return params;
            }
        }
    }

    private static Bundle parserParamsInBundle(String paramString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramString}, null, changeQuickRedirect, true, 19204, new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        } else {
            if (TextUtils.isEmpty(paramString)) {
                return null;
            } else {
                Bundle params = new Bundle();
                String[] paramParts = paramString.split("&");
                String val = null;

                // Pairs follow the same one-"=" rule as parserParams. Here, though, a value that
                // decodes to empty is also skipped, any decode exception drops the pair, and a
                // repeated key keeps its last value. For example, "k=%20" is kept as a single
                // space.
                for (String param : paramParts) {
                    String[] paramEntry = param.split("=");
                    if (paramEntry.length == 2) {
                        // The reset stops a failed decode from reusing the previous pair's value.
                        val = null;

                        try {
                            val = URLDecoder.decode(paramEntry[1], "UTF-8");
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }

                        if (!TextUtils.isEmpty(val)) {
                            params.putString(paramEntry[0], val);
                        }
                    }
                }

                return params;
            }
        }
    }

    /**
     * @param url http和https协议验证
     */
    public static boolean verifyUrlPrefix(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19205, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            return TextUtils.isEmpty(url) ? false : url.contains("http://") || url.contains("https://");
        }
    }

    /**
     * The url must not be null. The result is empty, or starts with "1" for detail and product
     * paths or "2" for mp paths, followed by one or two path parts. A url without ".html" gives an
     * empty list.
     */
    public static ArrayList<String> pcOrWapDetailUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19206, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        } else {
            // Every occurrence of either scheme is removed, not just the leading one, so the
            // prefix checks below compare host and path only.
            url = url.replace("https://", "").replace("http://", "");
            ArrayList scheme = new ArrayList();
            if (!TextUtils.isEmpty(url) && url.contains(".html")) {
                String urlParts = "product.shop.example/detail_";
                if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                    urlParts = "productsit.shoptest.example/detail_";
                } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                    urlParts = "productpre.shoptest.example/detail_";
                }

                if (url.startsWith(urlParts)) {
                    // Keeps the text after "detail_" up to the end of the first ".html". For
                    // example, "product.shop.example/detail_123_456.html" becomes "123_456.html",
                    // which splits into ["1","123","456"], and "detail_123.html" gives
                    // ["1","123"]. Three or more "_" parts leave the list empty.
                    url = url.substring(urlParts.length(), url.indexOf(".html") + ".html".length());
                    String[] appSchemeArray1 = url.split("_");
                    if (appSchemeArray1.length == 1) {
                        appSchemeArray1[0] = appSchemeArray1[0].substring(0, appSchemeArray1[0].indexOf(".html"));
                        scheme.add("1");
                        scheme.add(appSchemeArray1[0]);
                    } else if (appSchemeArray1.length == 2) {
                        appSchemeArray1[1] = appSchemeArray1[1].substring(0, appSchemeArray1[1].indexOf(".html"));
                        scheme.add("1");
                        scheme.add(appSchemeArray1[0]);
                        scheme.add(appSchemeArray1[1]);
                    }

                    return scheme;
                } else if (!TextUtils.isEmpty(getMpUrl(url))) {
                    // One part gives ["2", part]. Two or more keep only the first two, so
                    // "m.shop.example/mp/12/34.html" gives ["2","12","34"].
                    String[] appSchemeArray = getMpUrl(url).split("/");
                    if (appSchemeArray.length == 1) {
                        scheme.add("2");
                        scheme.add(appSchemeArray[0]);
                    } else {
                        scheme.add("2");
                        scheme.add(appSchemeArray[0]);
                        scheme.add(appSchemeArray[1]);
                    }

                    return scheme;
                } else {
                    // Fallback for other product paths. For example,
                    // "product.shop.example/0070/123.html" gives "0070/123" and then
                    // ["1","0070","123"]. Three or more "/" parts give an empty list.
                    String appSchemeUrl = getFitUrl(url);
                    if (!TextUtils.isEmpty(appSchemeUrl)) {
                        String[] appSchemeArray2 = appSchemeUrl.split("/");
                        if (appSchemeArray2.length == 2) {
                            scheme.add("1");
                            scheme.add(appSchemeArray2[0]);
                            scheme.add(appSchemeArray2[1]);
                        } else if (appSchemeArray2.length == 1) {
                            scheme.add("1");
                            scheme.add(appSchemeArray2[0]);
                        }

                        return scheme;
                    } else {
                        return scheme;
                    }
                }
            } else {
                return scheme;
            }
        }
    }

    /**
     * Returns the path between the first matching prefix and ".html", or "" when no prefix
     * matches. The caller has already checked that ".html" is present.
     */
    private static String getFitUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19207, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Order matters: the ".../product/wx/" prefix is tried before ".../product/", so a wx
            // path is cut after "wx/" rather than kept inside the result.
            String[] urlParts = new String[]{"product.shop.example/", "m.shop.example/product/wx/", "product.m.shop.example/product/", "m.shop.example/product/"};
            if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                urlParts[0] = "productpre.shoptest.example/";
                urlParts[1] = "mpre.shoptest.example/product/wx/";
                urlParts[2] = "product.mpre.shoptest.example/product/";
                urlParts[3] = "mpre.shoptest.example/product/";
            } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                urlParts[0] = "productsit.shoptest.example/";
                urlParts[1] = "msit.shoptest.example/product/wx/";
                urlParts[2] = "product.msit.shoptest.example/product/";
                urlParts[3] = "msit.shoptest.example/product/";
            }

            String[] prefixes = urlParts;
            int count = urlParts.length;

            for (int i = 0; i < count; ++i) {
                String scheme = prefixes[i];
                if (url.startsWith(scheme)) {
                    url = url.substring(scheme.length(), url.indexOf(".html"));
                    return url;
                }
            }

            return "";
        }
    }

    /**
     * Returns the mp path before ".html", or "" when neither prefix matches.
     */
    private static String getMpUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19208, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String[] urlParts = new String[]{"m.shop.example/mp/", "product.shop.example/mp/"};
            if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                urlParts[0] = "mpre.shoptest.example/mp/";
                urlParts[1] = "productpre.shoptest.example/mp/";
            } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                urlParts[0] = "msit.shoptest.example/mp/";
                urlParts[1] = "productsit.shoptest.example/mp/";
            }

            if (url.startsWith(urlParts[0])) {
                // The first prefix keeps the whole remaining path, slashes included, for the
                // caller to split.
                url = url.substring(urlParts[0].length(), url.indexOf(".html"));
                return url;
            } else if (url.startsWith(urlParts[1])) {
                // The second prefix reduces the path to a single segment. "a.html" gives "a",
                // "a/b.html" gives "b", and three or more segments give "".
                url = url.substring(urlParts[1].length(), url.indexOf(".html"));
                String[] segments = url.split("/");
                if (segments.length == 1) {
                    return segments[0];
                } else {
                    if (segments.length == 2) {
                        return segments[1];
                    }
                    return "";
                }
            } else {
                return "";
            }
        }
    }
}
