/*
 * Builds analytics events as two parallel strings, one of key names and one of values, each joined
 * with "$@$", and sends them through StatisticsTools.customEvent. Keys and values are appended in
 * lockstep, so the nth key pairs with the nth value. The slide report needs all three arguments.
 * The click reports always send the page, module and element fields and add an optional pair only
 * when both halves are present. reportComClickWithElement and reportComClickBasic forward into
 * reportComClickFull.
 */
package com.mivaro.mobile.evaluate.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 统计埋点上报
 */

public class CommunityStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上报滑动埋点，任一参数为空时不上报
     *
     * @param pageTitle        页面标题
     * @param goodsId          商品id
     * @param cmmdtyCode       店铺id
     */
    public static void reportSlideEvent(String pageTitle, String goodsId, String
            cmmdtyCode) {
        if (PatchProxy.proxy(new Object[]{pageTitle, goodsId, cmmdtyCode}, null, changeQuickRedirect, true, 1948, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(goodsId) &&
                !TextUtils.isEmpty(cmmdtyCode)) {
            StringBuilder k = new StringBuilder();
            // Key order must match the value order below: page title, goods id, then cmmdtyCode
            // under the shopid key.
            k.append("pgtitle").append("$@$").append("prdid").append("$@$").append("shopid");
            StringBuilder v = new StringBuilder();
            v.append(pageTitle).append("$@$").append(goodsId).append("$@$").append(cmmdtyCode);
            String cpint = "滑动埋点:" + k.toString() + "/////" + v.toString();
            // Sent under the event name "slide" with keys pgtitle$@$prdid$@$shopid.
            StatisticsTools.customEvent("slide", k.toString(), v.toString());
        }
    }

    /**
     * 上报点击事件，tagOrStar与value均不为空时追加eletp、prdid
     *
     * @param pgtitle  pageid
     * @param prdid    modid
     * @param shopid   eleid
     * @param tagOrStar eletp
     * @param value    prdid
     */
    public static void reportComClick(String pgtitle, String prdid, String shopid, String
            tagOrStar, String value) {
        if (PatchProxy.proxy(new Object[]{pgtitle, prdid, shopid, tagOrStar, value}, null, changeQuickRedirect, true, 1944, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three base fields are not checked: StringBuilder writes a null argument as the text
        // null, and the event is still sent.
        StringBuilder k = new StringBuilder();
        k.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        StringBuilder v = new StringBuilder();
        v.append(pgtitle).append("$@$").append(prdid).append("$@$").append(shopid);
        // With tagOrStar "star" and value "5", the keys end in eletp$@$prdid and the values in
        // star$@$5; if either is empty, both are left out, which keeps the lists aligned.
        if (!TextUtils.isEmpty(tagOrStar) && !TextUtils.isEmpty(value)) {
            k.append("$@$").append("eletp").append("$@$").append("prdid");
            v.append("$@$").append(tagOrStar).append("$@$").append(value);
        }
        StatisticsTools.customEvent("comclick", k.toString(), v.toString());
    }

    /**
     * 上报点击事件，附带最多三组自定义键值
     */
    public static void reportComClickWithElement(String pgtitle, String prdid, String shopid, String eletp,
                                                 String evaluate_type, String should_show_comm_tag, String sales_number_display, String order_labeltype, String comment_labeltype, String show_comment_label) {
        if (PatchProxy.proxy(new Object[]{pgtitle, prdid, shopid, eletp, evaluate_type, should_show_comm_tag, sales_number_display, order_labeltype, comment_labeltype, show_comment_label}, null, changeQuickRedirect, true, 1945, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes every argument through unchanged, so it behaves exactly like reportComClickBasic.
        reportComClickBasic(pgtitle, prdid, shopid, eletp, evaluate_type, should_show_comm_tag, sales_number_display, order_labeltype, comment_labeltype, show_comment_label);
    }

    /**
     * 上报点击事件，eletp不为空时追加eletp及最多四组自定义键值（键、值均不为空才追加）
     */
    public static void reportComClickFull(String pgtitle, String prdid, String shopid, String eletp,
                                          String evaluate_type, String should_show_comm_tag, String sales_number_display, String order_labeltype, String comment_labeltype, String show_comment_label, String comment_label_clk, String comment_url_clk) {
        if (PatchProxy.proxy(new Object[]{pgtitle, prdid, shopid, eletp, evaluate_type, should_show_comm_tag, sales_number_display, order_labeltype, comment_labeltype, show_comment_label, comment_label_clk, comment_url_clk}, null, changeQuickRedirect, true, 1947, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder k = new StringBuilder();
        k.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        StringBuilder v = new StringBuilder();
        v.append(pgtitle).append("$@$").append(prdid).append("$@$").append(shopid);
        // Everything after eletp depends on it: with eletp empty, all extra pairs are dropped even
        // when complete.
        if (!TextUtils.isEmpty(eletp)) {
            k.append("$@$").append("eletp");
            v.append("$@$").append(eletp);
            // In each pair the first argument is written as a key name and the second as its
            // value, so evaluate_type "type" with should_show_comm_tag "1" adds key type with
            // value 1.
            if (!TextUtils.isEmpty(evaluate_type) && !TextUtils.isEmpty(should_show_comm_tag)) {
                k.append("$@$").append(evaluate_type);
                v.append("$@$").append(should_show_comm_tag);
            }
            if (!TextUtils.isEmpty(sales_number_display) && !TextUtils.isEmpty(order_labeltype)) {
                k.append("$@$").append(sales_number_display);
                v.append("$@$").append(order_labeltype);
            }
            if (!TextUtils.isEmpty(comment_labeltype) && !TextUtils.isEmpty(show_comment_label)) {
                k.append("$@$").append(comment_labeltype);
                v.append("$@$").append(show_comment_label);
            }
            if (!TextUtils.isEmpty(comment_label_clk) && !TextUtils.isEmpty(comment_url_clk)) {
                k.append("$@$").append(comment_label_clk);
                v.append("$@$").append(comment_url_clk);
            }
        }
        // Sent as a "comclick" event whether or not any optional pair was added.
        StatisticsTools.customEvent("comclick", k.toString(), v.toString());
    }

    /**
     * 上报点击事件，不带第四组自定义键值
     */
    public static void reportComClickBasic(String pgtitle, String prdid, String shopid, String eletp,
                                            String tag1, String tag2, String tag3, String tag4, String tag5, String tag6) {
        if (PatchProxy.proxy(new Object[]{pgtitle, prdid, shopid, eletp, tag1, tag2, tag3, tag4, tag5, tag6}, null, changeQuickRedirect, true, 1946, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nulls for the fourth pair fail its both-non-empty check, so on this path only the first
        // three optional pairs can be sent.
        reportComClickFull(pgtitle, prdid, shopid, eletp, tag1, tag2, tag3, tag4, tag5, tag6, null, null);
    }
}
