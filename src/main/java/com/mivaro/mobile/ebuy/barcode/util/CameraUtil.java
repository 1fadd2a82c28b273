/*
 * Reports whether the camera can be used. On Meizu devices running Android M or later, only the
 * CAMERA permission check decides the answer. On other devices it opens the default camera and
 * sets its own parameters back onto it, treats any exception as unavailable, and releases the
 * camera if it was opened.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class CameraUtil {

    public static boolean isCameraAvailable(Activity activity) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.BRAND.toLowerCase().equals("meizu")) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        } else {
            Camera camera = null;
            try {
                camera = Camera.open();
                camera.setParameters(camera.getParameters());
            } catch (Exception e) {
                result = false;
            }
            if (camera != null) {
                camera.release();
            }
        }
        return result;
    }
}
