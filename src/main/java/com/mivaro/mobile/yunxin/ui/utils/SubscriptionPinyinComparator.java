/*
 * Orders subscription entries by pinyin for display. Entries whose first pinyin is "#" go after
 * all others; any other pair compares full pinyin strings case-insensitively. compare casts and
 * delegates, and compareByPinyin returns the patch's result instead when the Robust PatchProxy
 * reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;

import java.util.Comparator;

/**
 * 订阅号拼音排序
 */

public class SubscriptionPinyinComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw Comparator: an object that is not a SubscriptionListEntity throws ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        SubscriptionListEntity p1 = (SubscriptionListEntity) o1;
        SubscriptionListEntity p2 = (SubscriptionListEntity) o2;
        return compareByPinyin(p1, p2);
    }

    public int compareByPinyin(SubscriptionListEntity p1, SubscriptionListEntity p2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p1, p2}, this, changeQuickRedirect, false, 24754,
                new Class[]{SubscriptionListEntity.class, SubscriptionListEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //首字母为#的排在最后
        if (p1.getFirstPinyin().equals("#") && !p2.getFirstPinyin().equals("#")) {
            // Example: "#" against "b" returns 1, so "#" sorts last, and two "#" entries fall
            // through to the full-pinyin compare. getFirstPinyin and getPinyin must be non-null.
            return 1;
        } else if (!p1.getFirstPinyin().equals("#") && p2.getFirstPinyin().equals("#")) {
            return -1;
        } else {
            String word1Pinyin = p1.getPinyin();
            String word2Pinyin = p2.getPinyin();
            return word1Pinyin.compareToIgnoreCase(word2Pinyin);
        }
    }


}
