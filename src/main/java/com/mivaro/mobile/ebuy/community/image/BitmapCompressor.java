/*
 * Reads an image file into a Bitmap, turns it upright using the rotation read from its EXIF data,
 * encodes it as PNG into memory and recycles the bitmap before returning the bytes.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

/**
 *  将本地图片转成png格式byte数组
 */
public class BitmapCompressor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] compressImagePathToPng(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 6551, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Bitmap originalBitmap = BitmapUtils.loadBitmap(path);
        int rotation = BitmapUtils.getExifRotation(path);
        if (rotation != 0) {
            originalBitmap = BitmapUtils.rotateBitmap(rotation, originalBitmap);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A file that cannot be decoded leaves the stream empty, so the method returns a
        // zero-length array rather than null.
        if (originalBitmap != null) {
            originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 避免造成泄漏
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            // Recycling must come after compress, since a recycled bitmap can no longer be
            // encoded.
            originalBitmap.recycle();
        }
        return out.toByteArray();
    }
}
