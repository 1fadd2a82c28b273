/*
 * Adapts a CookieStore to OkHttp's CookieJar by passing each save and load straight through, so
 * the store alone decides which cookies are kept and which are sent.
 */
package com.mivaro.oneplayer.utils.http.cookie;

import com.mivaro.oneplayer.utils.http.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp's cookie jar over a CookieStore.
 */
public class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;

    /**
     * Construction fails on a null store, so the pass-through calls below never meet one.
     */
    public CookieJarImpl(CookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveFromResponse(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadForRequest(url);
    }
}
