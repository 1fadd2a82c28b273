/*
 * Holds process-wide scan state behind a lazily created singleton: the decode environment, the
 * scan config and one CameraHolder. The forwarding setters pass the viewfinder rectangle, preview
 * size and screen resolution to that holder, and getSourceFactory hands it out.
 */
package com.mivaro.hps.parse;

import android.graphics.Point;
import android.graphics.Rect;

import com.mivaro.hps.entrance.ScanConfig;
import com.mivaro.hps.scan.parse.camera.CameraHolder;
import com.mivaro.hps.scan.parse.env.CreditCheckResult;

/**
 * 解码的共享设置：环境、配置、取景框、预览和屏幕尺寸
 */
public class DecoderManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DecoderManager instance;

    /**
     * Created once with the manager, so every caller of getSourceFactory shares the same holder
     * and its settings.
     */
    private final CameraHolder cameraHolder = new CameraHolder();
    private CreditCheckResult creditCheckResult;
    private ScanConfig config;

    public static DecoderManager getInstance() {
        if (instance == null) {
            synchronized (DecoderManager.class) {
                if (instance == null) {
                    instance = new DecoderManager();
                }
            }
        }
        return instance;
    }

    public void setCreditCheckResult(CreditCheckResult creditCheckResult) {
        this.creditCheckResult = creditCheckResult;
    }

    public CreditCheckResult getCreditCheckResult() {
        return creditCheckResult;
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }

    /**
     * hint模式下不自动调整缩放
     */
    public boolean isHintMode() {
        // False until a config has been set.
        return config != null && config.isHintMode();
    }

    public void setRect(Rect rect) {
        cameraHolder.setRect(rect);
    }

    public void setPreviewSize(int width, int height) {
        cameraHolder.setPreviewSize(width, height);
    }

    public void setScreenResolution(Point screenResolution) {
        cameraHolder.setScreenResolution(screenResolution);
    }

    /**
     * 预览帧亮度数据的来源（也是缩放控制使用的相机）
     */
    public CameraHolder getSourceFactory() {
        return cameraHolder;
    }
}
