/*
 * Builds click-tracking events named "comclick" and hands them to StatisticsTools.customEvent as
 * two parallel strings, one of field names and one of values, both joined with "$@$" so that the
 * n-th name labels the n-th value. Every event starts with pageid, modid and eleid. Optional
 * segments are added only when the values that gate them are present. trackClickElement is the
 * two-pair form of trackClickElements, and isSupid lets a "supid" key through even when its value
 * is empty.
 */
package com.mivaro.mobile.ebuy.community;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ClickStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 公共埋点方法 ，具体的埋点 key-value 的值由 ！！！客户端 +demo确定！！
     * @param pageId：   公共
     * @param mid :      公共
     * @param eleid :    公共
     * @param eletp : (live\gouwu\super)  可能会变，从外部传入,不传则 eletp,prdid属性都不存在
     * @param prdid： 使用上述type时必填
     */
    public static void trackClick(String pageId, String mid, String eleid, String eletp, String prdid) {
        // When a Robust patch reports isSupported for this method, the patch has handled the call
        // and the body below is skipped; every method in this class starts with this check.
        if (PatchProxy.proxy(new Object[]{pageId, mid, eleid, eletp, prdid}, null, changeQuickRedirect, true, 6233, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder key = new StringBuilder();
        // The key header and the value header below must keep the same order, because segments are
        // matched by position.
        key.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");

        StringBuilder value = new StringBuilder();
        // A null argument does not drop its segment: StringBuilder appends the text "null", so
        // positions stay aligned with the key string.
        value.append(pageId).append("$@$").append(mid).append("$@$").append(eleid);
        // Both extras are needed together; for example eletp="live" with an empty prdid sends only
        // the three base segments.
        if (!TextUtils.isEmpty(eletp) && !TextUtils.isEmpty(prdid)) {
            key.append("$@$").append("eletp").append("$@$").append("prdid");
            value.append("$@$").append(eletp).append("$@$").append(prdid);
        }
        StatisticsTools.customEvent("comclick", key.toString(), value.toString());
    }


    /**
     * Sends the same event as trackClickElements, limited to two custom key/value pairs.
     */
    public static void trackClickElement(String pageId, String mid, String eleid, String eletp, String key1, String value1, String key2, String value2) {
        if (PatchProxy.proxy(new Object[]{pageId, mid, eleid, eletp, key1, value1, key2, value2}, null, changeQuickRedirect, true, 6234, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null for pairs 3 to 5 means they are never appended, because
        // TextUtils.isEmpty(null) is true and isSupid(null) is false.
        trackClickElements(pageId, mid, eleid, eletp, key1, value1, key2, value2, null, null, null, null, null, null);
    }

    /**
     *
     * 公共埋点方法 ，具体的埋点 key-value 的值由 ！！！客户端 +demo确定！！
     *
     * @param pageId ：   公共
     * @param mid    :      公共
     * @param eleid  :    公共
     * @param eletp  : (live\gouwu\super)  可能会变，从外部传入,不传则 eletp, key1,value1,key2,value2 属性都不存在
     *               eletp 对应的desc 即为 key1 的值，
     *      eg:
     *        eletp           content123(value不可为空)
     *        key1   0(content111)
     *        value1   1(content222)
     *        key2   2(content333)
     *        value2    2(content444)
     *       key3,       3的内容
     *       value3     3的内容
     *       key4,       4的内容
     *       value4     4的内容
     *       key5,       5的内容
     *       value5     5的内容
     *
     *
     */
    public static void trackClickElements(String pageId, String mid, String eleid, String eletp, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5) {
        if (PatchProxy.proxy(new Object[]{pageId, mid, eleid, eletp, key1, value1, key2, value2, key3, value3, key4, value4, key5, value5}, null, changeQuickRedirect, true, 6235, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder key = new StringBuilder();
        key.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");

        StringBuilder value = new StringBuilder();
        value.append(pageId).append("$@$").append(mid).append("$@$").append(eleid);
        // With an empty or null eletp, none of key1..key5 is sent, even when they are filled in.
        if (!TextUtils.isEmpty(eletp)) {

            key.append("$@$").append("eletp");
            value.append("$@$").append(eletp);

            // A pair is added when both parts are non-empty, or when the key is exactly "supid";
            // for example key1="supid" with value1=null adds "$@$supid" to the keys and "$@$null"
            // to the values.
            if (
                    (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(value1))
                            || isSupid(key1)) {
                key.append("$@$").append(key1);
                value.append("$@$").append(value1);
            }

            if (
                    (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2))
                            || isSupid(key2)) {
                key.append("$@$").append(key2);
                value.append("$@$").append(value2);
            }

            if (
                    (!TextUtils.isEmpty(key3) && !TextUtils.isEmpty(value3))
                            || isSupid(key3)) {
                key.append("$@$").append(key3);
                value.append("$@$").append(value3);
            }
            if (
                    (!TextUtils.isEmpty(key4) && !TextUtils.isEmpty(value4))
                            || isSupid(key4)) {
                key.append("$@$").append(key4);
                value.append("$@$").append(value4);
            }

            if (
                    (!TextUtils.isEmpty(key5) && !TextUtils.isEmpty(value5))
                            || isSupid(key5)) {
                key.append("$@$").append(key5);
                value.append("$@$").append(value5);
            }
        }
        StatisticsTools.customEvent("comclick", key.toString(), value.toString());
    }

    /**
     * True only for the exact, case-sensitive string "supid"; null gives false.
     */
    private static boolean isSupid(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6236, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.equals("supid", key);
    }
}
