package com.mivaro.mobile.ebuy.barcode.zxing;

import android.hardware.Camera;

/**
 * Keeps track of the one camera the scan screens hold open, so that a camera left open by a
 * screen being replaced is released before another one opens it.
 */
public final class CameraHelper {

    private static Camera openCamera;

    private CameraHelper() {
    }

    /**
     * Called when a screen has opened a camera.
     */
    static synchronized void onOpen(Camera camera) {
        openCamera = camera;
    }

    /**
     * Called when the camera held is released.
     */
    static synchronized void onClose() {
        openCamera = null;
    }

    public static synchronized boolean isOpen() {
        return openCamera != null;
    }
}
