/*
 * Emptiness checks for List and JSONArray in which null counts as empty. Each isEmpty is the
 * negation of the matching isNotEmpty, and each method first goes through PatchProxy.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;

public class ListUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断List不为空
     */
    public static boolean isNotEmpty(List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 11154, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == list) {
            return false;
        }
        // Only size is checked, so a list holding nothing but null elements counts as not empty.
        return !list.isEmpty();
    }

    /**
     * 判断List为空
     */
    public static boolean isEmpty(List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 11155, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to isNotEmpty, so a patch applied to that method also changes this result.
        return !isNotEmpty(list);
    }

    /**
     * 判断JSONArray不为空
     */
    public static boolean isNotEmpty(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 11156, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == jsonArray) {
            return false;
        }
        // length() counts every slot, so an array holding only JSONObject.NULL entries is still
        // not empty.
        return jsonArray.length() > 0;
    }

    /**
     * 判断JSONArray为空
     */
    public static boolean isEmpty(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 11157, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isNotEmpty(jsonArray);
    }
}
