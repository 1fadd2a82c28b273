/*
 * Builds and sends click and exposure statistics for the category list through StatisticsTools.
 * Each of the five list report methods turns its zero-based positions into text with formatIndex.
 * It then sends one "click" event whose detail joins a fixed prefix, names and indexes, and calls
 * reportCommonClick. reportCommonClick packs seven fields plus a realtime flag of 1 into
 * "$@$"-joined key and value strings. reportCustomEvent is the shared sink: it splits both strings
 * on "$@$", drops pairs whose value is empty or "null", and sends the rest. reportRxbClick also
 * sends an exposure event through the same sink.
 */
package com.mivaro.mobile.ebuy.category.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 点击上报工具类
 */
public class ClickReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 一级点击上报
     *
     * @param pageName pageName
     * @param index    列表索引
     */
    public static void reportItemClick(String pageName, int index) {
        // When a Robust patch handles the call, isSupported is true and the body below is skipped.
        // Every method in this class starts this way.
        if (PatchProxy.proxy(new Object[]{pageName, new Integer(index)}, null, changeQuickRedirect, true, 4638, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String indexStr = formatIndex(index);
        // The value string starts with the separator, so the field under clickno is empty.
        // Example: pageName "A" and index 2 give "$@$prolistPage_list_one_A03".
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + "prolistPage_list_one_" + pageName + indexStr);
        // Index 2 gives eleid "onename03". The empty eletp, cateid and adid are dropped later by
        // reportCustomEvent.
        reportCommonClick("AqgWLEAaAa", "one", "onename" + formatIndex(index), "", "", "", pageName);
    }

    /**
     * 三级点击上报
     *
     * @param leftpagename  左侧列表pageName
     * @param leftposition  左侧列表索引
     * @param rightpagename 右侧列表pageName
     * @param rightposition 右侧列表索引
     * @param cateid        类目ID
     * @param pdposition    推荐商品索引
     * @param adpicid       广告ID
     */
    public static void reportThreeLevelClick(String leftpagename, int leftposition, String rightpagename, int rightposition, String cateid, int pdposition, String adpicid) {
        if (PatchProxy.proxy(new Object[]{leftpagename, new Integer(leftposition), rightpagename, new Integer(rightposition), cateid, new Integer(pdposition), adpicid}, null, changeQuickRedirect, true, 4639, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String leftIndexStr = formatIndex(leftposition);
        String rightIndexStr = formatIndex(rightposition);
        String pdIndexStr = formatIndex(pdposition);
        // Positions 0, 1 and 2 with names L and R, category c and ad id ad give
        // "$@$prolistPage_list_three_L01_R02_c03@ad".
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + "prolistPage_list_three_" + leftpagename + leftIndexStr + "_" + rightpagename + rightIndexStr + "_" + cateid + pdIndexStr + "@" + adpicid);
        reportCommonClick("AqgWLEAaAa", "three", "threename" + formatIndex(leftposition) + formatIndex(rightposition) + formatIndex(pdposition), "cate", adpicid, "", cateid);
    }

    /**
     * 热销榜点击上报
     *
     * @param pagename      pageName
     * @param itemposition  列表索引
     * @param cateid        类目ID
     * @param rxbfloorindex 活动楼层索引
     */
    public static void reportRxbClick(String pagename, int itemposition, String cateid, int rxbfloorindex) {
        if (PatchProxy.proxy(new Object[]{pagename, new Integer(itemposition), cateid, new Integer(rxbfloorindex)}, null, changeQuickRedirect, true, 4640, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String itemIndexStr = formatIndex(itemposition);
        String rxbFloorStr = formatIndex(rxbfloorindex);
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + "prolistPage_list_rxb_" + pagename + itemIndexStr + "_" + cateid + rxbFloorStr);
        // eletp is null here. Concatenation in reportCommonClick turns it into the text "null",
        // which reportCustomEvent skips like an empty value.
        reportCommonClick("AqgWLEAaAa", "rxb", "name" + formatIndex(itemposition) + formatIndex(rxbfloorindex), null, "", "", cateid);

        // The exposure reuses the click's eleid. An empty cateid leaves a trailing separator that
        // String.split drops, giving six values for seven keys, which is still accepted.
        reportCustomEvent("exposure", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text", "AqgWLEAaAa$@$rxb$@$name" + formatIndex(itemposition) + formatIndex(rxbfloorindex) + "$@$$@$$@$$@$" + cateid);
    }

    /**
     * 上报频道上报
     *
     * @param pageName 左侧列表pageName
     * @param index    列表索引
     */
    public static void reportPdClick(String pageName, int index) {
        if (PatchProxy.proxy(new Object[]{pageName, new Integer(index)}, null, changeQuickRedirect, true, 4641, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String indexStr = formatIndex(index);
        // Page A and index 0 give "prolistPage_list_pd_A-频道01" and eleid "onename01-pd01", with
        // the index appearing twice.
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + "prolistPage_list_pd_" + pageName + "-频道" + indexStr);
        reportCommonClick("AqgWLEAaAa", "pd", "onename" + formatIndex(index) + "-pd" + formatIndex(index), "", "", "", pageName + "-频道");
    }

    /**
     * 广告点击上报
     *
     * @param pagename      pageName
     * @param itemposition  列表索引
     * @param adpicposition 广告索引
     */
    public static void reportAdPicClick(String pagename, int itemposition, int adpicposition) {
        if (PatchProxy.proxy(new Object[]{pagename, new Integer(itemposition), new Integer(adpicposition)}, null, changeQuickRedirect, true, 4642, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String itemIndexStr = formatIndex(itemposition);
        String picIndexStr = formatIndex(adpicposition);
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + "prolistPage_list_adpic_" + pagename + itemIndexStr + "-" + picIndexStr);
        // Item 1 and picture 0 give eleid "onename02-01".
        reportCommonClick("AqgWLEAaAa", "adpic", "onename" + formatIndex(itemposition) + "-" + formatIndex(adpicposition), null, "", "", pagename);
    }

    /**
     * 点击上报Index格式化，从1开始，不足两位补0
     *
     * @param index 从0开始的索引
     * @return 格式化后的索引
     */
    private static String formatIndex(int index) {
        // Makes the index one-based and adds a leading zero only below 9: 0 gives "01", 8 gives
        // "09", 9 gives "10", 99 gives "100". Negative input is not rejected, so -1 gives "00".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 4643, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (index < 9) {
            builder.append("0");
            builder.append(index + 1);
        } else {
            builder.append(index + 1);
        }
        return builder.toString();
    }

    /**
     * 普通点击事件上报
     *
     * @param pageid pageid
     * @param modid  modid
     * @param eleid  eleid
     * @param eletp  eletp
     * @param cateid cateid
     * @param adid   adid
     * @param name   text
     */
    public static void reportCommonClick(String pageid, String modid, String eleid, String eletp, String cateid,
                                         String adid, String name) {
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid, eletp, cateid, adid, name}, null, changeQuickRedirect, true, 4644, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trailing 1 fills the sarealtime key, so the eight keys and eight values line up
        // exactly when the caller's fields are all present.
        reportCustomEvent("comclick", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text$@$sarealtime", pageid + "$@$" + modid + "$@$" + eleid
                + "$@$" + eletp + "$@$" + cateid + "$@$" + adid + "$@$" + name + "$@$" + 1);
    }

    /**
     * 自定义事件上报
     *
     * @param eventId  traceid
     * @param keyArray 列表固定值
     * @param valArray 列表变化值,可为空
     */
    public static void reportCustomEvent(String eventId, String keyArray, String valArray) {
        if (PatchProxy.proxy(new Object[]{eventId, keyArray, valArray}, null, changeQuickRedirect, true, 4645, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.split drops trailing empty strings, so "a$@$b$@$$@$" yields only two values. The
        // padding below restores one empty slot.
        String[] keys = keyArray.split("\\$\\@\\$");
        String[] vals = valArray.split("\\$\\@\\$");

        // vals1 is vals plus one trailing empty string, so a key list one longer than the values
        // still lines up.
        String[] vals1 = new String[vals.length + 1];

        for (int i = 0; i < vals1.length; i++) {
            if (i == vals.length) {
                vals1[i] = "";
            } else {
                vals1[i] = vals[i];
            }
        }
        // The event is sent only when the key count equals the value count or exceeds it by one;
        // any other mismatch sends nothing.
        if (keys.length > vals1.length || keys.length < vals.length) {
            return;
        }
        StringBuffer kb = new StringBuffer();
        StringBuffer vb = new StringBuffer();
        // skip empty values and keep only pairs that have a key
        for (int i = 0; i < vals1.length; i++) {
            // The text "null" counts as empty because null arguments reach here as text through
            // concatenation.
            if (vals1[i] == null || vals1[i].equals("") || vals1[i].equals("null")) {
                continue;
            }
            if (i < keys.length) {
                kb.append(keys[i]);
                kb.append("$@$");
                vb.append(vals1[i]);
                vb.append("$@$");
            } else {
                break;
            }

        }
        // Strips the final three-character separator, so "pageid$@$modid$@$" becomes
        // "pageid$@$modid". If every value was skipped, both builders are empty and the event goes
        // out with empty key and value strings.
        if (kb.length() > 3 && vb.length() > 3
                && kb.toString().contains("$@$") && vb.toString().contains("$@$")) {
            StatisticsTools.customEvent(eventId, kb.toString().substring(0, kb.length() - 3), vb.toString().substring(0, vb.length() - 3));
        } else {
            StatisticsTools.customEvent(eventId, kb.toString(), vb.toString());
        }
    }
}
