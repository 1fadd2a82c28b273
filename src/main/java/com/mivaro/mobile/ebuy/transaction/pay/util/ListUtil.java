/*
 * Null-safe emptiness checks for List and JSONArray, where null always counts as empty. Each
 * method first hands its arguments to PatchProxy.proxy together with the shared
 * changeQuickRedirect field. When the returned result reports isSupported, that result is returned
 * and the method's own body does not run.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;

public class ListUtil {
    /**
     * Read by the PatchProxy.proxy call at the top of each method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotEmpty(List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 13738, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (list == null) {
            return false;
        }
        return !list.isEmpty();
    }

    public static boolean isEmpty(List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 13739, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (list == null) {
            return true;
        }
        return list.isEmpty();
    }

    public static boolean isNotEmpty(JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 13740, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (array == null) {
            return false;
        }
        // An array of length zero counts as empty, matching how the List overloads treat an empty
        // list.
        return array.length() > 0;
    }
}
