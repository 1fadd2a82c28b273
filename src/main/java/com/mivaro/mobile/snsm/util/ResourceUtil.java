/*
 * Looks up string resources through the application singleton's resources, so callers need no
 * Context of their own.
 */
package com.mivaro.mobile.snsm.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.SuningApplication;

public class ResourceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 19604, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An id that is not a string resource makes getString throw Resources.NotFoundException.
        return SuningApplication.getInstance().getResources().getString(id);
    }
}
