/*
 * Lists barcode symbologies by name; valueOf throws IllegalArgumentException for any name not
 * listed.
 */
package com.mivaro.hps.entrance;

/**
 * 码制，与解码结果的码制同名（HPSBarcodeFormat.valueOf(format.name())）
 */
public enum HPSBarcodeFormat {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION
}
