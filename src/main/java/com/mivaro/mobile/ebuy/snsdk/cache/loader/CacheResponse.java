package com.mivaro.mobile.ebuy.snsdk.cache.loader;

/**
 * The bytes read for a URL, with the HTTP status and content type.
 */
public class CacheResponse {

    public final String url;
    public final int statusCode;
    public final String contentType;
    public final byte[] data;

    public CacheResponse(String url, int statusCode, String contentType, byte[] data) {
        this.url = url;
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.data = data;
    }

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300 && data != null;
    }
}
