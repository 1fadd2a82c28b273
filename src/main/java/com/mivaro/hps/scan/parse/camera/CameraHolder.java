/*
 * Keeps camera preview state and turns the on-screen viewfinder into a crop of each preview frame.
 * getFramingRectInPreview scales the rectangle from screen to frame coordinates and clips it to
 * the frame. createSource then crops the frame's luminance to that area.
 */
package com.mivaro.hps.scan.parse.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 相机预览的状态：相机、预览尺寸、屏幕尺寸和取景框。由预览帧（YUV）生成取景框内的亮度数据
 */
public class CameraHolder {

    private Camera camera;
    private Point previewSize;
    private Point screenResolution;
    private Rect rect;

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setPreviewSize(int width, int height) {
        previewSize = new Point(width, height);
    }

    public void setScreenResolution(Point screenResolution) {
        this.screenResolution = screenResolution;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    /**
     * 取景框（屏幕坐标），未设置时为null
     */
    public Rect getViewfinderRect() {
        return rect;
    }

    /**
     * 取景框换算到预览帧上的区域；没有取景框时为整帧
     */
    public Rect getFramingRectInPreview(int width, int height) {
        if (rect == null) {
            return new Rect(0, 0, width, height);
        }
        // A copy, so scaling never changes the stored rectangle.
        Rect frame = new Rect(rect);
        if (screenResolution != null && screenResolution.x > 0 && screenResolution.y > 0) {
            // Each axis scales on its own with integer division: left 270 on a 1080-wide screen
            // over a 1920-wide frame gives 270 * 1920 / 1080 = 480. Without a screen size, the
            // rectangle is taken as frame coordinates.
            frame.left = frame.left * width / screenResolution.x;
            frame.right = frame.right * width / screenResolution.x;
            frame.top = frame.top * height / screenResolution.y;
            frame.bottom = frame.bottom * height / screenResolution.y;
        }
        // 限制在预览帧内
        if (!frame.intersect(0, 0, width, height)) {
            return new Rect(0, 0, width, height);
        }
        return frame;
    }

    /**
     * 由预览帧数据生成取景框内的亮度数据
     */
    public LuminanceSource createSource(byte[] data, int width, int height) {
        Rect frame = getFramingRectInPreview(width, height);
        // The clipped frame keeps the crop inside the image, which PlanarYUVLuminanceSource
        // requires.
        return new PlanarYUVLuminanceSource(data, width, height, frame.left, frame.top,
                frame.width(), frame.height(), false);
    }
}
