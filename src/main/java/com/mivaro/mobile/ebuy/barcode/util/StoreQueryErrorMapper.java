/*
 * Maps a store product query error code to one of six string resource ids. Several codes share a
 * message, and any code not listed falls back to the first message.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;

public class StoreQueryErrorMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getStoreQueryErrorMessageId(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 4408,
                new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int messageId;
        // A switch on a String calls hashCode on it, so a null code throws NullPointerException
        // and never reaches default.
        switch (code) {
            case "001":
                messageId =  R.string.store_product_query_fail_1;
                break;
            case "002":
                messageId = R.string.store_product_query_fail_2;
                break;
            case "003":
                messageId = R.string.store_product_query_fail_3;
                break;
            // Shared messages: "004" and "006" use message 4, and "005" and "009" use message 5.
            // "007", "008", "011" and any unknown code reuse message 1, the same as "001".
            case "004":
            case "006":
                messageId = R.string.store_product_query_fail_4;
                break;
            case "005":
                messageId = R.string.store_product_query_fail_5;
                break;
            case "007":
            case "008":
            case "011":
                messageId = R.string.store_product_query_fail_1;
                break;
            case "009" :
                messageId = R.string.store_product_query_fail_5;
                break;
            case "010" :
                messageId = R.string.store_product_query_fail_6;
                break;
            default:
                messageId = R.string.store_product_query_fail_1;
                break;
        }
        return messageId;
    }

}
