/*
 * Declares only the static patch redirect field and has no behaviour of its own.
 */
package com.mivaro.oneplayer.mediastation.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoCacheUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
}
