/*
 * Receives camera preview frames and forwards each one to the registered handler as a message
 * whose arg1 and arg2 are the configured resolution's x and y and whose obj is the raw frame
 * bytes. The preview handler is cleared after one delivery, so CameraController must call
 * setHandler again for every frame it wants. In continuous mode the frame also detaches the camera
 * callback.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private final boolean useOneShotPreview;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;
    CameraPreviewCallback(CameraConfigurationManager configManager, boolean useOneShotPreview) {
        this.configManager = configManager;
        this.useOneShotPreview = useOneShotPreview;
    }

    /**
     * Passing a null handler makes onPreviewFrame forward nothing to the preview target.
     */
    void setHandler(Handler handler, int message) {
        this.previewHandler = handler;
        this.previewMessage = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 4543, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // The resolution comes from the shared configManager. For example, 1920x1080 arrives as
        // arg1=1920 and arg2=1080.
        Point cameraResolution = this.configManager.getCameraResolution();
        if (!this.useOneShotPreview) {
            // A continuous callback would keep firing, so it is removed on the first frame to
            // match one-shot behaviour.
            camera.setPreviewCallback((Camera.PreviewCallback) null);
        }
        Handler thePreviewHandler = this.previewHandler;
        if (thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(this.previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            // Cleared after sending, so later frames are dropped until setHandler is called again.
            this.previewHandler = null;
        }

        Handler theAutoFocusHandler = this.autoFocusHandler;
        if (theAutoFocusHandler != null) {
            theAutoFocusHandler.obtainMessage(this.autoFocusMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
        }

    }
}
