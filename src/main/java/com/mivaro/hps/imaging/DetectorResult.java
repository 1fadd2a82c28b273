package com.mivaro.hps.imaging;

import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.hps.ResultPoint;

/**
 * <p>Encapsulates the result of detecting a barcode in an image. This includes the raw
 * matrix of black/white pixels corresponding to the barcode, and possibly points of interest
 * in the image, like the location of finder patterns or corners of the barcode in the image.</p>
 */
public class DetectorResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BitMatrix bits;
    private final ResultPoint[] points;

    /**
     * Both references are stored and returned as given, so the points array is shared with
     * callers.
     */
    public DetectorResult(BitMatrix bits, ResultPoint[] points) {
        this.bits = bits;
        this.points = points;
    }

    public final BitMatrix getBits() {
        return bits;
    }

    public final ResultPoint[] getPoints() {
        return points;
    }

}
