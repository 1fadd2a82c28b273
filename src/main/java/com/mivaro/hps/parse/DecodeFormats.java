/*
 * Groups the barcode formats for each scan kind as EnumSets. The one-dimensional set is built in
 * the static initializer as the union of the product and industrial sets, so it holds eleven
 * formats.
 */
package com.mivaro.hps.parse;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * 各类扫描使用的码制集合
 */
public final class DecodeFormats {

    /** 商品条码 */
    static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);

    /** 工业条码 */
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    /** 一维码：商品条码和工业条码 */
    public static final Set<BarcodeFormat> ONE_D_FORMATS;

    /** 二维码 */
    public static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    static {
        // copyOf of a Collection needs a non-empty source, which the six-format product set
        // satisfies.
        ONE_D_FORMATS = EnumSet.copyOf(PRODUCT_FORMATS);
        ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
    }

    private DecodeFormats() {
    }
}
