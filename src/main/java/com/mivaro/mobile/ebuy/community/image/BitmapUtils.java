/*
 * Static helpers for preparing images. loadBitmap decodes a file with a sample size chosen from
 * its size on disk, then re-encodes it as JPEG at a quality chosen from the encoded size, then
 * scales it so neither side exceeds 1280 pixels. Other helpers read the EXIF rotation, rotate or
 * thumbnail a bitmap, and query the media store for albums with image counts. Some helpers recycle
 * the bitmap they receive, so callers must not use it afterwards.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Bitmap工具类
 */
public final class BitmapUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap loadBitmap(String filePath) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 6539, new Class[]{String.class}, Bitmap.class);
        if (obj.isSupported) {
            return (Bitmap) obj.result;
        }
        // Any exception while sizing, decoding or compressing is swallowed and the method returns
        // null. This includes a decode that yields no bitmap.
        Bitmap rBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = calcSampleSize(filePath);
            options.inJustDecodeBounds = false;
            rBitmap = compressBitmap(BitmapFactory.decodeFile(filePath, options));
        } catch (Exception e) {
        }
        return rBitmap;
    }

    private static int calcSampleSize(String filePath) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 6542, new Class[]{String.class}, Integer.TYPE);
        if (obj.isSupported) {
            return ((Integer) obj.result).intValue();
        }
        int rSize = 1;
        // The sample size grows with the file size in KB. For example, a 3000 KB file is above
        // 2700 but not above 4800, so it gets 4. Files of 300 KB or less, including a missing file
        // whose length is 0, keep 1.
        long fileSize = new File(filePath).length() / 1024;
        if (fileSize > 7500) {
            rSize = 6;
        } else if (fileSize > 4800) {
            rSize = 5;
        } else if (fileSize > 2700) {
            rSize = 4;
        } else if (fileSize > (long) 1200) {
            rSize = 3;
        } else if (fileSize > (long) 300) {
            rSize = 2;
        }
        return rSize;
    }

    public static int getExifRotation(String imagePath) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 6544, new Class[]{String.class}, Integer.TYPE);
        if (obj.isSupported) {
            return ((Integer) obj.result).intValue();
        }
        // Maps EXIF orientation 8 to 270, 6 to 90 and 3 to 180 degrees. Any other value, or a file
        // that cannot be read, yields 0.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != 8) {
                if (orientation != 6) {
                    if (orientation == 3) {
                        degree = 180;
                    }
                } else {
                    degree = 90;
                }
            } else {
                degree = 270;
            }
        } catch (IOException e) {
        }
        return degree;
    }

    private static Bitmap compressBitmap(Bitmap image) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 6540, new Class[]{Bitmap.class}, Bitmap.class);
        if (obj.isSupported) {
            return (Bitmap) obj.result;
        }
        Bitmap tempBitmap = null;
        boolean flag = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A first full-quality JPEG encode measures the image, and its size in KB picks the
        // starting quality. For example, 4500 KB is above 4096 but not above 4608, so the quality
        // starts at 60.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int size = baos.toByteArray().length / 1024;
        if (size > 10240) {
            options = 6;
        } else if (size > 5120) {
            options = 40;
        } else if (size > 4608) {
            options = 50;
        } else if (size > 4096) {
            options = 60;
        } else if (size > 3584) {
            options = 70;
        } else if (size > 3072) {
            options = 80;
        } else if (size > 2560) {
            options = 90;
        } else if (size <= 2048) {
            options = 100;
            flag = true;
        }
        if (!flag) {
            // The loop encodes at least once at the chosen quality. After each pass it lowers the
            // quality by 10 while it is above 10, and by 2 after that.
            do {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                size = baos.toByteArray().length / 1024;
                if (options > 10) {
                    options -= 10;
                } else {
                    options -= 2;
                }
            } while (size / 1024 > 2048);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        if (!image.isRecycled()) {
            // The input bitmap is recycled here, so the caller's bitmap is unusable after this
            // call. The rest of the method works only on the re-encoded bytes.
            image.recycle();
        }
        tempBitmap = BitmapFactory.decodeStream(isBm, null, null);
        // The longer side is scaled to 1280 and the other is kept in proportion, e.g. 4000x3000
        // becomes 1280x960.
        if (tempBitmap.getWidth() > 1280 || tempBitmap.getHeight() > 1280) {
            if (tempBitmap.getWidth() > tempBitmap.getHeight()) {
                double widthRatio = 1280.0d / ((double) tempBitmap.getWidth());
                tempBitmap = scaleBitmap(tempBitmap, 1280.0d, (double) tempBitmap.getHeight() * widthRatio);
            } else {
                double heightRatio = 1280.0d / ((double) tempBitmap.getHeight());
                tempBitmap = scaleBitmap(tempBitmap, (double) tempBitmap.getWidth() * heightRatio, 1280.0d);
            }
        }
        return tempBitmap;
    }

    /**
     * widthRatio and heightRatio are used as target sizes in pixels. Each is divided by the
     * current width or height to get its scale factor, and the copy is filtered.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, double widthRatio, double heightRatio) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{bitmap, new Double(widthRatio), new Double(heightRatio)}, null, changeQuickRedirect, true, 6541, new Class[]{Bitmap.class, Double.TYPE, Double.TYPE}, Bitmap.class);
        if (obj.isSupported) {
            return (Bitmap) obj.result;
        }
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) widthRatio) / width, ((float) heightRatio) / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static Cursor queryImageAlbums(Activity activity) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6543, new Class[]{Activity.class}, Cursor.class);
        if (obj.isSupported) {
            return (Cursor) obj.result;
        }
        ContentResolver cr = activity.getContentResolver();
        String[] thumbColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "count(_id) as count"};
        // The selection closes the parenthesis the provider puts around it and appends a GROUP BY
        // on the bucket name. Each row is then one album, with an id and path from that album and
        // count(_id) as its image count, newest modified first.
        return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbColumns, "0==0) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{new Integer(angle), bitmap}, null, changeQuickRedirect, true, 6545, new Class[]{Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (obj.isSupported) {
            return (Bitmap) obj.result;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled after the rotated copy is made, so only the returned
        // bitmap may be used.
        bitmap.recycle();
        return resizedBitmap;
    }

    public static Bitmap extractThumbnail(String path, int width, int height) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{path, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 6546, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (obj.isSupported) {
            return (Bitmap) obj.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outHeight = options.outHeight;
        // The sample size is the smaller of the two dimension ratios, with a floor of 1. For
        // example, 4000x3000 into 200x200 gives ratios 20 and 15, so 15 is used. width and height
        // must not be 0, since both are divisors.
        int sampleSize = options.outWidth / width;
        int heighSampleSize = outHeight / height;
        if (sampleSize > heighSampleSize) {
            sampleSize = heighSampleSize;
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // With OPTIONS_RECYCLE_INPUT, ThumbnailUtils recycles the intermediate decoded bitmap
        // after center-cropping it to width by height.
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path, options), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
