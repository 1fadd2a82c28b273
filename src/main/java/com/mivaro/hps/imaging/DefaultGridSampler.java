/*
 * Samples a dimensionX by dimensionY grid of module centres from a binarized image through a
 * perspective transform, one grid row at a time. Each row's centres are written into one reused
 * point buffer and mapped into image space. They are then passed through
 * GridSampler.checkAndNudgePoints and read back as black or white bits of the output matrix.
 */
package com.mivaro.hps.imaging;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.zxing.NotFoundException;
import com.mivaro.hps.ResultErrorInfo;
import com.mivaro.hps.parse.ParserController;

/**
 * Default implementation of GridSampler which uses a PerspectiveTransform to find sample points in
 * the input image, then reads from the corresponding pixels.
 * 
 */
public final class DefaultGridSampler extends GridSampler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BitMatrix sampleGrid(
        BitMatrix image,
        int dimensionX,
        int dimensionY,
        PerspectiveTransform transform) throws NotFoundException {
    // When the patch proxy reports a supported redirect, its result replaces the whole sampling
    // body.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{image, new Integer(dimensionX), new Integer(dimensionY), transform}, this, changeQuickRedirect, false, 771, new Class[]{BitMatrix.class, Integer.TYPE, Integer.TYPE, PerspectiveTransform.class}, BitMatrix.class);
    if (patchProxyResult.isSupported) {
        return (BitMatrix) patchProxyResult.result;
    }

    // A zero or negative size leaves no grid to sample and is reported as not found.
    if (dimensionX <= 0 || dimensionY <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
    // Holds interleaved x,y pairs for one row. For example, dimensionX 3 gives six floats: (0.5,
    // y+0.5), (1.5, y+0.5), (2.5, y+0.5).
    float[] points = new float[2 * dimensionX];
    int maxX = points.length;
    for (int yIndex = 0; yIndex < dimensionY; yIndex++) {
      float iValue = (float) yIndex + 0.5f;
      // The buffer is refilled on every row because transformPoints overwrites it in place.
      for (int x = 0; x < maxX; x += 2) {
        points[x] = (float) (x / 2) + 0.5f;
        points[x + 1] = iValue;
      }
      transform.transformPoints(points);
      // Quick check to see if points transformed to something inside the image;
      // sufficient to check the endpoints
      GridSampler.checkAndNudgePoints(image, points);//透视投影查找采样点
      try {
        for (int x = 0; x < maxX; x += 2) {
          // Transformed coordinates are truncated to int pixel indices before the lookup.
          if (image.get((int) points[x], (int) points[x + 1])) {
            // Black(-ish) pixel
            bits.set(x / 2, yIndex);
          }
        }
      } catch (Exception e) {
        // Any exception while reading pixels is recorded as a perspective-transform error and
        // rethrown as NotFoundException, so callers see a single failure type.
        ParserController.getInstance().recordError(ResultErrorInfo.ParserError.PERSPECTIVE_TRANSFORM_ERROR);
        throw NotFoundException.getNotFoundInstance();
      }
    }
    return bits;
  }

}
