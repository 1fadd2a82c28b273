/*
 * Turns a CMS image path into a loadable URL, leaving full http or https URLs as they are and
 * mapping null or empty input to an empty string.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class CMSUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCMSUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 17616, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(url))
            return "";
        // This is a substring match, so a scheme anywhere in the text counts. A relative "a/b.jpg"
        // becomes the CMS prefix + "a/b.jpg?from=mobile".
        if (url.contains("http:") || url.contains("https:"))
            return url;
        return ImageUrlBuilder.getCMSImgPrefixURI() + url + "?from=mobile";
    }
}
