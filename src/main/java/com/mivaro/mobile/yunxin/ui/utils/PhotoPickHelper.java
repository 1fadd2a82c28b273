/*
 * Drives image picking and cropping for a chat screen. The host activity forwards its results to
 * onActivityResult, which sends camera, picked-image and system-picker results into cropImage. The
 * crop, album and fallback paths then end in notifyCropped or fail on the registered
 * ImageLoadListener. The static cropFile links the steps: cropImage or openGallery sets it before
 * launching an activity, and the 10013 crop result later decodes and reports that same file. Most
 * methods first offer their call to the Robust PatchProxy and return the patch's result instead
 * when isSupported is true.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.album.SystemPhotoSelector;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;

import java.io.File;

public class PhotoPickHelper {

    /**
     * Robust hot-patch hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    /**
     * Receives onLoaded and onFailed; while it is null, results and failures are dropped without
     * notice.
     */
    private ImageCallbacks.ImageLoadListener callback;
    /**
     * Crop destination; being static, it is shared by all instances and outlives the helper that
     * set it.
     */
    private static File cropFile;
    /**
     * Read by getCameraUri; when it is null, a camera result leads to fail().
     */
    private static File cameraFile;

    /**
     * Only the first non-null listener sticks and later calls are ignored, while passing null
     * leaves the slot open.
     */
    public void setCallback(ImageCallbacks.ImageLoadListener callback) {
        if (this.callback == null)
            this.callback = callback;
    }

    public PhotoPickHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the chat root directory + "img/" + current milliseconds + ".jpg"; two calls in the
     * same millisecond give the same name.
     */
    private String createCropImagePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24736, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PathUtils.getChatRootDirectory() + "img/" + System.currentTimeMillis() + ".jpg";
    }

    private Uri getCameraUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24737, new Class[0], Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        if (cameraFile != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                return FileProvider.getUriForFile(activity, "com.camera.fileprovider", cameraFile);
            }
            return Uri.fromFile(cameraFile);
        }
        return null;
    }

    /**
     * Starts the system crop activity for a square 250x250 JPEG written to a fresh cropFile, with
     * its result coming back as request 10013; a null uri reports failure at once.
     */
    private void cropImage(Uri uri) {
        if (!PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 24738, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            if (uri == null) {
                fail();
                return;
            }
            cropFile = new File(createCropImagePath());
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 250);
                intent.putExtra("outputY", 250);
                intent.putExtra("outputFormat", "JPEG");
                intent.putExtra("noFaceDetection", true);
                // With return-data false the bitmap is not put in the result intent; the 10013
                // branch reads it back from cropFile instead.
                intent.putExtra("return-data", false);

                // The crop app needs read access when the source is a FileProvider content URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                //输出到哪里
                intent.putExtra("output", Uri.fromFile(cropFile));
                activity.startActivityForResult(intent, 10013);
            } catch (Exception ex) {
                // When no crop activity can start, the source is decoded directly; uri.getPath()
                // is a real file path only for file URIs, otherwise decoding yields null and
                // fail() runs.
                SuningLog.d("@@打开系统裁剪工具异常@@" + ex);
                String filePath = uri.getPath();
                Bitmap bitmap = decodeSampledBitmap(filePath);
                if (bitmap != null) {
                    notifyCropped(bitmap, filePath);
                } else {
                    fail();
                }
            }
        }
    }

    private void fail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24739, new Class[0], Void.TYPE).isSupported && callback != null) {
            callback.onFailed();
        }
    }

    /**
     * Needs cropFile from an earlier cropImage; decoding at half size turns a 250x250 crop into a
     * 125x125 bitmap.
     */
    private Bitmap getCroppedBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24740, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return decodeSampledBitmap(cropFile.getAbsolutePath());
    }

    /**
     * inSampleSize 2 halves each dimension, keeping a quarter of the pixels: a 4000x3000 photo
     * decodes to 2000x1500. A null or empty path returns null, as does a file BitmapFactory cannot
     * decode.
     */
    private Bitmap decodeSampledBitmap(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 24741, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (TextUtils.isEmpty(filePath)) return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Requires cropFile to have been set by cropImage or openGallery.
     */
    private String getCropPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24742, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return cropFile.getAbsolutePath();
    }

    //打开系统相册
    public void openGallery() {
        // Opens the gallery picker as request 10014 after checking external storage; the chosen
        // image comes back to onActivityResult and is reported by path without cropping.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24743, new Class[0], Void.TYPE).isSupported) {
            if (!PathUtils.isExternalStorageMounted()) {
                Toast.makeText(activity, "SD卡不存在!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                cropFile = new File(createGalleryImagePath());
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra("outputFormat", "JPEG");
                intent.putExtra("output", Uri.fromFile(cropFile));
                activity.startActivityForResult(intent, 10014);
            } catch (Exception e) {
                // Any launch failure shows a toast and is logged instead of propagating.
                Toast.makeText(activity, "启动相册失败，请检查设备并开放读取内存卡权限", Toast.LENGTH_LONG).show();
                SuningLog.e("OpenCameraUtils : ", "_fun#selectFromCamera:" + e);
            }
        }
    }

    /**
     * Same naming scheme as createCropImagePath.
     */
    private String createGalleryImagePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24744, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PathUtils.getChatRootDirectory() + "img/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Routes results: 10010 (camera) and 10012 (picked image) go to cropImage, 10013 reports the
     * finished crop, 3023 goes to SystemPhotoSelector, and 10014 or REQUEST_ALBUM reports the
     * picked file path. Results for other codes, and non-OK results outside 3023, produce no
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode),
                data}, this, changeQuickRedirect, false, 24745, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Uri uri;
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            uri = getCameraUri();
            cropImage(uri);
        } else if (requestCode == 10012 && resultCode == Activity.RESULT_OK) {
            // A missing result intent is ignored without calling fail().
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            notifyCropped(getCroppedBitmap(), getCropPath());
        } else if (requestCode == 3023) {
            // Checked before the album branch and with no RESULT_OK test; SystemPhotoSelector
            // receives the raw resultCode.
            handlePickerResult(data, requestCode, resultCode);
        } else if ((requestCode == 10014 || requestCode == YXBaseChatFragment.REQUEST_ALBUM) && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
            if (uri != null) {
                // The bitmap is null here, so listeners get only the resolved path, which is null
                // when the provider has no usable _data value.
                notifyCropped(null, queryFilePath(this.activity, uri, null, null));
            }
        }
    }

    /**
     * 专门处理相册返回数据类型
     *
     * @param data
     * @param requestCode
     * @param resultCode
     */
    private void handlePickerResult(Intent data, int requestCode, int resultCode) {
        // Hands the result to the SystemPhotoSelector singleton; a delivered file is cropped
        // through its file URI, and a null file reports failure.
        if (!PatchProxy.proxy(new Object[]{data, new Integer(requestCode), new Integer(resultCode)}, this, changeQuickRedirect,
                false, 24746, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            SystemPhotoSelector.getInstance().onActivityResult(activity, requestCode, resultCode, data, new SystemPhotoSelector.PhotoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoReady(File photoFile) {
                    if (PatchProxy.proxy(new Object[]{photoFile}, this, changeQuickRedirect, false, 24749,
                            new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (photoFile != null) {
                        Uri uri = Uri.fromFile(photoFile);
                        cropImage(uri);
                    } else {
                        fail();
                    }

                }
            });
        }
    }

    /**
     * The bitmap may be null, as on the album path.
     */
    private void notifyCropped(Bitmap bitmap, String filePath) {
        if (!PatchProxy.proxy(new Object[]{bitmap, filePath}, this, changeQuickRedirect, false, 24747, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported && callback != null) {
            callback.onLoaded(bitmap, filePath);
        }
    }

    /**
     * Reads the "_data" column of the first row for the URI. It returns null when the query gives
     * no cursor or no rows, when the column is missing (getColumnIndexOrThrow throws and the
     * exception is caught), or on any other exception. The cursor is closed in finally in every
     * case.
     */
    private static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 24748, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] projection = new String[]{"_data"};
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

}
