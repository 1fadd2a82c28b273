package com.mivaro.mobile.ebuy.barcode.zxing.open;

/**
 * Which way a camera faces. The order follows Camera.CameraInfo's constants (BACK 0, FRONT 1),
 * because OpenCameraManager indexes values() with CameraInfo.facing.
 */
public enum CameraFacing {
    BACK,
    FRONT
}
