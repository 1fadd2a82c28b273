/*
 * Orders strings by String.compareTo, except that the single string "#" sorts after every other
 * string.
 */
package com.mivaro.mobile.ebuy.search.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

/**
 * Title: 字符串顺序比较器
 * Description:
 * 字符串顺序比较器（将#排在最后）
 */
public class LetterComparator implements Comparator<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(String lhs, String rhs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this,
                changeQuickRedirect, false, 10276,
                new Class[]{String.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: "B" against "#" gives -1, so "B" comes first; "A" against "B" falls through to
        // compareTo and gives a negative number.
        if (lhs.equals("#")) {
            return 1;
        } else if (rhs.equals("#")) {
            return -1;
        }
        return lhs.compareTo(rhs);
    }

}
