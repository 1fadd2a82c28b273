/*
 * Returns the configured environment code with one value renamed. When a patch is installed in
 * changeQuickRedirect, the patch's result replaces the method's own.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.address;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.config.SuningUrl;

public class EnvironmentHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getEnvironmentCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14232, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String environment = SuningUrl.ENVIRONMENT;
        // Only the exact string "prexg" is renamed; any other value, null included, comes back as
        // it is.
        if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            environment = "xgpre";
        }
        return environment;
    }
}
