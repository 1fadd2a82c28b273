package com.mivaro.mobile.ebuy.barcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.mivaro.mobile.ebuy.barcode.CaptureBaseActivity;
import com.mivaro.mobile.ebuy.barcode.zxing.open.CameraFacing;
import com.mivaro.mobile.ebuy.barcode.zxing.open.OpenCamera;
import com.mivaro.mobile.ebuy.barcode.zxing.open.OpenCameraManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;

/**
 * Opens the camera for a scan screen, runs its preview and hands single preview frames and
 * auto-focus results to the handlers that ask for them. A screen makes a new one on every resume
 * and closes it (closeDriver) on pause.
 */
public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    private final CameraConfigurationManager configManager;
    private final CameraPreviewCallback previewCallback;
    private final FocusResultNotifier autoFocusCallback;
    private OpenCamera openCamera;
    private boolean initialized;
    private boolean previewing;
    /**
     * While paused no preview frame is handed on for decoding.
     */
    private boolean paused;
    /**
     * In capture (photo) mode the preview runs but no frame is handed on for decoding.
     */
    private boolean captureMode;
    private boolean torchOn;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        this.previewCallback = new CameraPreviewCallback(configManager, true);
        this.autoFocusCallback = new FocusResultNotifier();
    }

    /**
     * Opens the back camera and shows its preview on the holder.
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        openDriver(holder, CameraFacing.BACK);
    }

    /**
     * Opens the back camera and shows its preview on the holder.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        openDriver(holder, CameraFacing.BACK);
    }

    /**
     * Opens the first camera with the given facing and shows its preview on the holder.
     */
    public synchronized void openDriver(SurfaceHolder holder, CameraFacing facing) throws IOException {
        OpenCamera theCamera = openCamera;
        if (theCamera == null) {
            theCamera = OpenCameraManager.open(-1, facing == null ? CameraFacing.BACK : facing);
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            openCamera = theCamera;
            CameraHelper.onOpen(theCamera.getCamera());
        }
        Camera camera = theCamera.getCamera();
        if (holder != null) {
            camera.setPreviewDisplay(holder);
        }
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
        }
        try {
            configManager.setDesiredCameraParameters(camera);
        } catch (RuntimeException re) {
            // Driver failed to take the parameters: keep its own.
            SuningLog.e(TAG, "Camera rejected parameters: " + re);
        }
    }

    /**
     * Stops the preview and releases the camera.
     */
    public synchronized void closeDriver() {
        stopPreview();
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
            CameraHelper.onClose();
        }
        torchOn = false;
    }

    public void close() {
        closeDriver();
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    public Camera getCamera() {
        return openCamera == null ? null : openCamera.getCamera();
    }

    public boolean isBackFacing() {
        return openCamera != null && openCamera.getFacing() == CameraFacing.BACK;
    }

    public boolean isFrontFacing() {
        return openCamera != null && openCamera.getFacing() == CameraFacing.FRONT;
    }

    public synchronized void startPreview() {
        if (openCamera != null && !previewing) {
            try {
                openCamera.getCamera().startPreview();
                previewing = true;
            } catch (RuntimeException e) {
                SuningLog.e(TAG, "startPreview failed at" + e.toString());
            }
        }
    }

    public synchronized void stopPreview() {
        if (openCamera != null && previewing) {
            openCamera.getCamera().stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Stops the preview; with paused set, no frame is asked for until setPaused(false).
     */
    public void stopPreview(boolean paused) {
        this.paused = paused;
        stopPreview();
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCaptureMode(boolean captureMode) {
        this.captureMode = captureMode;
    }

    /**
     * Asks for one preview frame, sent to the handler as the given message. Nothing is asked for
     * while paused or in capture mode.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (openCamera != null && previewing && !paused && !captureMode) {
            previewCallback.setHandler(handler, message);
            openCamera.getCamera().setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void requestAutoFocus(Handler handler, int message) {
        if (openCamera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            try {
                openCamera.getCamera().autoFocus(autoFocusCallback);
            } catch (RuntimeException re) {
                SuningLog.e(TAG, "Unexpected exception while focusing: " + re);
            }
        }
    }

    public void turnOnTorch() {
        setTorch(true);
    }

    public void turnOffTorch() {
        setTorch(false);
    }

    public void turnOnFlashLight() {
        setTorch(true);
    }

    public void turnOffFlashLight() {
        setTorch(false);
    }

    public void turnOffFlash() {
        setTorch(false);
    }

    private synchronized void setTorch(boolean on) {
        if (openCamera == null || torchOn == on) {
            return;
        }
        Camera camera = openCamera.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = on;
    }

    /**
     * One zoom step in (true) or out (false), within the camera's zoom range.
     */
    public synchronized void zoom(boolean in) {
        if (openCamera == null) {
            return;
        }
        Camera camera = openCamera.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        int zoom = parameters.getZoom() + (in ? 1 : -1);
        if (zoom < 0 || zoom > parameters.getMaxZoom()) {
            return;
        }
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * The screen's scan frame (screen coordinates), or null before the camera is open or when the
     * screen has no scan frame. The decoder maps it onto the preview frame with the screen size
     * that HPSFacade.init gave it.
     */
    public Rect getPreviewRect() {
        if (configManager.getCameraResolution() == null || !(context instanceof CaptureBaseActivity)) {
            return null;
        }
        Rect framingRect = ((CaptureBaseActivity) context).getFramingRect();
        return framingRect == null ? null : new Rect(framingRect);
    }
}
