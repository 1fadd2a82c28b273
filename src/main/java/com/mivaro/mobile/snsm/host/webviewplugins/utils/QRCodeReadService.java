/*
 * Decodes a QR code from a bitmap on a new background thread and hands the text back to a callback
 * through a Handler. The single instance shares two pieces of state across calls: the stored
 * callback and the handler. Each call to startReadQrcode replaces the stored callback. The handler
 * delivers whatever callback is stored when the result message is handled. The result is null when
 * nothing is decoded.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class QRCodeReadService {

    /**
     * Robust patch hook: every method first asks PatchProxy, and when isSupported is true it
     * returns the patch's result and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the instance, so
     * that is the thread where results reach the callback, usually the first getInstance caller's
     * thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19198,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // obj carries the decoded text or null, as produced by parseQRcodeBitmap on the worker
            // thread.
            String result = (String) msg.obj;
            if (callback != null) {
                callback.onQrcodeResult(result);
            }
        }
    };

    private static final int SCAN_WIDTH = 400;
    private OnQrcodeCallback callback;
    private static QRCodeReadService mInstance;

    private QRCodeReadService() {

    }

    /**
     * Creates the instance lazily on first use, checking again under the class lock so threads
     * that race past the first check do not each construct one.
     */
    public static QRCodeReadService getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19195,
                new Class[0], QRCodeReadService.class);
        if (proxyResult.isSupported) {
            return (QRCodeReadService) proxyResult.result;
        }
        if (mInstance == null) {
            synchronized (QRCodeReadService.class) {
                if (mInstance == null) {
                    mInstance = new QRCodeReadService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once; a new thread is started for every call, and the outcome arrives later
     * through the handler.
     */
    public void startReadQrcode(Bitmap bitmap, OnQrcodeCallback callback) {
        if (PatchProxy.proxy(new Object[]{bitmap, callback}, this, changeQuickRedirect, false, 19196,
                new Class[]{Bitmap.class, OnQrcodeCallback.class}, void.class).isSupported) {
            return;
        }
        this.callback = callback;
        // The anonymous Runnable captures this final copy of the bitmap.
        final Bitmap bitmapTmp = bitmap;
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19199,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                String result = parseQRcodeBitmap(bitmapTmp);
                Message message = Message.obtain();
                message.obj = result;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread. It returns null when the bitmap is null or recycled, when the
     * decoder gives no response, or when the decoded data is empty.
     */
    private String parseQRcodeBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 19197,
                new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            // 高度超过 SCAN_WIDTH 时限制为 SCAN_WIDTH 再识别
            if (originHeight > SCAN_WIDTH) {
                // Only height is limited and the aspect ratio is kept: 1000x800 becomes
                // floor(1000*400/800)=500 by 400, while 2000x300 is left as it is. The max keeps a
                // very narrow image at least 1 pixel wide, so 1x1000 gives floor(0.4)=0, raised to
                // 1.
                originWidth = Math.max(1, (int) Math.floor((double) originWidth * SCAN_WIDTH / originHeight));
                originHeight = SCAN_WIDTH;
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, originWidth,
                    originHeight, false);
            HPSResponseBean<String> response = HPSFacade.decode(scaledBitmap);
            if (response != null) {
                // The decoder's message is logged at error level on every decode that returns a
                // response, including successful ones.
                SuningLog.e("DecodeHandler", response.getMsg());
                if (response.getData() != null && !TextUtils.isEmpty(response.getData())) {
                    return response.getData();
                }
            }
        }
        return null;
    }

    /**
     * Receives the decoded text, or null, on the handler's thread.
     */
    public interface OnQrcodeCallback {
        void onQrcodeResult(String result);
    }
}
