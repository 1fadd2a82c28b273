/*
 * Parses the query part of a URL into a Bundle of URL-decoded string values, which
 * CommodityUrlDisposeUtil.parseBarCode reads for its ad parameters.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LabelProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bundle extractQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5500, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only the text between the first and second "?" is parsed. "a?x=1" yields "x=1", while
        // "a" or "a?" splits to one element and returns null.
        String[] urlPart = url.split("\\?");
        if (urlPart.length > 1) {
            return parseQuery(urlPart[1]);
        }
        return null;
    }

    private static Bundle parseQuery(String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 5501, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        } else if (TextUtils.isEmpty(query)) {
            return null;
        } else {
            Bundle queryPart = new Bundle();
            String[] keyVal = query.split("&");
            for (String queryString : keyVal) {
                String[] eachQuery = queryString.split("=");
                // Pairs without exactly one "=" are skipped, such as "flag" or "u=a=b".
                if (eachQuery.length == 2) {
                    String value = null;
                    try {
                        // A decode failure leaves value null so the key is dropped, as are empty
                        // values. A repeated key overwrites the earlier value.
                        value = URLDecoder.decode(eachQuery[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        SuningLog.e("Utils", e);
                    } catch (IllegalArgumentException e) {
                        SuningLog.e("Utils", e);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        queryPart.putString(eachQuery[0], value);
                    }
                }
            }
            // The Bundle may be empty when no pair qualified, which callers see as non-null.
            return queryPart;
        }
    }
}
