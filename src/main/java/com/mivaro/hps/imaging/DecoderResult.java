/*
 * Holds the output of decoding a bit matrix: the raw bytes, their text reading, byte segments, an
 * error-correction level string and structured-append parity and sequence values. All of these are
 * fixed at construction; only the extra-data object can be set afterwards.
 */
package com.mivaro.hps.imaging;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * <p>Encapsulates the result of decoding a matrix of bits. This typically
 * applies to 2D barcode formats. For now it contains the raw bytes obtained,
 * as well as a String interpretation of those bytes, if applicable.</p>
 *
 */
public final class DecoderResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final byte[] rawBytes;
    private int numBits;
    private final String text;
    private final List<byte[]> byteSegments;
    private final String ecLevel;
    private final int structuredAppendParity;
    private final int structuredAppendSequenceNumber;
    private Object extraData;

    public DecoderResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel, int parity, int sequence) {
        this.rawBytes = rawBytes;
        // The bit count is derived as eight per raw byte, so 3 bytes give 24, and it is 0 when
        // rawBytes is null.
        this.numBits = (this.rawBytes == null) ? 0 : 8 * this.rawBytes.length;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendParity = parity;
        this.structuredAppendSequenceNumber = sequence;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this result too.
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getText() {
        return text;
    }

    public List<byte[]> getByteSegments() {
        return byteSegments;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public int getStructuredAppendParity() {
        return structuredAppendParity;
    }

    public int getStructuredAppendSequenceNumber() {
        return structuredAppendSequenceNumber;
    }

    /**
     * Both values must be non-negative, so a constructor call with a negative parity or sequence
     * marks the result as having no structured append.
     */
    public boolean hasStructuredAppend() {
        return structuredAppendParity >= 0 && structuredAppendSequenceNumber >= 0;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

}
