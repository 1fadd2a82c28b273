/*
 * Static factory that chooses a camera id, opens it and wraps it in an OpenCamera. A non-negative
 * index opens that id directly. Otherwise the cameras are scanned for the first one whose facing
 * matches, and camera 0 is used when none does. It returns null when there are no cameras, when a
 * requested id is out of range, or when no camera or camera info results.
 */
package com.mivaro.mobile.ebuy.barcode.zxing.open;

import android.hardware.Camera;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * OpenCameraManager
 */
public final class OpenCameraManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = OpenCameraManager.class.getName();

    private OpenCameraManager() {
    }

    public static OpenCamera open(int index, CameraFacing facing) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index), facing}, (Object) null, changeQuickRedirect, true, 4548, new Class[]{Integer.TYPE, CameraFacing.class}, OpenCamera.class);
        if (result.isSupported) {
            return (OpenCamera) result.result;
        }
        int numCameras = Camera.getNumberOfCameras();
        // With no cameras there is nothing to open, so null is returned at once.
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }
        // A negative index such as -1 means "search by facing". Zero or above names a camera id.
        boolean explicitRequest = index >= 0;
        Camera.CameraInfo selectedCameraInfo;
        int cameraId;
        if (!explicitRequest) {
            // Look for the first camera with the requested facing
            cameraId = 0;
            while (true) {
                // The scan is exhausted: cameraId ends equal to numCameras and the info is null,
                // which routes to the fallback branch below.
                if (cameraId >= numCameras) {
                    selectedCameraInfo = null;
                    break;
                }
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, selectedCameraInfo);
                // The platform facing constant is used as an index into CameraFacing.values(), so
                // the enum's order must match the platform numbering.
                if (CameraFacing.values()[selectedCameraInfo.facing] == facing) {
                    break;
                }
                cameraId++;
            }
        } else {
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, selectedCameraInfo);
            cameraId = index;
        }

        Camera camera;
        // Example: with two cameras, a FRONT camera found at id 1 opens id 1. If none matches,
        // cameraId is 2, the fallback opens id 0, and its info is reloaded.
        if (cameraId < numCameras) {
            Log.i(TAG, "Opening camera #" + cameraId);
            camera = Camera.open(cameraId);
        } else if (explicitRequest) {
            Log.w(TAG, "Requested camera does not exist: " + index);
            camera = null;
        } else {
            Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
            camera = Camera.open(0);
            cameraId = 0;
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, selectedCameraInfo);
        }

        if (camera == null) {
            return null;
        }
        // Guards the OpenCamera construction, which reads facing and orientation from this info.
        if (selectedCameraInfo == null) {
            return null;
        }
        return new OpenCamera(cameraId, camera, CameraFacing.values()[selectedCameraInfo.facing], selectedCameraInfo.orientation);
    }
}
