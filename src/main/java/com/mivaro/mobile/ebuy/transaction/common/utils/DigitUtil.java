/*
 * Deprecated random-number helpers; generate7Num calls generateNum with 1000000 and 9999999 to
 * build a seven-digit string.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Random;

public class DigitUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取从i_min（包含）到i_max（包含）之间的随机整数,需要注意的是i_max等于i_min的时候返回-1
     */
    @Deprecated
    public static int generateNum(int i_min, int i_max) {
        int t_num;
        if (i_max == i_min) {
            t_num = -1;
        } else {
            Random l_random = new Random();
            // For generate7Num, nextInt(9999999) gives 0 to 9999998, modulo 9000000 maps that into
            // 0 to 8999999, and adding 1000000 gives 1000000 to 9999999.
            t_num = l_random.nextInt(i_max) % (i_max - i_min + 1) + i_min;
        }
        return t_num;
    }

    @Deprecated
    public static String generate7Num() {
        return String.valueOf(generateNum(1000000, 9999999));
    }
}
