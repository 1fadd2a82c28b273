/*
 * Finds a QR symbol in a binarized BitMatrix and turns it into one or more sampled module grids.
 * detect first locates the three finder patterns, which also stores the hint's point callback in a
 * static field that later searches reuse. detectFromInfo then estimates module size in two ways
 * and derives candidate symbol sides from the distances between finder centers. For each candidate
 * version, processFinderPatternInfo places the alignment pattern, builds a perspective transform
 * and samples the grid. Each candidate that samples adds a DetectorResult; if none does, a
 * FormatException is raised.
 */
package com.mivaro.hps.finder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.mivaro.hps.ResultErrorInfo;
import com.mivaro.hps.ResultPoint;
import com.mivaro.hps.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.mivaro.hps.imaging.DetectorResult;
import com.mivaro.hps.imaging.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.mivaro.hps.util.HpsLog;
import com.mivaro.hps.parse.ParserController;
import com.google.zxing.qrcode.decoder.Version;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <p>在图像中的二维码检测.</p>
 */
public class Detector {

    /**
     * Passed to each PatchProxy.proxy call in the outer class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Binarized source image. The run measurements, the region searches and grid sampling all read
     * it, and search windows are clamped to its width and height.
     */
    private final BitMatrix image;

    /**
     * Static, so it is shared by every Detector instance and is overwritten by each
     * findFinderPatterns call. It is null when hints are null or hold no callback, and each use
     * below checks for null first.
     */
    private static ResultPointCallback resultPointCallback;

    public Detector(BitMatrix image) {
        this.image = image;

    }

    // 返回四个浮点中的最大值
    private static final float maxOfFour(float a, float b, float c, float d) {
        // When the patch proxy reports the call as supported, its boxed result replaces the local
        // computation. The same guard opens most methods below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(a), new Float(b), new Float(c), new Float(d)}, null, changeQuickRedirect, true, 1096, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return Math.max(Math.max(Math.max(a, b), c), d);
    }

    /**
     * <p>从图像中探测定位图形并返回Result。</p>
     *
     * @param hints 检测过程的可选hint
     * @return {@link DetectorResult}封装的结果
     * @throws NotFoundException 如果未发现二维码.
     */
    public final List<com.mivaro.hps.imaging.DetectorResult> detect(Map<DecodeHintType, ?> hints) throws NotFoundException {
        // findFinderPatterns must run before detectFromInfo, because it sets the shared callback
        // that the alignment searches and the transform steps report to.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hints}, this, changeQuickRedirect, false, 1106, new Class[]{Map.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        FinderPatternInfo findFinderPatterns = findFinderPatterns(hints);
        return detectFromInfo(findFinderPatterns);
    }

    /**
     * Lets the checked NotFoundException and FormatException thrown below escape without being
     * declared, so callers of detect can receive a FormatException that detect's signature does
     * not list.
     */
    @SneakyThrows
    public final List<com.mivaro.hps.imaging.DetectorResult> detectFromInfo(FinderPatternInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1108, new Class[]{FinderPatternInfo.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<com.mivaro.hps.imaging.DetectorResult> ret = new ArrayList<>();
        FinderPattern2 topLeft = info.getTopLeft();
        FinderPattern2 topRight = info.getTopRight();
        FinderPattern2 bottomLeft = info.getBottomLeft();
        // First estimate: [0] comes from black-white-black runs measured along the top-left to
        // top-right line, and [1] from runs along the top-left to bottom-left line.
        float[] moduleSize = computeModuleSizes(topLeft, topRight, bottomLeft);
        // Less than one pixel per module cannot be sampled. VERSION_ERROR is recorded with the
        // parser controller before the throw.
        if (moduleSize[0] < 1.0f || moduleSize[1] < 1.0f) {
            reportError(ResultErrorInfo.ParserError.VERSION_ERROR);
            throw NotFoundException.getNotFoundInstance();
        }

        // Second estimate, taken from the finder patterns' own sizes: horizontal is the mean of
        // the top-left and top-right estimated sizes, vertical the mean of the top-left and
        // bottom-left top-to-bottom sizes.
        float[] moduleSize2 = {(topLeft.getEstimatedModuleSize() + topRight.getEstimatedModuleSize()) / 2.0f, (topLeft.getTopToBottomModuleSize() + bottomLeft.getTopToBottomModuleSize()) / 2.0f};
        if (moduleSize2[0] < 1.0f || moduleSize2[1] < 1.0f) {
            reportError(ResultErrorInfo.ParserError.VERSION_ERROR);
            throw NotFoundException.getNotFoundInstance();
        }

        HpsLog.logDebug("moduleSize:" + Arrays.toString(moduleSize) + " moduleSize2:" + Arrays.toString(moduleSize2));

        // Either call returns null when the axes disagree or neither axis gives a valid side.
        // selectDimensions drops null results and merges two estimates that agree.
        DimensionInfo[] dimension = computeDimensions(topLeft, topRight, bottomLeft, moduleSize);
        DimensionInfo[] dimension2 = computeDimensions(topLeft, topRight, bottomLeft, moduleSize2);
        List<DimensionInfo[]> dimension3 = selectDimensions(dimension, dimension2);
        HpsLog.logDebug("dimension:" + Arrays.toString(dimension) + " dimension2:" + Arrays.toString(dimension2) + " dimension3:" + Arrays.toString(dimension3.toArray()));

        // Each entry holds the horizontal DimensionInfo at index 0 and the vertical one at index
        // 1.
        for (DimensionInfo[] dimensions : dimension3) {
            if (dimensions == null || dimensions[0] == null || dimensions[1] == null) {
                continue;
            }

            try {
                // A side of 4N+17 maps to version N, so 25 gives version 2. Sides outside the
                // table make this throw, and the catch below logs that and moves to the next
                // candidate.
                Version version = Version.getProvisionalVersionForDimension(dimensions[0].dimension);
                Version version2 = Version.getProvisionalVersionForDimension(dimensions[1].dimension);
                com.mivaro.hps.imaging.DetectorResult result;
                // When the axes imply different versions, for example 25 and 29, both versions 2
                // and 3 are tried with the same pair. processFinderPatternInfo then recomputes the
                // module size of whichever axis does not match.
                if (version.getVersionNumber() != version2.getVersionNumber()) {
                    result = processFinderPatternInfo(topLeft, topRight, bottomLeft, version, new DimensionInfo[]{dimensions[0], dimensions[1]});
                    if (result != null) {
                        ret.add(result);
                    }

                    result = processFinderPatternInfo(topLeft, topRight, bottomLeft, version2, new DimensionInfo[]{dimensions[0], dimensions[1]});
                    if (result != null) {
                        ret.add(result);
                    }
                } else {
                    result = processFinderPatternInfo(topLeft, topRight, bottomLeft, version, dimensions);
                    if (result != null) {
                        ret.add(result);
                    }
                }
            } catch (Exception e) {
                // A failure on one candidate is only logged, so the remaining candidates are still
                // tried.
                HpsLog.logException(e);
            }
        }

        // Also reached when selectDimensions returned an empty list or every candidate returned
        // null.
        if (ret.isEmpty()) {
            throw FormatException.getFormatInstance();
        }

        return ret;
    }

    /**
     * The error is recorded in the ParserController singleton even when a later candidate
     * succeeds.
     */
    private void reportError(ResultErrorInfo.ParserError errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 1095, new Class[]{ResultErrorInfo.ParserError.class}, Void.TYPE).isSupported) {
            return;
        }

        ParserController.getInstance().recordError(errorCode);
    }

    /**
     * Euclidean distance truncated toward zero: points 3 and 4 apart give 5, and a 1.5/1.5 offset
     * gives 2.12, which becomes 2. Only adjustAlignmentPattern uses it.
     */
    private static int calculateDistance(ResultPoint a, ResultPoint b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 1094, new Class[]{ResultPoint.class, ResultPoint.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        double dx = a.getX() - b.getX();
        double dy = a.getY() - b.getY();
        return (int) Math.sqrt(dx * dx + (dy * dy));
    }

    /**
     * The GridSampler singleton does the sampling. processFinderPatternInfo passes the same value
     * for dimension and alignDimension, so the sampled grid is square.
     */
    private static BitMatrix sampleGrid(BitMatrix bits, PerspectiveTransform t, int dimension, int alignDimension) throws NotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bits, t, new Integer(dimension), new Integer(alignDimension)}, null, changeQuickRedirect, true, 1100, new Class[]{BitMatrix.class, PerspectiveTransform.class, Integer.TYPE, Integer.TYPE}, BitMatrix.class);
        if (proxyResult.isSupported) {
            return (BitMatrix) proxyResult.result;
        }

        return GridSampler.getInstance().sampleGrid(bits, dimension, alignDimension, t);
    }

    private static PerspectiveTransform createTransform(ResultPoint topLeft,
                                                        ResultPoint topRight, ResultPoint bottomLeft, ResultPoint alignment, int dimension, int alignDimension) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight, bottomLeft, alignment, new Integer(dimension), new Integer(alignDimension)}, null, changeQuickRedirect, true, 1099, new Class[]{ResultPoint.class, ResultPoint.class, ResultPoint.class, ResultPoint.class, Integer.TYPE, Integer.TYPE}, PerspectiveTransform.class);
        if (proxyResult.isSupported) {
            return (PerspectiveTransform) proxyResult.result;
        }

        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightAlignmentX;
        float sourceBottomRightAlignmentY;
        // Finder centers sit 3.5 modules in from the symbol edges, so the far centers lie at side
        // minus 3.5. For side 25 that is 21.5.
        float dimMinusThree = (float) dimension - 3.5f;
        float alignDimMinusThree = (float) alignDimension - 3.5f;
        // With an alignment pattern, the fourth source point is its grid center, three modules
        // further in: 18.5 for side 25. Without one, the image point is the parallelogram
        // completion of the three finder centers, mapped to the far corner center.
        if (alignment != null) {
            bottomRightX = alignment.getX();
            bottomRightY = alignment.getY();
            sourceBottomRightAlignmentX = dimMinusThree - 3.0f;
            sourceBottomRightAlignmentY = sourceBottomRightAlignmentX;
        } else {
            bottomRightX = (topRight.getX() - topLeft.getX()) + bottomLeft.getX();
            bottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            sourceBottomRightAlignmentX = dimMinusThree;
            sourceBottomRightAlignmentY = alignDimMinusThree;
        }

        // Source grid quad, then destination image quad, both listed as top-left, top-right,
        // bottom-right, bottom-left.
        return PerspectiveTransform.quadrilateralToQuadrilateral(3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRightAlignmentX, sourceBottomRightAlignmentY, 3.5f, alignDimMinusThree, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRightX, bottomRightY, bottomLeft.getX(), bottomLeft.getY());
    }

    // 返回四个浮点中的最小值
    private static final float minOfFour(float a, float b, float c, float d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(a), new Float(b), new Float(c), new Float(d)}, null, changeQuickRedirect, true, 1097, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return Math.min(Math.min(Math.min(a, b), c), d);
    }

    private DetectorResult processFinderPatternInfo(FinderPattern2 topLeft,
                                                    FinderPattern2 topRight, FinderPattern2 bottomLeft, Version version, DimensionInfo[] dimensions) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight, bottomLeft, version, dimensions}, this, changeQuickRedirect, false, 1092, new Class[]{FinderPattern2.class, FinderPattern2.class, FinderPattern2.class, Version.class, DimensionInfo[].class}, DetectorResult.class);
        if (proxyResult.isSupported) {
            return (DetectorResult) proxyResult.result;
        }

        // A version N symbol has 4N+17 modules per side, so version 2 gives 25.
        int dimension = (version.getVersionNumber() * 4) + 17;

        DimensionInfo dimensionX = dimensions[0];
        float fxModuleSize = dimensionX.getModuleSize();
        // Finder centers are side minus 7 modules apart. If this axis implied another side, its
        // module size is rederived for the version's side: 180 px between centers at version 2
        // gives 180/18 = 10 px.
        if (dimensionX.dimension != dimension) {
            fxModuleSize = dimensionX.distance / (dimension - 7.0f);
        }

        DimensionInfo dimensionY = dimensions[1];
        float fyModuleSize = dimensionY.getModuleSize();
        if (dimensionY.dimension != dimension) {
            // 根据版本对应的尺寸和fp中心点间的距离重新计算模块尺寸
            fyModuleSize = dimensionY.distance / (dimension - 7.0f);
        }

        HpsLog.logDebug("provisionalVersion:" + version.getVersionNumber());
        // 设置辅助定位图形的估计
        float bottomRightX;
        float bottomRightY;
        // Equals dimension minus 7, for example 18 for version 2. It is only needed inside the
        // alignment branch.
        int modulesBetweenFPCenters = version.getDimensionForVersion() - 7; // 两个fp中心点之间的模块数量
        HpsLog.logDebug("modulesBetweenFPCenters:" + modulesBetweenFPCenters);
        FinderPattern alignmentPattern = null;

        // A version with no alignment centers skips this branch. alignmentPattern then stays null,
        // and the transform falls back to parallelogram completion.
        if (version.getAlignmentPatternCenters().length > 0) {
            // 由三个定位图形推算右下角，再按比例向左上修正，得到辅助定位图形的估计位置
            float correctionToTopLeft;
            // Bottom-right is estimated as top-right minus top-left plus bottom-left, which
            // assumes the three centers form a parallelogram.
            bottomRightX = (topRight.getX() - topLeft.getX()) + bottomLeft.getX();
            HpsLog.logDebug("bottomRightX:" + bottomRightX);
            bottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            HpsLog.logDebug("bottomRightY:" + bottomRightY);
            if (resultPointCallback != null) {
                resultPointCallback.onResultPoint(new ResultPoint(bottomRightX, bottomRightY, 2));
            }
            // The alignment center lies 3 modules short of the bottom-right corner center. With 18
            // modules between centers the factor is 1 - 3/18 = 0.833, so top-left x 100 and corner
            // x 280 place the estimate at 100 + 0.833*180 = 250.
            correctionToTopLeft = 1.0f - (3.0f / (float) modulesBetweenFPCenters);
            HpsLog.logDebug("correctionToTopLeft:" + correctionToTopLeft);
            float estAlignmentX = topLeft.getX() + (correctionToTopLeft * (bottomRightX - topLeft.getX()));
            HpsLog.logDebug("estAlignmentX:" + estAlignmentX);
            float estAlignmentY = topLeft.getY() + (correctionToTopLeft * (bottomRightY - topLeft.getY()));
            HpsLog.logDebug("estAlignmentY:" + estAlignmentY);
            if (resultPointCallback != null) {
                resultPointCallback.onResultPoint(new ResultPoint(estAlignmentX, estAlignmentY, 2));
            }
            // Angle of the top edge measured as atan(dx/dy), made non-negative. A level edge gives
            // dy 0 and an infinite ratio, so 90 degrees. A 45 degree tilt gives dx equal to dy, so
            // 45.
            double angle = Math.toDegrees(Math.atan((topLeft.getX() - topRight.getX()) / (topLeft.getY() - topRight.getY())));
            angle = Math.abs(angle);

            // 以下取值的结果未被使用
            topLeft.getX();
            topRight.getX();
            topLeft.getX();
            topLeft.getY();
            bottomLeft.getY();
            topLeft.getY();

            // The ratio peaks at 1 when the remainder is 45 and falls linearly to 0 at 0 or 90. A
            // remainder of 60 gives 1 - 15/45 = 0.667. A NaN angle, from coincident points, fails
            // the test and stays 0.
            double angleScaleRatio = 0d;
            double inter = angle % 90d;
            if (inter > 0) {
                angleScaleRatio = 1d - Math.abs(inter - 45) / 45d;
                // Rounded half-up to three decimals, so 0.6666 becomes 0.667.
                angleScaleRatio = new BigDecimal(angleScaleRatio).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            HpsLog.logDebug("图片旋转比例:" + angleScaleRatio + " 角度:" + angle + " inter:" + inter);
            // Only when the parser controller asks for it, a wider candidate search runs over the
            // bounding box of the four corners padded by four modules. Its candidates are written
            // to the debug log, and a NotFoundException is logged and ignored.
            if (ParserController.getInstance().shouldSkipParse()) {
                try {
                    // Padding example: smallest x 100 with a 10 px module gives left 60. The right
                    // and bottom edges are padded the same way.
                    float left = minOfFour(topLeft.getX(), topRight.getX(),
                            bottomLeft.getX(), bottomRightX) - 4.0f * fxModuleSize;
                    float top = minOfFour(topLeft.getY(), topRight.getY(),
                            bottomLeft.getY(), bottomRightY) - 4.0f * fyModuleSize;
                    float right = maxOfFour(topLeft.getX(), topRight.getX(),
                            bottomLeft.getX(), bottomRightX) + 4.0f * fxModuleSize;
                    float bottom = maxOfFour(topLeft.getY(), topRight.getY(),
                            bottomLeft.getY(), bottomRightY) + 4.0f * fyModuleSize;
                    // The right and bottom coordinates go into the width and height slots;
                    // findAlignmentsInRegion turns them back into extents by subtracting left and
                    // top.
                    List<FinderPattern> patternList = findAlignmentsInRegion(angleScaleRatio, fxModuleSize,
                            fyModuleSize, (int) left, (int) top, (int) right, (int) bottom, version.getVersionNumber());

                    if (patternList != null && !patternList.isEmpty()) {
                        HpsLog.logDebug("alignmentPattern:" + patternList);
                    }
                } catch (NotFoundException nfe) {
                    HpsLog.logException("error", nfe);
                }
            }

            //用一个初步的估计得到一个简要的结果。
            for (int i = 4; i <= 16; i <<= 1) { // 搜索范围依次为4、8、16倍模块尺寸
                // The first window that finds a pattern ends the loop. If the 16-module window
                // also throws, alignmentPattern stays null and adjustAlignmentPattern supplies the
                // estimate.
                try {
                    alignmentPattern =
                            findAlignmentInRegion(angleScaleRatio, fxModuleSize, fyModuleSize, Math.round(estAlignmentX), Math.round(estAlignmentY), i, version.getVersionNumber());
                    HpsLog.logDebug("alignmentPattern:" + alignmentPattern);
                    if (resultPointCallback != null) {
                        resultPointCallback.onResultPoint(new ResultPoint(alignmentPattern.getX(), alignmentPattern.getY(), 4));
                    }
                    break;
                } catch (NotFoundException re) {
                    HpsLog.logException("error", re);
                    // try next round
                }
            }
            // 校验找到的辅助定位图形，未找到或偏差过大时改用估计位置
            alignmentPattern = adjustAlignmentPattern(topLeft, topRight, bottomLeft,
                    new ResultPoint(estAlignmentX, estAlignmentY), alignmentPattern);
        }

        try {

            // The version's side is passed as both the width and the height of the grid.
            PerspectiveTransform transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension, dimension);
            BitMatrix bits = sampleGrid(image, transform, dimension, dimension);
            HpsLog.logDebug("BitMatrix:" + bits);
            ResultPoint[] points;
            // adjustAlignmentPattern's own code never returns null, so this branch is reached when
            // the version has no alignment centers. Then only three points are returned and
            // NOT_FOUND_ALIGNMENT_PATTERN is recorded.
            if (alignmentPattern == null) {
                points = new ResultPoint[]{bottomLeft, topLeft, topRight};
                reportError(ResultErrorInfo.ParserError.NOT_FOUND_ALIGNMENT_PATTERN);
            } else {
                points = new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
            }
            return new DetectorResult(bits, points);
        } catch (NotFoundException e) {
            // A sampling failure yields null, and detectFromInfo skips null results.
            return null;
        }
    }

    private FinderPattern adjustAlignmentPattern(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint estAlignmentPoint, FinderPattern alignmentPattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight, bottomLeft, estAlignmentPoint, alignmentPattern}, this, changeQuickRedirect, false, 1093, new Class[]{ResultPoint.class, ResultPoint.class, ResultPoint.class, ResultPoint.class, FinderPattern.class}, FinderPattern.class);
        if (proxyResult.isSupported) {
            return (FinderPattern) proxyResult.result;
        }

        // Truncated pixel distances along the top edge, the left edge and the diagonal.
        double ltToRt = calculateDistance(topLeft, topRight);
        double ltToLb = calculateDistance(topLeft, bottomLeft);
        double lbToRt = calculateDistance(bottomLeft, topRight);

        // Pythagorean gap: for an undistorted square the diagonal equals sqrt(a^2+b^2), so diff is
        // near zero. Edges of 180 and 180 with a diagonal of 250 give 254.56 - 250 = 4.56.
        double diff = Math.sqrt(Math.pow(ltToRt, 2) + Math.pow(ltToLb, 2)) - lbToRt;

        if (alignmentPattern != null) {
            // 找到的结果与估计位置的距离，与斜边差值的2.4倍进行比较。
            double spare = calculateDistance(estAlignmentPoint, alignmentPattern);
            HpsLog.logDebug("lt2rt:" + Math.pow(ltToRt, 2) + "  " + ltToRt + " lt2lb:" + ltToLb + " lb2rt:" + lbToRt + "斜边差值：" + diff + " 辅助点差值：" + spare);
            // The found pattern is kept only when it lies closer to the estimate than 2.4 times
            // |diff|. With diff 4.56 the limit is 10.9 px, so 8 px is kept and 12 px is not. When
            // diff is 0, nothing passes.
            if (spare < 2.4f * Math.abs(diff)) {
                return alignmentPattern;
            }
        }

        // Fallback point: the estimate with x reduced by diff and y unchanged, with 0 as the third
        // constructor argument. For example, x 250 with diff 4.56 gives 245.44.
        return new FinderPattern(estAlignmentPoint.getX() - (float) diff, estAlignmentPoint.getY(), 0.0f);
    }

    public final float[] computeModuleSizes(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight, bottomLeft}, this, changeQuickRedirect, false, 1109, new Class[]{ResultPoint.class, ResultPoint.class, ResultPoint.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }

        // Index 0 is the module size along the top edge and index 1 along the left edge;
        // detectFromInfo and computeDimensions rely on that order.
        return new float[]{calculateModuleSize(topLeft, topRight), calculateModuleSize(topLeft, bottomLeft)};
    }

    private static DimensionInfo[] computeDimensions(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, final float[] moduleSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight, bottomLeft, moduleSize}, null, changeQuickRedirect, true, 1101, new Class[]{ResultPoint.class, ResultPoint.class, ResultPoint.class, float[].class}, DimensionInfo[].class);
        if (proxyResult.isSupported) {
            return (DimensionInfo[]) proxyResult.result;
        }

        float horizontalPixel = ResultPoint.distance(topLeft, topRight);
        float horizontalModuleSize = moduleSize[0];
        // Module size is at least 1 here, because detectFromInfo rejects smaller values before
        // calling. The quotient is the number of modules between the two centers.
        float horizontalDimension = horizontalPixel / horizontalModuleSize;

        HpsLog.logDebug("left 2 right 距离:" + horizontalPixel);

        float verticalPixel = ResultPoint.distance(topLeft, bottomLeft);
        float verticalModuleSize = moduleSize[1];
        float verticalDimension = verticalPixel / verticalModuleSize;

        HpsLog.logDebug("top 2 bottom 距离:" + verticalPixel);

        int horizontalR = Math.round(horizontalDimension);
        int verticalR = Math.round(verticalDimension);

        // Adding 7 covers the 3.5 modules from each center to its edge: 180 px at 10 px per module
        // gives 18 + 7 = 25.
        int horizontalDimensionInt = horizontalR + 7;
        int verticalDimensionInt = verticalR + 7;

        // Axes differing by more than 4 modules, such as 25 and 33, are treated as not belonging
        // to one symbol.
        if (Math.abs(horizontalDimensionInt - verticalDimensionInt) > 4) {
            return null;
        }

        DimensionInfo horizontalInfo = createDimensionInfo(horizontalDimensionInt, horizontalPixel);
        DimensionInfo verticalInfo = createDimensionInfo(verticalDimensionInt, verticalPixel);

        if (horizontalInfo == null && verticalInfo == null) {
            return null;
        }

        // An axis whose side was invalid borrows the other axis's info, so both slots are non-null
        // whenever the result is non-null.
        return new DimensionInfo[]{horizontalInfo != null ? horizontalInfo : verticalInfo, verticalInfo != null ? verticalInfo : horizontalInfo};
    }

    /**
     * Returns one entry when both estimates exist and agree on both sides, comparing sides only
     * and not module sizes. Otherwise the second estimate comes first, then the first. A null
     * estimate is left out, so two nulls give an empty list.
     */
    public static List<DimensionInfo[]> selectDimensions(DimensionInfo[] dimension, DimensionInfo[] dimension2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dimension, dimension2}, null, changeQuickRedirect, true, 1098, new Class[]{DimensionInfo[].class, DimensionInfo[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<DimensionInfo[]> dimensionInfoList = new ArrayList<>();

        if (dimension != null && dimension2 != null && dimension[0].dimension == dimension2[0].dimension && dimension[1].dimension == dimension2[1].dimension) {
            dimensionInfoList.add(dimension);
        } else {
            if (dimension2 != null) {
                dimensionInfoList.add(dimension2);
            }
            if (dimension != null) {
                dimensionInfoList.add(dimension);
            }
        }

        return dimensionInfoList;
    }

    /**
     * Snaps a side to the nearest valid 4N+1 value: remainder 0 adds one (24 to 25), remainder 2
     * subtracts one (26 to 25), and remainder 3 is invalid and returns null (27). The moduleSize
     * argument receives the pixel distance between centers.
     */
    private static DimensionInfo createDimensionInfo(int defaultDimension, float moduleSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(defaultDimension), new Float(moduleSize)}, null, changeQuickRedirect, true, 1102, new Class[]{Integer.TYPE, Float.TYPE}, DimensionInfo.class);
        if (proxyResult.isSupported) {
            return (DimensionInfo) proxyResult.result;
        }

        int remainder = defaultDimension & 3;
        switch (remainder) {
            case 0:
                defaultDimension++;
                break;
            case 2:
                defaultDimension--;
                break;
            case 3:
                defaultDimension = -1;
                break;
        }

        if (defaultDimension > 0) {
            // The stored module size is the distance over the modules between centers: 180/(25-7)
            // = 10. The raw distance is kept for later recomputation.
            return new DimensionInfo(defaultDimension, moduleSize / (defaultDimension - 7), moduleSize);
        }

        return null;
    }

    public FinderPatternInfo findFinderPatterns(Map<DecodeHintType, ?> hints) throws NotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hints}, this, changeQuickRedirect, false, 1107, new Class[]{Map.class}, FinderPatternInfo.class);
        if (proxyResult.isSupported) {
            return (FinderPatternInfo) proxyResult.result;
        }

        // The callback must be stored before the finder runs, because later alignment searches
        // read the static field instead of the hints.
        resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternInfo fpi = new FinderPatternFinder2(image, resultPointCallback).find(hints);
        if (resultPointCallback != null) {
            // The finder info is also handed to the callback once the search has found it.
            resultPointCallback.onFinderPatternInfo(fpi);
        }

        return fpi;
    }

    private float calculateModuleSize(ResultPoint topLeft,
                                      ResultPoint topRight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topLeft, topRight}, this, changeQuickRedirect, false, 1103, new Class[]{ResultPoint.class, ResultPoint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        // 从两个方向分别测量穿过定位图形的长度（约7个模块），再取平均。
        float startX = topLeft.getX();
        float startY = topLeft.getY();
        float endX = topRight.getX();
        float endY = topRight.getY();
        // Each call measures across one finder pattern through its center, about 7 modules. One
        // starts from the first point and one from the second, so two patterns are measured.
        float result = estimateModuleSize((int) startX, (int) startY, (int) endX, (int) endY);
        float result2 = estimateModuleSize((int) endX, (int) endY, (int) startX, (int) startY);
        // If one measurement failed the other alone is used (7 modules). If both failed the result
        // is NaN.
        if (Float.isNaN(result)) {
            return result2 / 7.0f;
        }
        if (Float.isNaN(result2)) {
            return result / 7.0f;
        }
        //两个估计值的平均值
        return (result + result2) / 14.0f;
    }

    /**
     * Measures from the center toward the target and then away from it. Each half crosses the
     * black core, the white ring, the black ring and stops at the outer white, about 3.5 modules.
     * The sum minus one for the shared center pixel spans the pattern: at 10 px per module, 35 +
     * 35 - 1 = 69.
     */
    private float estimateModuleSize(int startX, int startY, int endX, int endY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(endX), new Integer(endY)}, this, changeQuickRedirect, false, 1104, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        // 先沿起点到终点方向测量黑白黑的长度，再沿相反方向测量（超出图像时按比例截断），两者相加。
        float originSize = sizeOfBlackWhiteRun(startX, startY, endX, endY);

        // Mirror of the end point through the start. Start 100 with end 300 gives -100, so the run
        // is cut at x 0 and scaled by 100/200 = 0.5, and y moves only half as far.
        int realEndX = startX - (endX - startX);
        float scaleX = 1.0f;
        if (realEndX < 0) {
            scaleX = (float) startX / (float) (startX - realEndX);
            realEndX = 0;
        } else if (realEndX >= image.getWidth()) {
            scaleX = (float) (image.getWidth() - 1 - startX) / (float) (realEndX - startX);
            realEndX = image.getWidth() - 1;
        }

        int realEndY = (int) (startY - (endY - startY) * scaleX);

        float scaleY = 1.0f;
        if (realEndY < 0) {
            scaleY = (float) startY / (float) (startY - realEndY);
            realEndY = 0;
        } else if (realEndY >= image.getHeight()) {
            scaleY = (float) (image.getHeight() - 1 - startY) / (float) (realEndY - startY);
            realEndY = image.getHeight() - 1;
        }

        // Applies the vertical clipping factor to x as well, so the shortened reverse run keeps
        // the original direction.
        realEndX = (int) (startX + (realEndX - startX) * scaleY);
        originSize += sizeOfBlackWhiteRun(startX, startY, realEndX, realEndY);

        return originSize - 1.0f;
    }

    private float sizeOfBlackWhiteRun(int fromX, int fromY, int toX, int toY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fromX), new Integer(fromY), new Integer(toX), new Integer(toY)}, this, changeQuickRedirect, false, 1105, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        // 检测是步到X还是步到Y。
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Bresenham error term: y advances one step whenever the accumulated minor-axis delta
        // passes zero.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;

        int currentPixel = 0; // 状态机：0在黑色中找白色，1在白色中找黑色，2在黑色中找白色。
        for (int x = fromX, y = fromY; x != toX + xstep; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // Parsed as (currentPixel == 1) == pixel: states 0 and 2 advance on a white pixel,
            // state 1 on a black one. This yields the sequence black, white, black, white.
            if (currentPixel == 1 == image.get(realX, realY)) {
                if (currentPixel == 2) {
                    // Distance from the start to the first pixel of the second white run. The
                    // coordinate swap does not change it.
                    return MathUtils.distance(x, y, fromX, fromY);
                }
                currentPixel++;
            }

            error += dy;
            if (error > 0) {
                // Stops once the minor axis reaches its target, even if the major axis has not.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // 已找到黑白黑，把图像外的下一个像素视为白色，以它作为终点。
        if (currentPixel == 2) {
            // A run that ends in black at the line's end is measured to one step past the end.
            return MathUtils.distance(toX + xstep, toY, fromX, fromY);
        }
        // 否则我们没有找到正确的结束黑色序列
        return Float.NaN;
    }

    public final FinderPattern findAlignmentInRegion(double angle, float l2rModuleSize,
                                                     float t2bModuleSize, int estAlignmentX, int estAlignmentY, float allowanceFactor, int provisionalVersion) throws NotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(angle), new Float(l2rModuleSize), new Float(t2bModuleSize), new Integer(estAlignmentX), new Integer(estAlignmentY), new Float(allowanceFactor), new Integer(provisionalVersion)}, this, changeQuickRedirect, false, 1110, new Class[]{Double.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE}, FinderPattern.class);
        if (proxyResult.isSupported) {
            return (FinderPattern) proxyResult.result;
        }
        int halfL2rSearchPixel;
        int halfT2bSearchPixel;
        int right;
        int bottom;

        HpsLog.logDebug("findAlignmentInRegion. l2rModuleSize：" + l2rModuleSize + "  t2bModuleSize:" + t2bModuleSize + " estAlignmentX:" + estAlignmentX + " estAlignmentY" + estAlignmentY + " allowanceFactor:" + allowanceFactor);
        // 以估计的辅助点为中心，按allowanceFactor倍模块尺寸创建搜索区域。
        halfL2rSearchPixel = (int) (allowanceFactor * l2rModuleSize);
        int startSearchLeftTopX = Math.max(0, estAlignmentX - halfL2rSearchPixel);
        right = Math.min(image.getWidth() - 1, estAlignmentX + halfL2rSearchPixel);
        HpsLog.logDebug("findAlignmentInRegion. alignmentAreaLeftX:" + startSearchLeftTopX + "  alignmentAreaRightX:" + right + " l2rAllowance:" + halfL2rSearchPixel);
        // After clamping, a window narrower than three modules, which can happen near the image
        // edge, records INVALID_PATTERN and throws. The caller then tries the next larger factor.
        if (right - startSearchLeftTopX < l2rModuleSize * 3) {
            reportError(ResultErrorInfo.ParserError.INVALID_PATTERN);
            throw NotFoundException.getNotFoundInstance();
        }
        halfT2bSearchPixel = (int) (allowanceFactor * t2bModuleSize);
        int startSearchLeftTopY = Math.max(0, estAlignmentY - halfT2bSearchPixel);
        bottom = Math.min(image.getHeight() - 1, estAlignmentY + halfT2bSearchPixel);
        HpsLog.logDebug("findAlignmentInRegion. alignmentAreaTopY:" + startSearchLeftTopY + "  alignmentAreaBottomY:" + bottom + " t2bAllowance:" + halfT2bSearchPixel);
        if (bottom - startSearchLeftTopY < t2bModuleSize * 3) {
            reportError(ResultErrorInfo.ParserError.INVALID_PATTERN);
            throw NotFoundException.getNotFoundInstance();
        }

        // FinderPatternFinder searches only the clamped rectangle, using the angle ratio, module
        // sizes and version. findBestPattern supplies the single result.
        FinderPatternFinder patternFinder = new FinderPatternFinder(image, angle, startSearchLeftTopX, startSearchLeftTopY, right - startSearchLeftTopX,
                bottom - startSearchLeftTopY, l2rModuleSize, t2bModuleSize, provisionalVersion, resultPointCallback);
        return patternFinder.findBestPattern();
    }

    public final List<FinderPattern> findAlignmentsInRegion(double angle, float l2rModuleSize,
                                                            float t2bModuleSize, int leftX, int topY, int width, int height, int provisionalVersion) throws NotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(angle), new Float(l2rModuleSize), new Float(t2bModuleSize), new Integer(leftX), new Integer(topY), new Integer(width), new Integer(height), new Integer(provisionalVersion)}, this, changeQuickRedirect, false, 1111, new Class[]{Double.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // The callback receives the right and bottom coordinates in the width and height slots,
        // before they are converted.
        if (resultPointCallback != null) {
            resultPointCallback.onBoundsChanged(leftX, topY, width, height);
        }
        // Turns the passed right and bottom coordinates into extents: left 60 and right 320 give
        // width 260.
        width = Math.abs(width - leftX);
        height = Math.abs(height - topY);
        HpsLog.logDebug("findAlignmentInRegion. l2rModuleSize：" + l2rModuleSize + "  t2bModuleSize:" + t2bModuleSize + " startX:" + leftX + " startY" + topY + " width:" + width + " height:" + height);

        int startSearchLeftTopX = Math.max(0, leftX);
        // 获取当前边界内通过startX和width计算的alignmentArea的rightX
        int right = width + leftX;
        right = Math.min(image.getWidth() - 1, right);
        HpsLog.logDebug("findAlignmentInRegion. alignmentAreaLeftX:" + startSearchLeftTopX + "  alignmentAreaRightX:" + right);
        // Unlike findAlignmentInRegion, a window that is too small throws here without recording
        // an error.
        if (right - startSearchLeftTopX < l2rModuleSize * 3) {
            // 如果右侧的x 在开始前面，或搜索区域太小则抛出。
            throw NotFoundException.getNotFoundInstance();
        }

        int startSearchLeftTopY = Math.max(0, topY);
        int bottom = height + topY;
        bottom = Math.min(image.getHeight() - 1, bottom);
        HpsLog.logDebug("findAlignmentInRegion. alignmentAreaTopY:" + startSearchLeftTopY + "  alignmentAreaBottomY:" + bottom);
        if (bottom - startSearchLeftTopY < t2bModuleSize * 3) {
            // 如果bottomY在startY之前，或搜索区域太小则抛出。
            throw NotFoundException.getNotFoundInstance();
        }

        FinderPatternFinder patternFinder = new FinderPatternFinder(image, angle, startSearchLeftTopX, startSearchLeftTopY, right - startSearchLeftTopX,
                bottom - startSearchLeftTopY, l2rModuleSize, t2bModuleSize, provisionalVersion, resultPointCallback);
        // Returns every candidate found, not one best match.
        return patternFinder.findCandidates();
    }

    /**
     * One axis of a candidate symbol: its side in modules, the pixels per module derived from the
     * center distance, and that pixel distance. Detector reads the private fields directly.
     */
    public static class DimensionInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int dimension; // 实际尺寸
        private float moduleSize; // 当量模块尺寸
        private float distance; // 这两个fp中心的距离像素

        public DimensionInfo(int dimension, float moduleSize, float distance) {
            this.dimension = dimension;
            this.moduleSize = moduleSize;
            this.distance = distance;
        }

        public float getModuleSize() {
            return moduleSize;
        }

        /**
         * Equality uses the side and the module size, not the distance. Float.compare makes NaN
         * equal to NaN and keeps 0.0 and -0.0 apart.
         */
        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1113, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            if (obj != null && DimensionInfo.class == obj.getClass()) {
                DimensionInfo that = (DimensionInfo) obj;
                if (!(this.dimension == that.dimension && Float.compare(that.moduleSize, this.moduleSize) == 0)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1114, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Hashes the same two fields that equals compares, so equal objects hash alike.
            return Objects.hash(new Object[]{Integer.valueOf(this.dimension), Float.valueOf(this.moduleSize)});
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1112, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Used by the debug log line in detectFromInfo, where the three dimension arrays are
            // printed.
            return "DimensionInfo{dimension=" + this.dimension + ", moduleSize=" + this.moduleSize + ", distance=" + this.distance + '}';
        }
    }

}
