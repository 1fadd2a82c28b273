package com.mivaro.service.ebuy.service.location.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns Chinese text into pinyin syllables with tone digits ("nan2", "jing1"), one per
 * character; a character without pinyin is kept as it is. Uses pinyin4j's dictionary.
 */
public class PinyinHelper {

    private static final PinyinHelper INSTANCE = new PinyinHelper();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /**
     * For a character with several readings the first one is used.
     */
    public List<String> getPinyinList(String text) {
        List<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            list.add(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return list;
    }
}
