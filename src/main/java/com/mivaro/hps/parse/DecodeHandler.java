/*
 * Runs decoding on the Looper given to the constructor. Each R.id.decode message carrying a
 * LuminanceSource is decoded through ReaderUtil with this handler's own Reader. The outcome goes
 * to the listener, either as a result or as a stop call.
 */
package com.mivaro.hps.parse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.mivaro.hps.DecodeResult;
import com.mivaro.hps.R;
import com.mivaro.hps.Reader;
import com.mivaro.hps.parse.reader.ReaderUtil;

import java.util.Map;

/**
 * 处理 R.id.decode 消息（obj 为亮度数据）：解码成功交给监听的 handleDecodeResult，失败调用 stop（由它决定重试）
 */
public class DecodeHandler extends Handler {

    private final DecodeListener listener;
    private final Reader reader = new Reader();

    public DecodeHandler(Looper looper, DecodeListener listener) {
        super(looper);
        this.listener = listener;
    }

    /**
     * Hints apply to the reader used for all later messages on this handler.
     */
    public void setHints(Map<DecodeHintType, Object> hints) {
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message kinds and payloads are dropped without any listener call.
        if (msg.what != R.id.decode || !(msg.obj instanceof LuminanceSource)) {
            return;
        }
        DecodeResult result = ReaderUtil.decode(reader, (LuminanceSource) msg.obj);
        if (result != null) {
            listener.handleDecodeResult(result);
        } else {
            listener.stop();
        }
    }

    /**
     * 解码结果监听
     */
    public interface DecodeListener {
        void handleDecodeResult(DecodeResult result);

        /**
         * 本次解码失败
         */
        void stop();
    }
}
