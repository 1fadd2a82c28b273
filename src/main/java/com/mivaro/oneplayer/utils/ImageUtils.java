/*
 * Decodes image files in two passes. A bounds-only pass reads the source size,
 * calculateInSampleSize turns that size and the requested size into a sample factor, and a second
 * pass decodes the scaled-down pixels. getBitmapSize stops after the first pass. Each method
 * defers to a Robust patch result when PatchProxy reports one.
 */
package com.mivaro.oneplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 规范图片大小
     */
    public static Bitmap getSmallBitmap(String imgPath, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 28301, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeFile fills outWidth and outHeight but allocates no pixels and
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        // Must be cleared, or the second decodeFile would again read only the bounds and return
        // null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 获得图片的宽高，返回数组{width, height}
     */
    public static int[] getBitmapSize(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 28302, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        // On a decode error Android sets outWidth to -1, so an unreadable file yields -1 here
        // rather than an exception.
        return new int[]{options.outWidth, options.outHeight};
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 28303, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the requested size in both dimensions keep a factor of 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际高度和宽度的缩放比
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio keeps both sides at least about the requested size: 4000x3000 into
            // 1000x1000 gives ratios 3 and 4, so 3. A 2000x100 source at 1000x1000 gives 0 (round
            // of 0.1) and 2, so 0, which the decoder treats as 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
