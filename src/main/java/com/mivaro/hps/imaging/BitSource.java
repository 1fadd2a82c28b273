package com.mivaro.hps.imaging;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * This provides an easy abstraction to read bits at a time from a sequence of
 * bytes, where the number of bits read is not often a multiple of 8.
 * </p>
 * <p>
 * This class is not thread-safe.
 * </p>
 *
 */
public final class BitSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final byte[] bytes;
    private int bitPosition;// 比特位
    /**
     * bitPosition stays in 0..7 and counts bits already consumed from bytes[bytePosition].
     * Reaching 8 moves on to the next byte and resets it to 0.
     */
    private int bytePosition;// byte位位置

    /**
     * @param bytes bytes from which this will read bits. Bits will be read from the first byte first.
     *  Bits are read within a byte from most-significant to least-significant bit.
     */
    public BitSource(byte[] bytes) {
        // The array itself is kept, so changes made to it later show up in reads.
        this.bytes = bytes ;
    }

    /**
     * @param numBits number of bits to read
     * @return int representing the bits read. The bits will appear as the least-significant
     *         bits of the int
     * @throws IllegalArgumentException if numBits isn't in [1,32] or more than is available
     */
    public int readBits(int numBits) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(numBits)}, this, changeQuickRedirect, false, 766, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Checking against available() keeps every byte index read below bytes.length.
        if (numBits < 1 || numBits > 32 || numBits > available()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }

        int result = 0;

        // First, read remainder from current byte
        if (bitPosition > 0) {// 开始初始为0
            int bitsLeft = 8 - bitPosition;
            int toRead = numBits < bitsLeft ? numBits : bitsLeft;
            int bitsToNotRead = bitsLeft - toRead;
            // Example: bitPosition 3, numBits 2 gives bitsLeft 5, toRead 2, bitsToNotRead 3, mask
            // (0xFF >> 6) << 3 = 0x18.
            int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
            result = (bytes[bytePosition] & mask) >> bitsToNotRead;
            numBits -= toRead;
            bitPosition += toRead;
            if (bitPosition == 8) {
                bitPosition = 0;
                bytePosition++;
            }
        }

        // Next read whole bytes
        if (numBits > 0) {
            while (numBits >= 8) {
                // The & 0xFF stops negative bytes from sign-extending. With numBits 32 the top bit
                // lands in the sign, so the result can be negative.
                result = (result << 8) | (bytes[bytePosition] & 0xFF);
                bytePosition++;
                numBits -= 8;
            }
            // Finally read a partial byte
            if (numBits > 0) {
                int bitsToNotRead = 8 - numBits;
                int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
                result = (result << numBits) | ((bytes[bytePosition] & mask) >> bitsToNotRead);
                // bitPosition is 0 here, because a partial first read that stays inside its byte
                // leaves numBits at 0. This leaves bytePosition on the partly read byte.
                bitPosition += numBits;
            }
        }

        return result;
    }

    /**
     * @return number of bits that can be read successfully
     */
    public int available() {
        // Example: 3 bytes, bytePosition 1, bitPosition 5 gives 8 * 2 - 5 = 11 bits left.
        return 8 * (bytes.length - bytePosition) - bitPosition;
    }

}
