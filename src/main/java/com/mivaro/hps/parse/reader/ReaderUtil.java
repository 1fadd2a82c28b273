/*
 * Runs one decode attempt: it bumps the ParserController count, asks the controller for a
 * binarizer over the source, and returns the reader's result or null.
 */
package com.mivaro.hps.parse.reader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.mivaro.hps.DecodeResult;
import com.mivaro.hps.Reader;
import com.mivaro.hps.parse.ParserController;
import com.mivaro.hps.util.HpsLog;

/**
 * 一次解析尝试：按当前解析等级选二值化方式，解码失败返回null
 */
public final class ReaderUtil {

    private ReaderUtil() {
    }

    public static DecodeResult decode(Reader reader, LuminanceSource source) {
        if (reader == null || source == null) {
            // Null input returns before counting, so it uses up no attempt.
            return null;
        }
        ParserController controller = ParserController.getInstance();
        // 计数决定下一次尝试的解析等级和二值化方式
        controller.incrementParserCount();
        try {
            return reader.decode(new BinaryBitmap(controller.createBinarizer(source)));
        } catch (Exception e) {
            // Any exception, runtime ones included, is logged and turned into null.
            HpsLog.logDebug("解析失败:" + e);
            return null;
        }
    }
}
