/*
 * Runs a looper on its own thread that takes raw preview frames, decodes them through HPSFacade
 * inside the torch controller's preview rectangle when there is one, and posts the outcome to the
 * activity's handler. The handler is built inside run, so getHandler blocks on the latch until run
 * has made it, and the thread must be started before anyone asks for its handler. A quit message
 * stops the loop, after which run returns and the thread ends.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.mobile.ebuy.barcode.CaptureBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames. A R.id.decode message carries the frame bytes as obj
 * and its size as arg1/arg2; the result goes back to the activity's handler as decode_succeeded
 * (with the HPSResponseBean) or decode_failed. R.id.quit ends the thread.
 */
final class DecodeThread extends Thread {

    private final CaptureBaseActivity activity;
    /**
     * Counted down once in run, right after the handler is assigned, so getHandler returns the
     * built handler; an interrupted wait ends early and may return null.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureBaseActivity activity) {
        this.activity = activity;
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the Handler is made, because the no-argument Handler binds to the
        // looper of the current thread.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        // Waiters in getHandler are released only after the handler field is set.
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        // Stays null when the activity has no torch controller, and is then passed as null to the
        // decoder.
        Rect rect = null;
        if (activity.getTorchController() != null) {
            rect = activity.getTorchController().getPreviewRect();
        }
        HPSResponseBean<String> result = null;
        if (data != null) {
            result = HPSFacade.decode(data, width, height, rect);
        }
        // If the activity has no handler, the result is dropped and no reply is sent.
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        // A response with null data counts as a failure, the same as a null frame.
        if (result != null && result.getData() != null) {
            Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
