/*
 * Wraps a volley NetworkResponse, copying its status, body, headers, not-modified flag and network
 * time, and adds the start and end times of parsing.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.NetworkResponse;

/**
 * A network response with the time its parsing started and ended.
 */
public class SuningNetResponse extends NetworkResponse {

    private long parseStartMs;
    private long parseEndMs;

    public SuningNetResponse(NetworkResponse response, long parseStartMs, long parseEndMs) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        setParseTimeMs(parseStartMs, parseEndMs);
    }

    /**
     * Can be called again to replace the times given at construction.
     */
    public void setParseTimeMs(long parseStartMs, long parseEndMs) {
        this.parseStartMs = parseStartMs;
        this.parseEndMs = parseEndMs;
    }

    public long getParseStartMs() {
        return parseStartMs;
    }

    public long getParseEndMs() {
        return parseEndMs;
    }
}
