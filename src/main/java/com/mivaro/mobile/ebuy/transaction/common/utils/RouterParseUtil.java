/*
 * Reads one string from a Bundle and splits it on underscores into trimmed parts, returning null
 * when the value is missing or empty.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RouterParseUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按"_"拆分参数值，并去除各项首尾空白
     */
    public static String[] splitParam(Bundle bundle, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, key}, null, changeQuickRedirect, true, 11159, new Class[]{Bundle.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }

        String[] propertyValues = null;
        // The bundle itself must be non-null; a null bundle throws here before any check.
        String propertyValuesStr = bundle.getString(key);
        if (!TextUtils.isEmpty(propertyValuesStr)) {
            // Two passes are needed because replace works on non-overlapping matches left to
            // right: "a---b" becomes "a- --b" after the first pass and "a- - -b" after the second.
            propertyValuesStr = propertyValuesStr.replace("--", "- -");
            propertyValuesStr = propertyValuesStr.replace("--", "- -");
            // split drops trailing empty parts, so "a_" alone would give just ["a"]; with " _"
            // appended it becomes "a_ _", which splits and trims to ["a", ""].
            if(propertyValuesStr.endsWith("_")){ // 末尾为分隔符时补一个空项
                propertyValuesStr = propertyValuesStr + " _";
            }
            // Leading and inner empty parts are kept, e.g. "_a" gives ["", "a"].
            propertyValues = propertyValuesStr.split("_");
            for (int i = 0, propertyValuesLength = propertyValues.length; i < propertyValuesLength; i++) {
                propertyValues[i] = propertyValues[i].trim();
            }
        }
        return propertyValues;
    }
}
