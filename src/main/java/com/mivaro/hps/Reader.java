/*
 * Tries to decode one binarized image as a QR code, then as a one-dimensional barcode, then as
 * DataMatrix, returning the first success and throwing NotFoundException when none works. The
 * POSSIBLE_FORMATS hint decides which stages run; with no hints or no format list, QR and
 * one-dimensional decoding run but DataMatrix is skipped. Each stage's failure is logged at debug
 * level and swallowed.
 */
package com.mivaro.hps;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.decoder.Decoder;
import com.mivaro.hps.finder.Detector;
import com.mivaro.hps.imaging.DetectorResult;
import com.mivaro.hps.util.HpsLog;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 按hints中的码制解码一张二值图：二维码用本库的定位（Detector）和zxing的码字解码，
 * 一维码和DataMatrix用zxing的读码器
 */
public class Reader {

    /**
     * The same map is passed to the detector, the QR codeword decoder and the zxing readers.
     */
    private Map<DecodeHintType, ?> hints;
    private final Decoder qrDecoder = new Decoder();

    public void setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
    }

    public Map<DecodeHintType, ?> getHints() {
        return hints;
    }

    /**
     * 解码，找不到码时抛出NotFoundException
     */
    public DecodeResult decode(BinaryBitmap image) throws NotFoundException {
        Collection<?> formats = hints == null ? null : (Collection<?>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        if (formats == null || formats.contains(BarcodeFormat.QR_CODE)) {
            DecodeResult result = decodeQrCode(image);
            if (result != null) {
                return result;
            }
        }
        // containsOneD treats any listed format other than QR_CODE and DATA_MATRIX as a request
        // for the one-dimensional reader.
        if (formats == null || containsOneD(formats)) {
            try {
                return toDecodeResult(new MultiFormatOneDReader(hints).decode(image, hints));
            } catch (Exception e) {
                HpsLog.logDebug("一维码解析失败:" + e);
            }
        }
        if (formats != null && formats.contains(BarcodeFormat.DATA_MATRIX)) {
            try {
                return toDecodeResult(new DataMatrixReader().decode(image, hints));
            } catch (Exception e) {
                HpsLog.logDebug("DataMatrix解析失败:" + e);
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    private DecodeResult decodeQrCode(BinaryBitmap image) {
        try {
            // The detector may return several candidate samplings; a failure in getBlackMatrix or
            // detect, including NotFoundException, ends the QR stage through the outer catch.
            List<DetectorResult> detectorResults = new Detector(image.getBlackMatrix()).detect(hints);
            // 每个候选尺寸各采样一次，第一个能纠错解码的即为结果
            for (DetectorResult detectorResult : detectorResults) {
                try {
                    DecoderResult decoderResult = qrDecoder.decode(detectorResult.getBits(), hints);
                    return new DecodeResult(decoderResult.getText(), decoderResult.getRawBytes(),
                            detectorResult.getPoints(), BarcodeFormat.QR_CODE);
                } catch (ChecksumException | FormatException e) {
                    // A codeword failure on one candidate moves to the next; any other exception
                    // type escapes to the outer catch and skips the remaining candidates.
                    HpsLog.logDebug("二维码码字解析失败:" + e);
                }
            }
        } catch (Exception e) {
            HpsLog.logDebug("二维码定位失败:" + e);
        }
        return null;
    }

    private static boolean containsOneD(Collection<?> formats) {
        for (Object format : formats) {
            if (format != BarcodeFormat.QR_CODE && format != BarcodeFormat.DATA_MATRIX) {
                return true;
            }
        }
        return false;
    }

    private static DecodeResult toDecodeResult(Result result) {
        com.google.zxing.ResultPoint[] points = result.getResultPoints();
        // A null point array becomes an empty one while null entries stay null, so callers can
        // index the result without checking the array itself.
        ResultPoint[] resultPoints = new ResultPoint[points == null ? 0 : points.length];
        for (int i = 0; i < resultPoints.length; i++) {
            resultPoints[i] = points[i] == null ? null : new ResultPoint(points[i].getX(), points[i].getY());
        }
        return new DecodeResult(result.getText(), result.getRawBytes(), resultPoints, result.getBarcodeFormat());
    }
}
