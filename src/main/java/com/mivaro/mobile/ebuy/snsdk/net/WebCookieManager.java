/*
 * A java.net.CookieManager that reads the Cookie header for outgoing requests from Android's
 * WebView cookie manager and copies Set-Cookie and Set-Cookie2 response headers into it, so HTTP
 * stacks using this class share cookies with WebViews. get consults only the WebView store, while
 * put writes both to the WebView store and, through super.put, to the CookieStore given to the
 * constructor.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建一个CookieManager
 */
public class WebCookieManager extends CookieManager {
	private android.webkit.CookieManager cookieManager;

	public WebCookieManager(CookieStore store, CookiePolicy policy) {
		super(store, policy);

		// The WebView manager is the shared process-wide instance, and cookies are switched on
		// here so setCookie calls take effect.
		cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
	}

	@Override
	public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
		// Null arguments throw here, while put returns silently on them.
		if (uri == null || requestHeaders == null) {
			throw new IllegalArgumentException("Argument is null");
		}

		String url = uri.toString();
		Map<String, List<String>> cookieMap = new HashMap<String, List<String>>();

		// Unlike the superclass, the request headers are not consulted; when the WebView store has
		// no cookie for the URL the map stays empty, so no Cookie header is added.
		String cookie = cookieManager.getCookie(url);
		if (cookie != null) {
			cookieMap.put("Cookie", Arrays.asList(cookie));
		}

		return cookieMap;
	}

	@Override
	public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
		if (uri == null || responseHeaders == null) {
			return;
		}

		String url = uri.toString();
		List<String> strings;

		// set-cookie
		strings = responseHeaders.get("Set-Cookie");
		// Each header line is stored on its own, and the headers are then also passed to the
		// superclass store.
		if (strings != null) {
			for (String header : strings) {
				cookieManager.setCookie(url, header);
			}
		}

		// set-cookie2
		strings = responseHeaders.get("Set-Cookie2");
		if (strings != null) {
			for (String header : strings) {
				cookieManager.setCookie(url, header);
			}
		}

		// super
		super.put(uri, responseHeaders);
	}
}
