/*
 * Bundles one decoded symbol's text, raw bytes, located points and barcode format, and stamps the
 * wall-clock time of construction in milliseconds; all fields are final and toString yields only
 * the text.
 */
package com.mivaro.hps;

import com.google.zxing.BarcodeFormat;

/**
 * 一次解码的结果：文本、码制、原始字节和点
 */
public final class DecodeResult {

    private final String text;
    private final byte[] rawBytes;
    private final ResultPoint[] resultPoints;
    private final BarcodeFormat format;
    private final long timestamp;

    public DecodeResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.timestamp = System.currentTimeMillis();
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the stored array itself, not a copy, as getResultPoints does too, so a change made
     * through either is seen by every holder of this result.
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return text;
    }
}
