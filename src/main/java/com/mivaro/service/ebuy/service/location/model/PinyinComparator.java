/*
 * Compares two areas' names syllable by syllable in pinyin, falling back to the syllable count.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.mivaro.service.ebuy.service.location.util.PinyinUtil;

import java.util.Comparator;
import java.util.List;

/**
 * Orders areas by the pinyin of their names, syllable by syllable.
 */
public class PinyinComparator implements Comparator<Area> {

    @Override
    public int compare(Area left, Area right) {
        List<String> l = PinyinUtil.getPinyinStr(left.getName());
        List<String> r = PinyinUtil.getPinyinStr(right.getName());
        int size = Math.min(l.size(), r.size());
        // Example: [bei, jing] against [bei] ties on the first syllable, so the size difference 2
        // - 1 = 1 puts the shorter name first.
        for (int i = 0; i < size; i++) {
            int c = l.get(i).compareTo(r.get(i));
            if (c != 0) {
                return c;
            }
        }
        return l.size() - r.size();
    }
}
