/*
 * Static helpers for camera and gallery pictures: JPEG encoding, downsampled decoding with
 * rotation and rescale, mapping the display rotation to a picture rotation, and loading bitmaps
 * from a content Uri or from the media store's thumbnail for a file path. The methods share no
 * state. loadBitmapFromUri and getThumbnailByPath return null when nothing can be loaded.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Surface;

import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类
 */
public class BitmapUtil {
    /**
     * 将图片转换为jpeg byte数组
     * @param bitmap
     */
    public static byte[] toJpegBytes(Bitmap bitmap){
        byte[] bytes = null;
        // A null or recycled bitmap gives null instead of bytes; otherwise it is compressed to
        // JPEG at quality 80.
        if(bitmap != null && !bitmap.isRecycled()){
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            bytes = outputStream.toByteArray();
        }
        return bytes;
    }

    /**
     * 对图片进行降采样，减少本地图片加载对内存的消耗
     * @param bytes 二进制图片
     * @param degree 旋转角度
     * @param reqWidth 期望的最小宽度
     * @param reqHeight 期望的最小高度
     * @param isHuawei 为true时不旋转图片
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes,int degree,int reqWidth, int reqHeight ,boolean isHuawei){
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只获取图片的大小信息，而不是将整张图片载入在内存中，避免内存溢出
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and its
        // returned bitmap is not used; bytes must be non-null or reading its length throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length, options);

        //计算出取样率
        int shortSideLen = Math.min(options.outWidth,options.outHeight);
        // The sample rate is the short side over reqWidth, floored: a 4000x3000 photo with
        // reqWidth 600 gives 3000 / 600 = 5, while a short side below reqWidth gives 0, which is
        // raised to 1.
        options.inSampleSize = (int) Math.floor((double)shortSideLen / (double)reqWidth);
        if(options.inSampleSize <= 0){
            options.inSampleSize = 1;
        }

        //使用取样率解码
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length,options);

        //图片旋转
        if(!isHuawei){
            // Rotating before the scale step means the landscape test below sees the rotated
            // shape.
            bitmap = rotateBitmap(bitmap, degree);
        }

        //对图片进行缩放
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        //最终确定图片的期望宽和高
        int newW = reqWidth;
        int newH = reqHeight;
        // The short side is scaled to the requested size and the long side keeps the ratio:
        // 1200x900 with a request of 600x600 gives 1200 * 600 / 900 = 800, so 800x600. The
        // division is integer division, so Math.floor does not change it.
        if(bitmapW > bitmapH){
            newW = (int)Math.floor(bitmapW * reqHeight / bitmapH);
        }else{
            newH = (int)Math.floor(bitmapH * reqWidth / bitmapW);
        }
        Bitmap scaleBmp = Bitmap.createScaledBitmap(bitmap,newW, newH, false);
        SuningLog.e("capture",scaleBmp.getWidth()+"//"+scaleBmp.getHeight());
        return scaleBmp;
    }

    /**
     * 图片旋转
     * @param bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree){
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap with the rotation matrix returns a new bitmap whose width and height swap
        // for 90 and 270 degrees; filtering is on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 获取显示旋转角度
     * @param act
     */
    public static int getDisplayRotation(Activity act,boolean isHuawei){
        Display display = act.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degree;
        switch (rotation) {
            case Surface.ROTATION_0: // This is display orientation
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
            default:
                degree = 0;
                break;
        }
        // When AppUtil reports a fixed rotation the flag is ignored; otherwise a set flag mirrors
        // the angle, so ROTATION_0 gives 360 - 90 = 270.
        if(AppUtil.isRotationFixed()){
            return degree;
        }
        return isHuawei ? 360 - degree : degree;
    }

    /**
     * 从Uri处取得bitmap
     *
     * @param uri
     * @param activity
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context activity) {
        Bitmap bitmap = null;
        try {
            // Any exception from the content resolver is logged and null is returned.
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return bitmap;
    }

    /**
     * 从系统多媒体文件中获取图片缩略图
     * @param context
     * @param filePath
     */
    public static Bitmap getThumbnailByPath(Context context,String filePath){
        //获取图片缩略图
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA , MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[]{filePath}, null);
        // A null cursor or no matching media-store row gives null.
        if(cursor == null || cursor.getCount() == 0){
            return null;
        }
        int _id = 0;
        String imagePath = "";
        //游标从-1开始
        if(cursor.moveToFirst()){
            int _idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int _dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // If several rows share the path, the loop leaves the id of the last one.
            do {
                _id = cursor.getInt(_idColumn);
                imagePath = cursor.getString(_dataColumn);

            } while (cursor.moveToNext());
        }
        cursor.close();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        ContentResolver testCr = context.getContentResolver();
        // The thumbnail is decoded in RGB_565 without dithering, at the MINI_KIND size.
        return MediaStore.Images.Thumbnails.getThumbnail(testCr,
                _id, MediaStore.Images.Thumbnails.MINI_KIND,
                options);
    }
}
