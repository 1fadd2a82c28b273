/*
 * Four levels, each holding a two-bit value that getBits returns. forBits maps such a value back
 * to its level through a table ordered by value.
 */
package com.mivaro.hps.entrance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 容错等级
 */
public enum HPSErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by bit value: entry 0 is M (0x00), 1 is L, 2 is H and 3 is Q, so
     * forBits(x.getBits()) returns x for each of the four levels.
     */
    private static final HPSErrorCorrectionLevel[] levelsByBits = new HPSErrorCorrectionLevel[]{M, L, H, Q};

    private final int bits;

    public static HPSErrorCorrectionLevel forBits(int bits) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bits)}, null, changeQuickRedirect, true,
                1147, new Class[]{int.class}, HPSErrorCorrectionLevel.class);
        if (result.isSupported) {
            return (HPSErrorCorrectionLevel) result.result;
        }
        // Only 0 through 3 are accepted; forBits(2) returns H, while forBits(-1) or forBits(4)
        // throws IllegalArgumentException.
        if (bits < 0 || bits >= levelsByBits.length) {
            throw new IllegalArgumentException();
        }
        return levelsByBits[bits];
    }

    HPSErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }
}
