/*
 * Default AbTestSource built by the registry, passing lookups unchanged to
 * AbTestUtil.getAbTestValue, so unparsable schemes and missing keys both come back as an empty
 * string.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultAbTestSource implements AbTestSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getAbTestValue(String module, String subModule, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module, subModule, key}, this, changeQuickRedirect, false, 5235, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AbTestUtil.getAbTestValue(module, subModule, key);
    }
}
