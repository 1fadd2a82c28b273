/*
 * Records an SPM click statistic by splitting a nine-character code into segments, and ignores any
 * null, empty or other-length code.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.address;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SpmClickTracker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static void recordSpmClick(String spm) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{spm}, null, changeQuickRedirect, true, 14230, new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Example: "abcdefghi" is sent with "abc" and "def" as its first two segments, plus the
        // whole code. The length check keeps substring(3, 6) in range.
        if (!TextUtils.isEmpty(spm) && spm.length() == 9) {
            StatisticsTools.setSPMClick(spm.substring(0, 3), spm.substring(3, 6), spm, "", "");
        }
    }
}
