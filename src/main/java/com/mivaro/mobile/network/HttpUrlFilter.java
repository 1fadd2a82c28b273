/*
 * Rewrites the scheme of http and https URLs. Hosts listed in allowedHosts get plain http and
 * every other host is switched to https, and protocol-relative strings get an http prefix.
 */
package com.mivaro.mobile.network;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpUrlFilter implements SuningCaller.HttpUrlModifier, SuningHurlStack.UrlFilter {

	/** 是否开启https。 */
	protected boolean enabled;
	/** 不支持https域名列表 */
	private List<String> allowedHosts;

	public HttpUrlFilter() {
		this(true, null);
	}

	public HttpUrlFilter(boolean enabled, List<String> allowedHosts) {
		super();
		this.enabled = enabled;
		// When enabled with no list given, an empty list is used, which sends every host to https.
		// When disabled, the list may stay null, since performFiltering returns early anyway.
		if ((this.allowedHosts = allowedHosts) == null && this.enabled) {
			this.allowedHosts = new ArrayList<>();
		}
	}

	@Override
	public URL performFiltering(URL urlInst) {
		if (urlInst == null || !this.enabled) {
			return urlInst;
		}
		String urlProtocol = urlInst.getProtocol();
		if (urlProtocol == null || !urlProtocol.startsWith("http") || this.allowedHosts == null) {
			return urlInst;
		}
		String host = urlInst.getHost();
		boolean httpProtocal = false;
		for (String allowedHost : this.allowedHosts) {
			if (allowedHost.equals(host)) {
				httpProtocal = true;
				break;
			}
		}
		String originUrl = urlInst.toString();
		// Only the scheme is replaced and the rest of the string is kept, so an http URL whose
		// host is not listed comes back identical except for https. If the rebuilt string fails to
		// parse, the original URL is returned.
		String urlStr = (httpProtocal ? "http" : "https") + originUrl.substring(urlProtocol.length());
		if (SuningLog.logEnabled) {
			SuningLog.e("HttpUrlFilter", "urlStr " + urlStr);
		}
		try {
			urlInst = new URL(urlStr);
		} catch (MalformedURLException e1) {
			SuningLog.e("HttpUrlFilter", e1);
		}
		return urlInst;
	}

	@Override
	public String performModify(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		return url.startsWith("//") ? "http:" + url : url;
	}

}
