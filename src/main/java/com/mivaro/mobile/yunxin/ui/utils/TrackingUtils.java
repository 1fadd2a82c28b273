/*
 * Reports chat and order click events to the statistics processor. Each method builds one value
 * string of five `$@$`-joined parts: a fixed page id, a fixed element-specific id, the click type,
 * the business id and the order id. It passes that string with a matching five-part key list and
 * also logs it under the same tag.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.sastatistics.StatisticsProcessor;

public class TrackingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Joins the value parts. It must equal the separator inside the key-list literals so that keys
     * and values split into the same number of parts.
     */
    private static String SEPARATOR = "$@$";

    public static void trackChatClick(int clickType, String buId, String orderId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(clickType), buId, orderId}, null, changeQuickRedirect, true, 24776, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            StringBuilder builder = new StringBuilder();
            // The first two value parts are fixed, and they pair by position with the `pageid` and
            // `modid` keys.
            builder.append("14306").append(SEPARATOR).append("1430604");
            builder.append(SEPARATOR).append(clickType);
            // A null `buId` or `orderId` is appended as the text "null", so the event still has
            // five parts.
            builder.append(SEPARATOR).append(buId);
            builder.append(SEPARATOR).append(orderId);
            // The key list pairs by position: `eleid` takes `clickType`, `yx_hmcchatid` takes
            // `buId`, and `text` takes `orderId`.
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$yx_hmcchatid$@$text", builder.toString());
            // Logs the exact value string at error level so the event can be followed in logcat.
            SuningLog.e("YXPointHelper", builder.toString());
        }
    }

    public static void trackOrderClick(int clickType, String buId, String orderId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(clickType), buId, orderId}, null, changeQuickRedirect, true, 24777, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            StringBuilder builder = new StringBuilder();
            // Same five-part layout as `trackChatClick`, with a different fixed second id and with
            // the last value keyed as `order_id` instead of `text`.
            builder.append("14306").append(SEPARATOR).append("70v2e1i");
            builder.append(SEPARATOR).append(clickType);
            builder.append(SEPARATOR).append(buId);
            builder.append(SEPARATOR).append(orderId);
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$yx_hmcchatid$@$order_id", builder.toString());
            SuningLog.e("YXPointHelper", builder.toString());
        }
    }
}
