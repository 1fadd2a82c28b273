/*
 * Decodes an image from a content Uri into a Bitmap, downsampled toward 1280x1080. It reads the
 * stream twice: first for the dimensions only, then again for the pixels. Returns null when the
 * Uri cannot be opened or when closing or reopening a stream throws.
 */
package com.mivaro.hps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriBitmapLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap decodeSampledBitmap(Context pContext, Uri pUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pContext, pUri}, null, changeQuickRedirect, true, 1205, new Class[]{Context.class, Uri.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        InputStream is = null;
        try {
            is = pContext.getContentResolver().openInputStream(pUri);
        } catch (FileNotFoundException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. It consumes
        // the stream, which is why the stream is reopened below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        try {
            if (is != null) {
                is.close();
            }
            is = pContext.getContentResolver().openInputStream(pUri);
        } catch (IOException e) {
            return null;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > 1080 || width > 1280) {
            final int heightRatio = Math.round((float) height / (float) 1080);
            final int widthRatio = Math.round((float) width / (float) 1280);
            // Takes the smaller of the two rounded ratios. Example: 4000x3000 gives
            // round(3000/1080)=3 and round(4000/1280)=3, so the sample size is 3.
            inSampleSize = (heightRatio < widthRatio ? heightRatio : widthRatio);
        }
        // Rounding can yield 0: for 1300x500, heightRatio is round(0.46)=0, so the minimum is
        // clamped back to 1.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;
        Bitmap pic = BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                return null;
            }
        }
        return pic;
    }
}
