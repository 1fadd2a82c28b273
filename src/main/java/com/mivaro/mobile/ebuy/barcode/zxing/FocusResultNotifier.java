package com.mivaro.mobile.ebuy.barcode.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards one auto-focus result to the registered handler after a delay, then forgets the handler.
 */
public final class FocusResultNotifier implements Camera.AutoFocusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = FocusResultNotifier.class.getSimpleName();

    private Handler handler;
    private int message;

    FocusResultNotifier() {
    }

    /**
     * The handler is used by the next onAutoFocus only. Call this again before each focus request
     * to get another message.
     */
    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, camera}, this, changeQuickRedirect, false, 4469, new Class[]{boolean.class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(message, success);
            // Simulate continuous autofocus by sending a focus message every
            // 1.5 seconds.
            handler.sendMessageDelayed(msg, 1500L);
            // Clearing the handler means each registration delivers at most one message, even if
            // the camera reports focus more than once.
            handler = null;
        }
    }

}
