/*
 * Drives an already-opened Android Camera for barcode scanning: it starts and stops the preview,
 * switches the torch through the flash mode, and routes preview frames and auto-focus results to
 * handlers supplied by the caller. The preview callback and the focus notifier are created once in
 * the constructor and reused, and both depend on the previewing flag. requestPreviewFrame and
 * requestAutoFocus do nothing unless startPreview has succeeded. stopPreview detaches both
 * handlers, and close turns the flash off before releasing the camera. Each method first asks
 * PatchProxy and returns early when it reports the call as handled.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 */
public final class CameraController extends CameraManager{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CameraController.class.getSimpleName();
    private static int sDefaultValue = 61;
    /**
     * Platform SDK version, or 10000 when it cannot be parsed.
     */
    static final int SDK_INT;

    static {
        int sdkInt;
        try {
            // Build.VERSION.SDK holds the version as a string, so it is parsed once here to keep
            // SDK_INT final.
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            SuningLog.e("", e);
            // An unparseable string falls back to 10000, which is higher than any real version
            // code in comparisons.
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    /**
     * The camera service object.
     */
    private Camera camera;
    /**
     * Preview and auto-focus data are delivered to callbacks set on this object.
     */
    private final CameraPreviewCallback previewCallback;
    /**
     * The Context this controller was created with.
     */
    private final Context context;
    /**
     * Shared with previewCallback, which reads the camera resolution from it for every frame it
     * forwards.
     */
    private final CameraConfigurationManager configManager;
    /**
     * Last camera parameters, used to switch the flash mode.
     */
    private Camera.Parameters parameters;
    /**
     * True when the SDK is above CUPCAKE (3): the preview callback is then registered as one-shot
     * instead of continuous.
     */
    private final boolean useOneShotPreview;
    /**
     * Set only after camera.startPreview succeeds, and cleared in stopPreview. It prevents
     * starting or stopping twice and gates frame and focus requests.
     */
    private boolean previewing;
    /**
     * Receives the auto-focus results.
     */
    private final FocusResultNotifier autoFocusManager;

    public CameraController(Context context){
        super(context);
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        // Example: SDK "21" gives 21 > 3, so one-shot callbacks are used. Only SDK levels 1 to 3
        // take the continuous path.
        this.useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE;
        // The callback gets the same flag so that, in continuous mode, it can detach itself after
        // the first frame.
        previewCallback = new CameraPreviewCallback(this.configManager, this.useOneShotPreview);
        autoFocusManager = new FocusResultNotifier();
    }

    @Override
    public void close() {
        // When PatchProxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.parameters != null) {
            // The flash is switched off through the cached parameters before release, so the torch
            // does not stay lit.
            this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(this.parameters);
            CameraHelper.onClose();
            this.camera.release();
            // Cleared so that every later call sees no camera and does nothing.
            this.camera = null;
        }

    }

    /**
     * start camera preview
     */
    @Override
    public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && !this.previewing) {
            try {
                this.camera.startPreview();
                this.previewing = true;
            } catch (Exception e) {
                // On failure previewing stays false, so a later startPreview call can try again.
                SuningLog.e("", "startPreview failed at" + e.toString());
            }
        }
    }

    /**
     * stop camera preview
     */
    @Override
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.previewing) {
            // Only a continuous callback has to be removed here. A one-shot callback unregisters
            // itself after it fires.
            if (!this.useOneShotPreview) {
                this.camera.setPreviewCallback(null);
            }

            this.camera.stopPreview();
            // With a null handler the preview callback has no target, so a late frame is not
            // forwarded.
            this.previewCallback.setHandler((Handler) null, 0);
            this.autoFocusManager.setHandler((Handler) null, 0);
            this.previewing = false;
        }

    }

    /**
     * 关闭闪光灯
     */
    @Override
    public void turnOffTorch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != this.camera) {
            // Parameters are read fresh each time and cached in the field that close later reuses.
            this.parameters = this.camera.getParameters();
            this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(this.parameters);
        }
    }

    /**
     * 打开闪光灯
     */
    @Override
    public void turnOnTorch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != this.camera) {
            this.parameters = this.camera.getParameters();
            if (null != this.parameters) {
                this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(this.parameters);
            }

        }
    }

    /**
     * 获取预览数据
     * @param handler
     * @param message
     */
    @Override
    public void requestPreviewFrame(Handler handler, int message) {
        if (PatchProxy.proxy(new Object[]{handler, new Integer(message)}, this, changeQuickRedirect, false, 4539, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Local copy, so the null check and the calls below use the same reference.
        Camera theCamera = this.camera;
        if (theCamera != null && this.previewing) {
            // The handler is set before the callback is registered, so the first frame already has
            // a destination.
            this.previewCallback.setHandler(handler, message);
            if (this.useOneShotPreview) {
                // One-shot mode delivers a single frame. In continuous mode CameraPreviewCallback
                // removes itself after the first frame, so each request yields one frame.
                theCamera.setOneShotPreviewCallback(this.previewCallback);
            } else {
                theCamera.setPreviewCallback(this.previewCallback);
            }
        }

    }

    /**
     * 聚焦
     * @param handler
     * @param message
     */
    @Override
    public void requestAutoFocus(Handler handler, int message) {
        if (PatchProxy.proxy(new Object[]{handler, new Integer(message)}, this, changeQuickRedirect, false, 4540, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.previewing) {
            // The target is stored before autoFocus starts, so the focus result can be routed to
            // the handler.
            this.autoFocusManager.setHandler(handler, message);
            this.camera.autoFocus(this.autoFocusManager);
        }

    }

    @Override
    public Camera getCamera(){
        // Returns null when no camera is held, for example after close.
        if(null != this.camera){
            return this.camera;
        }else {
            return null;
        }
    }

}
