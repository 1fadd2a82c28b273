/*
 * Reads the opened camera's orientation and the screen size once, turns them into a display
 * rotation and a preview size, and later writes these into the camera's parameters together with a
 * picture size, flash settings and a focus area. initFromCameraParameters must run before
 * setDesiredCameraParameters, because the second reads the cameraResolution and displayOrientation
 * fields that the first fills in. The preview size comes from findPreviewSize, which wraps
 * findBestPreviewSize with a fallback derived from the screen size. The picture size comes from
 * findClosestSize, which relies on isAspectRatioClose and CameraSizeComparator. Most methods first
 * pass their call to PatchProxy and return early, with the proxy's result where they return one,
 * when that call reports isSupported.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.barcode.zxing.open.CameraFacing;
import com.mivaro.mobile.ebuy.barcode.zxing.open.OpenCamera;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A class which deals with reading, parsing, and setting the camera parameters which are used to
 * configure the camera hardware.
 */
public final class CameraConfigurationManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = CameraConfigurationManager.class.getSimpleName();

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private final Context context;
    /**
     * Screen size in the display's current orientation, width first, set by
     * initFromCameraParameters.
     */
    private Point screenResolution;
    /**
     * Preview size chosen by findPreviewSize; it stays null until initFromCameraParameters runs,
     * so setDesiredCameraParameters depends on that call coming first.
     */
    private Point cameraResolution;
    private String previewFormatString;
    private int previewFormat;
    /**
     * Degrees later given to Camera.setDisplayOrientation, computed from the camera orientation
     * and the display rotation.
     */
    private int displayOrientation;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Reads, one time, values from the camera that are needed by the app.
     */
    void initFromCameraParameters(OpenCamera camera) {
        if (PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 4470, new Class[]{OpenCamera.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getCamera().getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");


        // Converts the Surface rotation constant to degrees. The default branch also accepts raw
        // multiples of 90, so -90 becomes (360 - 90) % 360 = 270, while a value not divisible by
        // 90 is rejected.
        int displayRotation = display.getRotation();
        int displayRotationDegrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                displayRotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                displayRotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayRotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayRotationDegrees = 270;
                break;
            default:
                if (displayRotation % 90 != 0) {
                    throw new IllegalArgumentException("Bad rotation: " + displayRotation);
                } else {
                    displayRotationDegrees = ((360 + displayRotation) % 360);
                }
                break;
        }
        // A front-facing camera's orientation is reversed before it is combined, so 270 becomes
        // (360 - 270) % 360 = 90.
        int cameraOrientation = camera.getOrientation();
        if (camera.getFacing() == CameraFacing.FRONT) {
            cameraOrientation = (360 - cameraOrientation) % 360;
        }
        // Adding 360 keeps the difference non-negative for rotations of 0 to 270. A camera at 90
        // on a display at 0 gives (360 + 90 - 0) % 360 = 90; on a display at 90 it gives 0.
        displayOrientation = (360 + cameraOrientation - displayRotationDegrees) % 360;


        // The width comes from AppUtil.getScreenWidth2, cast to int, and the height comes from the
        // display.
        screenResolution = new Point((int) AppUtil.getScreenWidth2(context), display.getHeight());
        Point screenResolutionForCamera = new Point();
        screenResolutionForCamera.x = screenResolution.x;
        screenResolutionForCamera.y = screenResolution.y;
        // Preview sizes are matched against a landscape size, so a portrait 1080x1920 becomes
        // 1920x1080 here, while screenResolution keeps its original order.
        if (screenResolution.x < screenResolution.y) {
            screenResolutionForCamera.x = screenResolution.y;
            screenResolutionForCamera.y = screenResolution.x;
        }

        cameraResolution = findPreviewSize(parameters, screenResolutionForCamera);
    }

    /**
     * Collects the stored preview size, a matching picture size, the flash settings and a focus
     * area, then commits them all with a single setParameters call. Display orientation is set on
     * the camera directly rather than through the parameters.
     */
    void setDesiredCameraParameters(Camera camera) {
        if (PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 4471, new Class[]{Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);

        // The picture size is matched by aspect ratio to the preview size just set. If the list is
        // null or empty, the camera keeps its current picture size.
        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPictureSizes();
        if (mSupportedPreviewSizes != null && mSupportedPreviewSizes.size() > 0) {
            Camera.Size previewSize = findClosestSize(mSupportedPreviewSizes, parameters.getPreviewSize());
            if (previewSize != null) {
                parameters.setPictureSize(previewSize.width, previewSize.height);
            }
        }

        setFlash(parameters);
        camera.setDisplayOrientation(displayOrientation);
        setFocus(parameters);
        camera.setParameters(parameters);
    }

    /**
     * 设备支持对焦区域时，设置一个偏上方的对焦区域
     *
     * @param parameters
     */
    public static void setFocus(Camera.Parameters parameters) {
        if (PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 4472, new Class[]{Camera.Parameters.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus areas are set only when the device reports at least one; otherwise an error is
        // logged and focusing is left unchanged.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(buildFocusArea(800));
        } else
            SuningLog.e(TAG, "Device does not support focus areas");
    }

    /**
     * Builds one area of weight 1 in the camera's -1000..1000 space. It spans the full width and
     * runs from the top edge down to 200, which is the upper 1200 of the 2000 units, or 60% of the
     * frame.
     */
    private static List<Camera.Area> buildFocusArea(int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width}, null, changeQuickRedirect, true, 4473, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List<Camera.Area>) result.result;
        }

        return Collections.singletonList(new Camera.Area(new Rect(-1000, -1000, 1000, 200), 1));
    }

    /**
     * Sorts the caller's list in place, widest first, then returns the first size whose
     * width/height ratio lies within 0.2 of the target's. If none does, it returns the size with
     * the smallest ratio difference, and the earliest wins a tie. For a 1920x1080 target (1.78),
     * 2048x1536 (1.33) is skipped and 1920x1080 is taken.
     */
    public static Camera.Size findClosestSize(List<Camera.Size> supportPreviewSizes, Camera.Size size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{supportPreviewSizes, size}, null, changeQuickRedirect, true, 4474, new Class[]{List.class, Camera.Size.class}, Camera.Size.class);
        if (result.isSupported) {
            return (Camera.Size) result.result;
        }
        Collections.sort(supportPreviewSizes, new CameraSizeComparator());
        Camera.Size newSize = null;
        float targetAspectRatio = (float) size.width / size.height;

        // An empty list returns null, so callers must check the result, as
        // setDesiredCameraParameters does.
        if (supportPreviewSizes.size() == 0) {
            return null;
        }
        try {
            for (Camera.Size pictureSize : supportPreviewSizes) {
                if (isAspectRatioClose(pictureSize, targetAspectRatio)) {
                    return pictureSize;
                }
            }

            double mindiff = Double.MAX_VALUE;
            for (Camera.Size pictureSize : supportPreviewSizes) {
                float curAspectRatio = (float) pictureSize.width / pictureSize.height;
                if (Math.abs(curAspectRatio - targetAspectRatio) < mindiff) {
                    mindiff = Math.abs(curAspectRatio - targetAspectRatio);
                    newSize = pictureSize;
                }
            }

            if (newSize != null) {
                return newSize;
            }

        } catch (Exception e) {
        }

        // Falls back to the widest size when the search throws or selects nothing.
        return supportPreviewSizes.get(0);
    }

    public static boolean isAspectRatioClose(Camera.Size pictureSize, final float targetRatio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictureSize, new Float(targetRatio)}, null, changeQuickRedirect, true, 4475, new Class[]{Camera.Size.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The tolerance is 0.2 in absolute ratio: 1280x720 (1.78) against 1.6 differs by 0.18 and
        // passes, while against 1.33 it differs by 0.44 and fails.
        return (Math.abs(pictureSize.width / (float) pictureSize.height - targetRatio) <= 0.2);
    }

    /**
     * Orders sizes by width, widest first. Sizes of equal width compare equal, so the stable
     * Collections.sort keeps them in their input order.
     */
    public static class CameraSizeComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
        }

        public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            }

            return lhs.width < rhs.width ? 1 : -1;
        }
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * 找到与显示区合适的相机预览尺寸，如果找不到，就用向下取8的倍数的屏幕尺寸作为预览尺寸。
     */
    private static Point findPreviewSize(Camera.Parameters parameters,
                                         Point screenResolution) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameters, screenResolution}, null, changeQuickRedirect, true, 4476, new Class[]{Camera.Parameters.class, Point.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }

        // When findBestPreviewSize yields nothing, the screen size rounded down to a multiple of 8
        // is used: shifting 1918 right and then left by 3 gives 1912.
        Point bestSize = findBestPreviewSize(parameters, screenResolution);
        if (bestSize == null) {
            int defaultWidth = (screenResolution.x >> 3) << 3;
            int defaultHeight = (screenResolution.y >> 3) << 3;
            bestSize = new Point(defaultWidth, defaultHeight);
        }
        return bestSize;
    }

    /**
     * 与显示区最接近的、合适的相机预览尺寸
     */
    public static Point findBestPreviewSize(Camera.Parameters parameters,
                                            Point screenResolution) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameters, screenResolution}, null, changeQuickRedirect, true, 4477, new Class[]{Camera.Parameters.class, Point.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }

        // With no supported list, the current preview size is used as it is; having neither a list
        // nor a current size is an error.
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes == null) {
            SuningLog.w(TAG, "Device returned no supported preview sizes; using default");
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        // The size listing is built only when logging is enabled.
        if (SuningLog.logEnabled) {
            StringBuilder previewSizesString = new StringBuilder();
            for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
                previewSizesString.append(supportedPreviewSize.width).append('x')
                        .append(supportedPreviewSize.height).append(' ');
            }
            SuningLog.i(TAG, "Supported preview sizes: " + previewSizesString);
        }

        // The ratio is always the long side over the short side, so the orientation of the passed
        // point does not affect it.
        double screenAspectRatio;
        if (screenResolution.x < screenResolution.y) {
            screenAspectRatio = (double) screenResolution.y / (double) screenResolution.x;
        } else {
            screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;
        }

        // Candidates whose long/short ratio differs from the screen's by more than 0.15 are
        // dropped. For a screen at 1.78, 1280x720 (1.78) is kept and 1440x1080 (1.33) is not.
        final double MAX_ASPECT_DISTORTION = 0.15;

        Camera.Size bestSize = null;
        int slargest = 0;
        for (Camera.Size s : supportedPreviewSizes) {
            int width = s.width;
            int height = s.height;
            int size = width * height;
            // Sizes below 480 x 320 = 153600 pixels are ignored.
            if (size < 480 * 320) {
                continue;
            }
            // Each candidate is compared in landscape form, so 720x1280 is treated as 1280x720.
            boolean isCandidatePortrait = width < height;
            int maybeFlippedWidth = isCandidatePortrait ? height : width;
            int maybeFlippedHeight = isCandidatePortrait ? width : height;
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                continue;
            }

            // An exact match returns at once with the camera's own width and height, not the
            // flipped values.
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                Point exactPoint = new Point(width, height);
                SuningLog.i(TAG, "Found preview size exactly matching screen size: " + exactPoint);
                return exactPoint;
            }

            // Resolution is suitable; record the one with max size
            if (size > slargest) {
                bestSize = s;
                slargest = size;
            }
        }

        if (bestSize != null) {
            Point largestSize = new Point(bestSize.width, bestSize.height);
            SuningLog.i(TAG, "Using largest suitable preview size: " + largestSize);
            return largestSize;
        }

        // If no suitable preview size, use the default
        Camera.Size defaultPreview = parameters.getPreviewSize();
        if (defaultPreview == null) {
            throw new IllegalStateException("Parameters contained no preview size!");
        }
        Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
        SuningLog.i(TAG, "No suitable preview sizes, using default: " + defaultSize);

        return defaultSize;
    }

    private void setFlash(Camera.Parameters parameters) {
        if (PatchProxy.proxy(new Object[]{parameters}, this, changeQuickRedirect, false, 4479, new Class[]{Camera.Parameters.class}, Void.TYPE).isSupported) {
            return;
        }
        // Models whose name contains "Behold II" get flash-value 1 and all others get 2;
        // flash-mode is set to off in both cases. These values take effect only when setParameters
        // commits the parameters.
        if (Build.MODEL.contains("Behold II")) {
            parameters.set("flash-value", 1);
        } else {
            parameters.set("flash-value", 2);
        }
        parameters.set("flash-mode", "off");
    }

}
