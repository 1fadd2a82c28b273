/*
 * Joins A/B test values into one comma-separated string. For each index it asks the AbTestSource
 * for keys[i] with values[i] and default "", skips empty results and puts commas only between kept
 * values, so results "A", "", "B" give "A,B". The source is fetched once on first use and cached
 * in a static field.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest.AbTestRegistry;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest.AbTestSource;

public class PreferenceJoiner {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String[] keys = {"", "",
            "", "",
            "","",
            "","",""};
    private static final String[] values = {"", "",
            "", "", "", "", "", "","" };
    private static AbTestSource configStore;

    public static String joinValues(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 4840, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            StringBuilder sb = new StringBuilder();
            // The length comes from keys and the two arrays are paired by index, so values must be
            // at least as long as keys.
            int length = keys.length;
            if (configStore == null) {
                configStore = AbTestRegistry.getSource();
            }

            boolean flagFirst = true;

            for(int i = 0; i < length; ++i) {
                String value = configStore.getAbTestValue(keys[i], values[i], "");
                if (!TextUtils.isEmpty(value)) {
                    if (!flagFirst) {
                        sb.append(",");
                    }

                    sb.append(value);
                    flagFirst = false;
                }
            }

            return sb.toString();
        }
    }
}
