/*
 * Declares a native method that takes one string and returns a string; its native library must be
 * loaded before the first call.
 */
package com.mivaro.mobile.ebuy.member.login.utils.jiaguUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class Java2COnlyUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public native static String getPassPortEncry(String str);
}
