/*
 * Launches the system camera to write a photo into a fixed chat image directory, or turns a
 * gallery pick into a file path, and hands the resulting File to a PhotoCallback. A caller first
 * calls openCamera, which records the chosen file name in the shared static tempFileName, and
 * later forwards its activity result to onActivityResult. That method rebuilds the camera path
 * from imageDir plus that name, or resolves the returned Uri through getPathFromUri, which falls
 * back to queryDataPath's MediaStore lookup. Each method first asks PatchProxy, and a supported
 * result replaces the body.
 */
package com.mivaro.mobile.yunxin.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;

import java.io.File;

/**
 * 系统相机选择器 、相册选择器
 */
public class SystemPhotoSelector {
	public interface PhotoCallback {
		void onPhotoReady(File file);
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	private static SystemPhotoSelector instance;
	/**
	 * Shared between openCamera, which sets it after a successful launch, and onActivityResult,
	 * which reads it; the constructor seeds it with "temp.jpg".
	 */
	private static String tempFileName;
	/**
	 * Ends with "img/", so file names are appended directly to build full paths.
	 */
	public final static String imageDir = PathUtils
			.getChatRootDirectory() + "img/";

	private SystemPhotoSelector() {
		tempFileName = "temp.jpg";

		// Runs once, when the single instance is built, so the directory exists before any camera
		// output is requested.
		File dir = new File(imageDir);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
				SuningLog.e("SystemPhotoSelector", "_fun#SystemPhotoSelector:" + e);
				SuningLog.e("SystemPhotoSelector", e.getMessage());
			}
		}
	}

	/**
	 * Lazily builds the one shared instance on the first call; later calls return the same object.
	 */
	public static SystemPhotoSelector getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],
				null, changeQuickRedirect, true,
				22796, new Class[0], SystemPhotoSelector.class);
		if (result.isSupported) {
			return (SystemPhotoSelector) result.result;
		}

		if (instance == null) {
			instance = new SystemPhotoSelector();
		}
		return instance;
	}

	public void openCamera(String fileName, Activity activity, int requestCode) {
		if (PatchProxy.proxy(new Object[] { fileName, activity, requestCode },
				this, changeQuickRedirect, false, 22797, new Class[] {
						String.class, Activity.class, int.class }, Void.TYPE).isSupported) {
			return;
		}

		// Stops with a toast when external storage is not mounted, since the photo is written
		// under imageDir.
		if (!PathUtils.isExternalStorageMounted()) {
			Toast.makeText(activity, "SD卡不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Opening and immediately releasing the camera makes an unusable camera throw here,
			// landing in the catch block's toast before any intent is sent.
			Camera mCamera = Camera.open(Camera.getNumberOfCameras() - 1);
			mCamera.release();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			Uri fileUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				fileUri = FileProvider.getUriForFile(activity,
						"com.mivaro.mobile.snsm.fileprovider",
						new File(imageDir + fileName));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}else {
				fileUri = Uri.fromFile(new File(imageDir + fileName));
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
			activity.startActivityForResult(intent, requestCode);
			// Set only after the launch succeeds, so a failed launch leaves the previous name for
			// onActivityResult.
			tempFileName = fileName;
		}catch (Exception e) {
			Toast.makeText(activity,"启动照相机失败，请检查设备并开放权限", Toast.LENGTH_LONG).show();
			SuningLog.e("SystemPhotoSelector", "_fun#selectFromCamera:" + e);
		}
	}

	public void openCamera(String tempFileName, Activity activity) {
		if (PatchProxy.proxy(new Object[] { tempFileName, activity }, this,
				changeQuickRedirect, false, 22798, new Class[] { String.class,
						Activity.class }, Void.TYPE).isSupported) {
			return;
		}

		// 3023 is one of the codes that onActivityResult treats as a camera result.
		openCamera(tempFileName, activity, 3023);
	}

	/**
	 * Appends the suffix to the current millisecond time, adding a dot only when the suffix has
	 * none: at time 1234, "jpg" gives "1234.jpg" and ".png" gives "1234.png".
	 */
	public static String generateFileName(String sufix) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { sufix }, null, changeQuickRedirect,
				true, 22799, new Class[] { String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		String add = "";
		if (!sufix.contains(".")) {
			add = ".";
		}

		return System.currentTimeMillis() + add + sufix;
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data, PhotoCallback callback) {
		if (PatchProxy.proxy(
				new Object[] { activity, requestCode, resultCode, data,
						callback }, this, changeQuickRedirect, false, 22800,
				new Class[] { Activity.class, int.class, int.class,
						Intent.class, PhotoCallback.class }, Void.TYPE)
				.isSupported) {
			return;
		}

		// Any result other than RESULT_OK is ignored, so the callback never fires for a cancelled
		// capture.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3023
					|| requestCode == YXBaseChatFragment.REQUEST_INSTALL_MAINTAIN_EXTRA) {// 从照相机取
				// The path is rebuilt from the static name; whether the file exists is not checked
				// before the callback.
				String path = imageDir + tempFileName;
				callback.onPhotoReady(new File(path));
			}
			else if (requestCode == 3021) { // 从相册选择照片
				if (data == null) {
					return;
				}
				String path = getPathFromUri(activity, data.getData());

				// An unresolved Uri yields an empty path, and then no callback is made.
				if (!TextUtils.isEmpty(path)) {
					callback.onPhotoReady(new File(path));
				}
			}else if (requestCode == 3020) {
				// For this code only the file's existence is checked; a toast appears when it is
				// missing, and the callback is not called.
				boolean exists = new File(imageDir + tempFileName).exists();
				if(!exists){
					Toast.makeText(activity,"error", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public String getPathFromUri(Activity activity, Uri selectedImage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { activity, selectedImage }, this,
				changeQuickRedirect, false, 22801, new Class[] { Activity.class,
						Uri.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		String path = "";
		if (!selectedImage.toString().startsWith("content://media/")) {// 非媒体库uri
			path = BitmapUtils2.getAbsoluteImagePathAPIabove19(selectedImage,
					activity);
		} else {// 媒体库uri
			path = PathUtils.getAbsolutePathFromNoStandardUri(selectedImage);
		}
		// An empty result from either resolver falls back to a direct query of the DATA column.
		if (TextUtils.isEmpty(path))
			path = queryDataPath(selectedImage, activity);
		return path;
	}

	public static String queryDataPath(Uri uri, Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { uri, activity }, null,
				changeQuickRedirect, true, 22802, new Class[] { Uri.class,
						Activity.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		Cursor cursor = activity.managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read; a null or empty cursor returns "".
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		return "";
	}
}
