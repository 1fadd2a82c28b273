package com.mivaro.mobile.snjsbhome.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class CMSUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCMSUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17616, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty value gives an empty string.
        if (TextUtils.isEmpty(str))
            return "";
        // A value holding http: or https: anywhere is returned unchanged; anything else becomes a
        // path under the CMS image prefix.
        if (str.contains("http:") || str.contains("https:"))
            return str;
        return ImageUrlBuilder.getCMSImgPrefixURI() + str + "?from=mobile";
    }
}
