/*
 * Holds only the Robust hot-fix hook field and has no behaviour of its own.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import com.meituan.robust.ChangeQuickRedirect;

public class PreloadBridgeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
}
