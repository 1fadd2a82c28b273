/*
 * Request that plays a given url on top of the BaseRequest fields. Its toString appends that url
 * to the base text, unless a supported patch supplies the whole string.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlPlayRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27195,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString() + " url: " + url;
    }
}
