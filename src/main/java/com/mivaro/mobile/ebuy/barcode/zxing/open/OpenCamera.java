/*
 * Immutable result of OpenCameraManager.open that pairs the opened Camera with its id, facing and
 * sensor orientation. toString prints them as "Camera #" followed by the id, " : ", the facing, a
 * comma and the orientation.
 */
package com.mivaro.mobile.ebuy.barcode.zxing.open;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class OpenCamera {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;
    /**
     * Camera id that was passed to Camera.open. It is not a position among cameras of the same
     * facing.
     */
    private final int index;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public CameraFacing getFacing() {
        return this.facing;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public String toString() {
        // If PatchProxy handles the call, its string is returned instead of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Camera #" + this.index + " : " + this.facing + ',' + this.orientation;
    }
}
