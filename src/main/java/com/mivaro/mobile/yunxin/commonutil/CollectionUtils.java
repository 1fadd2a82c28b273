/*
 * Null-safe emptiness and size checks for any Collection, where a null collection counts as empty
 * with size 0.
 */
package com.mivaro.mobile.yunxin.commonutil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;

public class CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unless PatchProxy reports isSupported and supplies the result, returns true for null or for
     * a collection with no elements.
     */
    public static boolean isEmpty(Collection collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 22312, new Class[]{Collection.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : collection == null || collection.isEmpty();
    }

    /**
     * Goes through isEmpty first, so a null collection yields 0 instead of calling size() on null.
     */
    public static int size(Collection collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 22313, new Class[]{Collection.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : !isEmpty(collection) ? collection.size() : 0;
    }
}
