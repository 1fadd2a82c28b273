/*
 * Treats a null list and a list of size zero alike as empty.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import java.util.List;

public class ListUtil2 {

    private static String TAG = "ListUtil";

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
