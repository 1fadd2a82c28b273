/*
 * Lets a listener follow QR detection: single candidate points, the full candidate list, the
 * chosen trio, and optional events and region updates that do nothing by default. Because it
 * extends zxing's callback, points found during zxing decoding arrive here too.
 */
package com.mivaro.hps;

import com.mivaro.hps.finder.FinderPattern2;
import com.mivaro.hps.finder.FinderPatternInfo;

import java.util.List;

/**
 * 解析过程中找到的点、定位图形和搜索区域的回调（用于调整相机缩放）。
 * 同时是zxing的点回调，可放在 DecodeHintType.NEED_RESULT_POINT_CALLBACK 下
 */
public interface ResultPointCallback extends com.google.zxing.ResultPointCallback {

    /** 找到一个可能的点 */
    void onResultPoint(ResultPoint resultPoint);

    /** 找到的定位图形 */
    void onFinderPatterns(List<FinderPattern2> finderPatterns);

    /** 找到的三个定位图形 */
    void onFinderPatternInfo(FinderPatternInfo finderPatternInfo);

    /** 解析事件 */
    default void onEvent(int event, int x, int y, int angle) {
    }

    /** 搜索区域：左、上、宽、高 */
    default void onBoundsChanged(int left, int top, int width, int height) {
    }

    /** 扫描区域：左、上、右、下 */
    default void onScanArea(int left, int top, int right, int bottom) {
    }

    /** zxing解码器找到的点 */
    @Override
    default void foundPossibleResultPoint(com.google.zxing.ResultPoint point) {
        // The converted point carries type 0 from the two-argument constructor.
        onResultPoint(new ResultPoint(point.getX(), point.getY()));
    }
}
