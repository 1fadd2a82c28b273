/*
 * Adapts OkHttp's CookieJar interface to the process-wide java.net.CookieHandler from
 * CookieHandler.getDefault(), so cookies stored through OkHttp and through any other user of that
 * handler share one store. saveFromResponse turns cookies into Set-Cookie strings and puts them
 * under the URL; loadForRequest asks the handler for a Cookie header and parses it back into
 * Cookie objects. The class keeps no state of its own, and both methods log URI and I/O errors
 * rather than throw them.
 */
package com.mivaro.mobile.flum.cookie;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkHttpCookieJar implements CookieJar {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 16045, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is stored for a null url or an empty list; null entries inside a non-empty list
        // are skipped in the loop below.
        if (url == null || cookies == null || cookies.isEmpty()) {
            return;
        }
        try {
            // The HttpUrl is converted to java.net.URI because CookieHandler works on URIs; a
            // URISyntaxException is only logged and nothing is stored.
            URI httpUrl = new URI(url.toString());
            List<String> cookieList  = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie != null) {
                    cookieList.add(cookie.toString());
                }
            }
            // Hand the cookies to the default CookieHandler as a Set-Cookie header
            CookieHandler.getDefault().put(httpUrl, Collections.singletonMap("Set-Cookie",  cookieList));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16046, new Class[]{HttpUrl.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Cookie>) proxyResult.result;
        }
        if (url == null) {
            // A null url gives an empty list rather than null.
            return new ArrayList<Cookie>();
        }
        CookieHandler cookieHandler = CookieHandler.getDefault();
        try {
            URI httpUrl = new URI(url.toString());
            // The request header map passed in holds only an empty Cookie entry; the code reads
            // the returned map, and only the first value of its Cookie entry.
            Map<String, List<String>> cookieMap = cookieHandler.get(httpUrl,
                    Collections.singletonMap("Cookie", Collections.singletonList("")));
            List<String> cookieList = cookieMap.get("Cookie");
            if (cookieList != null && !cookieList.isEmpty()) {
                String item = cookieList.get(0);
                if (TextUtils.isEmpty(item)) {
                    return new ArrayList<Cookie>();
                }
                List<Cookie> cookies = new ArrayList<>();
                // The header is split on single spaces, so "a=1; b=2" gives "a=1;" and "b=2";
                // Cookie.parse ends a value at ';', yielding cookies a=1 and b=2 scoped to url,
                // and tokens it cannot parse are dropped.
                for (String cookieStr : item.split(" ")) {
                    Cookie cookie = Cookie.parse(url, cookieStr);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
                return cookies;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the returned map has no usable Cookie entry, or after a URI or I/O
        // exception has been logged.
        return new ArrayList<Cookie>();
    }
}
