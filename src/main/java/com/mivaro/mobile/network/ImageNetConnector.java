/*
 * Loads cached images over the network after passing each URL through an HttpUrlFilter. It first
 * adds http to protocol-relative URLs and then, when the filter is enabled, rewrites the scheme
 * per host before the parent class loads it.
 */
package com.mivaro.mobile.network;

import com.mivaro.mobile.ebuy.snsdk.cache.loader.CacheResponse;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageCacheConnector;
import com.mivaro.mobile.ebuy.snsdk.net.SslSocketFactoryProvider;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ImageNetConnector extends ImageCacheConnector {

	private HttpUrlFilter filter;

	public ImageNetConnector(HttpUrlFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public CacheResponse load(String url) {
		if (filter != null) {
			url = filter.performModify(url);
			if (filter.enabled) {
				try {
					URL urlInst = new URL(url);
					url = filter.performFiltering(urlInst).toString();
				} catch (MalformedURLException e) {
					SuningLog.e("ImageNetConnector", e);
				}
			}
		}
		return super.load(url);
	}

	@Override
	public HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) SNInstrumentation.openConnection(url);
		// Only when logging is on and the scheme is https are the default hostname verifier and
		// the provider's socket factory set on the connection; otherwise the connection is
		// returned as opened.
		if (SuningLog.logEnabled && "https".equals(url.getProtocol())) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
			httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			httpsConn.setSSLSocketFactory(SslSocketFactoryProvider.getSocketFactory());
		}
		return conn;
	}

}
