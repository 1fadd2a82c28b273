/*
 * Exposes getDefaultMode, which returns the constant 1 without consulting PatchProxy.
 */
package com.mivaro.mobile.yunxin.ui.utils.common;

import com.meituan.robust.ChangeQuickRedirect;

public class ModeUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static int getDefaultMode() {
		return 1;
	}
}
