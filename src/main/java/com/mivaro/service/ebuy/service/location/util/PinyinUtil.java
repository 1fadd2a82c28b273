/*
 * Converts Chinese text to a list of pinyin syllables with tone digits. Three place-name prefixes
 * whose characters have more than one reading are handled directly, and all other text goes to
 * PinyinHelper.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> getPinyinStr(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text},null,changeQuickRedirect,true,30918, new Class[]{String.class}, List.class);
        if(result.isSupported){
            return (List)result.result;
        }
        List<String> pinyinlist = new ArrayList<String>();
        // Null or empty text gives an empty list, never null.
        if (TextUtils.isEmpty(text)) {
            return pinyinlist;
        }
        // These overrides return only the two syllables of the prefix, so "重庆市" yields [chong2,
        // qing4]; 山西 and 陕西 differ only in the tone of the first syllable.
        if (text.startsWith("重庆")) {
            pinyinlist.add("chong2");
            pinyinlist.add("qing4");
            return pinyinlist;
        }
        if (text.startsWith("山西")) {
            pinyinlist.add("shan1");
            pinyinlist.add("xi1");
            return pinyinlist;
        }
        if (text.startsWith("陕西")) {
            pinyinlist.add("shan3");
            pinyinlist.add("xi1");
            return pinyinlist;
        }
        pinyinlist = PinyinHelper.getInstance().getPinyinList(text);
        return pinyinlist;
    }
}
