/*
 * Declares a native encode(password, data) method; its native library must be loaded before the
 * first call, or the call fails to link.
 */
package com.mivaro.mobile.ebuy.member.login.utils.jiaguUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseApiJava2CUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public native static String encode(String password, String data);
}
