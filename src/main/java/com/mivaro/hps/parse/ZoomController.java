/*
 * Turns finder-pattern detections into camera zoom changes so that a code that looks small is
 * magnified. Detection callbacks measure the pixel distance between two finder pattern centres, or
 * estimate it from one pattern's module size, and pass it to adjustZoom. adjustZoom compares that
 * distance with the viewfinder width and, when the code is narrow, picks a larger step from the
 * camera's zoom ratio list and applies it. The callbacks act only when ParserController reports
 * parsing enabled, and adjustZoom does nothing in hint mode; camera parameters are re-read on
 * every call.
 */
package com.mivaro.hps.parse;

import android.graphics.Rect;
import android.hardware.Camera;

import com.mivaro.hps.ResultPoint;
import com.mivaro.hps.ResultPointCallback;
import com.mivaro.hps.finder.FinderPattern2;
import com.mivaro.hps.finder.FinderPatternInfo;
import com.mivaro.hps.util.HpsLog;
import com.mivaro.hps.scan.parse.camera.CameraHolder;

import java.util.List;

public class ZoomController implements ResultPointCallback {

    private final CameraHolder cameraHolder;



    public ZoomController(CameraHolder cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    /**
     * 获取当前设备支持的最大缩放倍数
     *
     * @return 最大缩放倍数，默认1.0
     */
    private float getMaxZoom() {
        // Android lists zoom ratios in hundredths and in ascending order, so the last entry
        // divided by 100 and rounded is the top zoom; a last entry of 350 gives 4.0.
        List<Integer> zoomRatios = getZoomRatios(0);
        if (zoomRatios == null) {
            return 1.0f;
        }
        //设备支持放大的最大倍数
        return Math.round(zoomRatios.get(zoomRatios.size() - 1) / 100.0f);
    }

    /**
     * 根据目标缩放比例，查找支持的缩放步进索引
     *
     * @param targetZoomRatio 要找的zoom倍率
     * @return 查找结果：
     *         成功：缩放步进索引 >= 0
     *         失败：负数错误码
     *              -1: 未找到匹配的缩放比例
     *              -3: 获取缩放比例集合失败
     *              -4: 缩放比例集合为空
     */
    private int findZoomIndex(float targetZoomRatio) {
        List<Integer> zoomRatios = getZoomRatios(targetZoomRatio);

        // 检查获取结果有效性
        if (zoomRatios == null) {
            HpsLog.logError("获取zoom集合失败");
            return -3;
        }
        if (zoomRatios.isEmpty()) {
            HpsLog.logError("获取zoom集合为空");
            return -4;
        }

        // 处理边界情况：1.0倍(原始大小)
        if (targetZoomRatio == 1.0f) {
            return 0;
        }

        // 处理边界情况：最大缩放比例
        if (targetZoomRatio == getMaxZoom()) {
            // This compares against the rounded maximum, so a target equal to the rounded top
            // ratio picks the last step even when the true top ratio differs.
            return zoomRatios.size() - 1;
        }

        // 查找最接近的缩放比例索引
        for (int i = 1; i < zoomRatios.size(); i++) {
            // Returns the first step whose ratio is at or above the target scaled by 100 while the
            // previous one is at or below it; with ratios 100, 150, 200, 300 and a target of 1.8,
            // 180 lies between 150 and 200, so step 2 is returned.
            if ((zoomRatios.get(i) >= targetZoomRatio * 100 &&
                    zoomRatios.get(i - 1) <= targetZoomRatio * 100)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据模块大小自适应调整放大缩小倍数
     *
     * @param moduleSize 模块大小(像素)，用于判断是否需要调整缩放
     */
    private void adjustZoom(int moduleSize) {
        // hint模式下不自动调整缩放
        if (DecoderManager.getInstance().isHintMode()) {
            return;
        }

        // 获取相机取景框矩形
        Rect rect = cameraHolder.getViewfinderRect();
        if (rect == null) {
            return;
        }

        // 计算取景框宽度
        int deltaBox = rect.right - rect.left;

        // 获取相机实例
        Camera camera = cameraHolder.getCamera();
        if (camera == null) {
            return;
        }

        // 获取相机参数
        Camera.Parameters parameters = camera.getParameters();

        // 获取当前缩放步进
        int zoom = parameters.getZoom();
        // df is the current ratio in hundredths, such as 150 for 1.5x, or -1 when the step is past
        // the end of the list.
        float df = getZoomRatio(zoom);

        // 根据模块大小判断是否需要缩放（模块越小越需要放大）
        if (parameters.isZoomSupported() && deltaBox / moduleSize > 5) {
            // Reached only when zoom is supported and the viewfinder width, integer-divided by the
            // passed distance, exceeds 5: a width of 800 with distance 120 gives 6 and zooms,
            // while distance 160 gives 5 and does not. A distance of 0 throws ArithmeticException,
            // which the callers catch and log.
            float ratio;
            if (zoom == 0) {
                ratio = 2f;
            } else {
                // Aims half a unit above the current ratio: df 150 gives 2.0x and df 200 gives
                // 2.5x, while from step 0 the target jumps straight to 2.0x.
                ratio = 0.5f + df / 100f;
            }
            int index = findZoomIndex(ratio);
            // Only a positive step is applied, so step 0 and the negative error codes leave the
            // zoom untouched.
            if (index > 0) {
                parameters.setZoom(index);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 获取指定缩放步进对应的倍率
     *
     * @param zIndex 缩放步进索引
     * @return 对应的缩放倍率，失败返回-1
     */
    private float getZoomRatio(int zIndex) {
        List<Integer> ratios = getZoomRatios(0);
        if (ratios.size() > zIndex) {
            return ratios.get(zIndex);
        }
        return -1;
    }

    /**
     * 获取当前设备支持的所有缩放比例
     *
     * @param value 缩放参数（用于日志记录）
     * @return 缩放比例列表，不支持缩放返回null
     */
    private List<Integer> getZoomRatios(float value) {
        Camera.Parameters parameters = cameraHolder.getCamera().getParameters();
        if (parameters.isZoomSupported()) {
            HpsLog.logDebug("getAllZoomRation = " + value + " " + parameters.getZoomRatios().toString());
            return parameters.getZoomRatios();
        }
        return null;
    }

    @Override
    public void onEvent(int event, int x, int y, int angle) {
        // 未使用的回调方法，保留接口实现
    }

    @Override
    public void onResultPoint(ResultPoint resultPoint) {
        // 未使用的回调方法，保留接口实现
    }

    /**
     * 根据Finder模式信息自适应调整缩放
     *
     * @param finderPatternInfo 包含三个Finder图案的信息
     */
    @Override
    public void onFinderPatternInfo(FinderPatternInfo finderPatternInfo) {
        // Any exception from the zoom path is caught and its message logged instead of propagating
        // to the caller.
        try {
            // 检查是否启用解析
            if (!ParserController.getInstance().isParserEnabled()) {
                return;
            }

            if (finderPatternInfo == null) {
                return;
            }

            // The zero defaults make the positivity check below reject any case where no pair was
            // filled in, such as all three patterns being null.
            float fp1X = 0, fp1Y = 0, fp2X = 0, fp2Y = 0, fp3X = 0, fp3Y = 0;
            FinderPattern2 fp1 = finderPatternInfo.getBottomLeft();
            FinderPattern2 fp2 = finderPatternInfo.getTopLeft();
            FinderPattern2 fp3 = finderPatternInfo.getTopRight();

            // 根据可用图案组合计算坐标
            if (fp2 != null && fp3 != null) {
                // fp2X/fp2Y and fp3X/fp3Y hold whichever two patterns exist, preferring top-left
                // with top-right, then bottom-left with top-right, then bottom-left with top-left.
                fp3X = fp3.getX();
                fp3Y = fp3.getY();
                fp2X = fp2.getX();
                fp2Y = fp2.getY();
            } else if (fp1 != null && fp3 != null) {
                fp2X = fp1.getX();
                fp2Y = fp1.getY();
                fp3X = fp3.getX();
                fp3Y = fp3.getY();
            } else if (fp1 != null && fp2 != null) {
                fp2X = fp1.getX();
                fp2Y = fp1.getY();
                fp3X = fp2.getX();
                fp3Y = fp2.getY();
            } else if (fp1 == null && fp2 == null && fp3 == null) {
                // 所有图案都为空，不调整
            } else if (fp1 != null || fp2 != null || fp3 != null) {
                // 只有一个图案，根据模块大小估算距离
                int deltaBox;
                if (fp1 != null) {
                    // The cast binds before the multiplication, so the module size is truncated
                    // first: 3.7 becomes 3, and the passed distance is 531.
                    deltaBox = (int) fp1.getEstimatedModuleSize() * 177;
                } else if (fp2 != null) {
                    deltaBox = (int) fp2.getEstimatedModuleSize() * 177;
                } else {
                    deltaBox = (int) fp3.getEstimatedModuleSize() * 177;
                }
                adjustZoom(deltaBox);
                return;
            }

            // 计算两个图案之间的距离并调整缩放
            if (fp3X > 0 && fp3Y > 0 && fp2X > 0 && fp2Y > 0) {
                // Euclidean distance between the two centres: (100,100) and (400,500) give 300² +
                // 400² = 250000, whose root, 500, is passed on truncated to an int.
                float dA = Math.abs(fp3X - fp2X) * Math.abs(fp3X - fp2X);
                dA += Math.abs(fp3Y - fp2Y) * Math.abs(fp3Y - fp2Y);
                double dB = Math.sqrt(dA);
                adjustZoom((int) dB);
            }
        } catch (Exception e) {
            HpsLog.logError(e.getMessage());
        }
    }

    /**
     * 根据Finder模式列表自适应调整缩放
     *
     * @param finderPatternList Finder模式列表
     */
    @Override
    public void onFinderPatterns(List<FinderPattern2> finderPatternList) {
        try {
            // 检查是否启用解析
            if (!ParserController.getInstance().isParserEnabled()) {
                return;
            }

            // Only the first two list entries are measured; any further patterns are ignored.
            if (finderPatternList != null && finderPatternList.size() > 1) {
                // 使用前两个Finder图案计算距离
                ResultPoint element1 = finderPatternList.get(0);
                ResultPoint element2 = finderPatternList.get(1);

                if (element1 != null && element2 != null) {
                    float element1X = element1.getX();
                    float element1Y = element1.getY();
                    float element2X = element2.getX();
                    float element2Y = element2.getY();

                    if (element2X > 0 && element2Y > 0 && element1X > 0 && element1Y > 0) {
                        float dA = Math.abs(element2X - element1X) * Math.abs(element2X - element1X);
                        dA += Math.abs(element2Y - element1Y) * Math.abs(element2Y - element1Y);
                        double dB = Math.sqrt(dA);
                        adjustZoom((int) dB);
                    }
                }
            } else if (finderPatternList != null && !finderPatternList.isEmpty()) {
                // 只有一个Finder图案，根据模块大小估算距离
                int deltaBox = (int) finderPatternList.get(0).getEstimatedModuleSize() * 177;
                // The same single-pattern estimate as in onFinderPatternInfo, with the module size
                // truncated before it is multiplied by 177.
                adjustZoom(deltaBox);
            }
        } catch (Exception e) {
            HpsLog.logError(e.getMessage());
        }
    }
}
