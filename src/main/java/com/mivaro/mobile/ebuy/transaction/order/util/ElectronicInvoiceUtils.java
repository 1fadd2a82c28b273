/*
 * Downloads an electronic invoice PDF into a local cache path, reports the outcome, and offers
 * follow-up actions: a result dialog, sharing a link and saving the invoice picture.
 * getInvoicePath builds the target path under the external cache directory. downloadInvoiceFile
 * fills that path on a background thread and passes a BDownResult to the callback.
 * showInvoiceMessage takes the same three values BDownResult is built from (flag, message, path)
 * and turns them into a dialog or a toast. Every public method first lets PatchProxy handle the
 * call through changeQuickRedirect, and returns early when a patch claims it.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.MeteorCompat;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BDownResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceDetailModel;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ElectronicInvoiceUtils {
	/**
	 * Passed to each PatchProxy.proxy call in this class; when a patch claims a call, the method
	 * returns the patched outcome instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fetches urlPath into filePath unless a file is already there, then reports through listener.
	 * The listener runs on the caller's thread for an existing file, and on a worker thread after
	 * a download.
	 */
	public static void downloadInvoiceFile(final Context context, final String filePath, final String urlPath, final CommonCallback<Void, BDownResult> listener) {
		if (PatchProxy.proxy(new Object[]{context, filePath, urlPath, listener}, null, changeQuickRedirect, true, 12161, new Class[]{Context.class, String.class, String.class, CommonCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Returns without calling the listener, so a caller waiting for a result gets nothing when
		// context is null or either string is empty.
		if (context == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(urlPath)) {
			return;
		}

		final File file = new File(filePath);
		// Any existing regular file at the path counts as a finished download; its content is not
		// checked.
		if (file.exists() && file.isFile()) {
			// 文件已存在，直接返回成功结果
			if (listener != null) {
				String success = TSCommonUtil.getString(R.string.download_electronic_invoice_success_) + filePath;
				listener.onCallbackResult(null, new BDownResult(true, success, filePath));
			}
			return;
		}

		// Network and disk work run on a new thread, so the listener below is invoked off the main
		// thread.
		new Thread(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The failure text is prepared up front and used only if no file exists at the
				// path once the attempt ends.
				String fail = TSCommonUtil.getString(R.string.act_update_download_error);
				BufferedInputStream inputStream = null;
				BufferedOutputStream outputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					File dir = file.getParentFile();
					if (dir != null) {
						// The result of mkdirs is ignored; if the directory is still missing,
						// createNewFile throws IOException and the delete-and-fail path below
						// runs.
						dir.mkdirs();
					}

					// If createNewFile returns false because a file now exists at the path, no
					// bytes are fetched, and the existence check after the finally block still
					// reports success for that file.
					if (!file.createNewFile()) {
						SuningLog.e("wutian", "创建文件失败");
					} else {
						final HttpURLConnection connection = (HttpURLConnection) new URL(urlPath).openConnection();
						final InputStream input = connection.getInputStream();
						inputStream = new BufferedInputStream(input);
						fileOutputStream = new FileOutputStream(file);
						outputStream = new BufferedOutputStream(fileOutputStream);
						// Copies in 2048-byte chunks until read returns -1 at end of stream; for
						// example, a 5000-byte body is written as 2048, 2048 and 904 bytes.
						byte[] bytes = new byte[2048];
						int len;
						while ((len = inputStream.read(bytes)) != -1) {
							outputStream.write(bytes, 0, len);
						}
						// Flushing pushes the buffered tail into the FileOutputStream before the
						// connection is dropped.
						outputStream.flush();
						connection.disconnect();
					}
				} catch (MalformedURLException E) {
					// Each failure deletes the partly written file, so the final existence check
					// reports failure instead of passing off a truncated PDF as a success.
					if (!file.delete()) {
						SuningLog.e("wutian", "MalformedURLException delete file");
					}
				} catch (IOException E) {
					if (!file.delete()) {
						SuningLog.e("wutian", "IOException delete file");
					}
				} catch (Exception E) {
					if (!file.delete()) {
						SuningLog.e("wutian", "Exception delete file");
					}
				} finally {
					// Closing the buffered wrapper also closes the FileOutputStream it wraps.
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException E) {
							SuningLog.e("wutian", E.toString());
						}
					}

					if (fileOutputStream != null && inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException E) {
							SuningLog.e("wutian", E.toString());
						}
					}
				}

				// The outcome depends only on whether a file exists after the attempt, not on
				// which branch ran.
				if (file.isFile() && file.exists()) {
					String success = TSCommonUtil.getString(R.string.download_electronic_invoice_success_) + filePath;
					if (listener != null) {
						listener.onCallbackResult(null, new BDownResult(true, success, filePath));
					}
				} else {
					if (listener != null) {
						listener.onCallbackResult(null, new BDownResult(false, fail, filePath));
					}
				}
			}
		}).start();
	}

	/**
	 * Builds the path as external cache dir + "/elec/" + ti + "_" + pono + ".pdf"; for example, ti
	 * "A1" and pono "9" give ".../elec/A1_9.pdf". It returns null when the external cache is
	 * unavailable. It creates no directory; the download worker calls mkdirs.
	 */
	public static String getInvoicePath(Context context, String ti, String pono) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, ti, pono}, null, changeQuickRedirect, true, 12162, new Class[]{Context.class, String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (context.getExternalCacheDir() != null) {
			String dir = context.getExternalCacheDir().getPath() + "/elec";
			String fileName = ti + "_" + pono + ".pdf";
			return dir + "/" + fileName;
		}
		return null;
	}

	/**
	 * Logs message and path first. On success it shows a dialog only when context is a
	 * SuningBaseActivity, and does nothing visible otherwise. On failure it shows a toast with the
	 * message.
	 */
	public static void showInvoiceMessage(final Context context, boolean result, final String message, final String path) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(result ? (byte) 1 : (byte) 0), message, path}, null, changeQuickRedirect, true, 12163, new Class[]{Context.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
 		SuningLog.e("wutian", message + "| "+path);
		if (result) {
			if (context instanceof SuningBaseActivity) {
				// Posting to the main looper lets this run safely from the download worker thread,
				// where the listener is called.
				new Handler(context.getMainLooper()).post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12167, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						((SuningBaseActivity) context).hideLoadingView();
						// The dialog cannot be dismissed by back or outside touch. A long press on
						// the message copies path to the clipboard, the left button only closes
						// the dialog, and the right button opens the file.
						final CustomDialog dialog = new CustomDialog.Builder().setMessage(message, new View.OnLongClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public boolean onLongClick(View v) {
								PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12169, new Class[]{View.class}, Boolean.TYPE);
								if (patchResult.isSupported) {
									return (Boolean) patchResult.result;
								}
								OrderActionHelper.copyToClipboard((SuningBaseActivity) context, path);
								return true;
							}
						}).setLeftButton(TSCommonUtil.getString(R.string.cart1_close), null)
								.setRightButton(TSCommonUtil.getString(R.string.check), R.color.white, R.color.cart1_text_ff6600, new View.OnClickListener() {
									public static ChangeQuickRedirect changeQuickRedirect;

									@Override
									public void onClick(View v) {
										if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12168, new Class[]{View.class}, Void.TYPE).isSupported) {
											return;
										}
										// Records a click event before opening the PDF at path
										// through OrderActionHelper.
										StatisticsTools.setClickEvent("776012001");
										//查看
										OrderActionHelper.openPdfFile((SuningBaseActivity) context, path);
									}
								}).setCancelable(false).create();
						((SuningBaseActivity) context).showDialog(dialog);
					}
				});
			}
		} else {
			SuningToaster.showMessage(context, message);
		}
	}


	public static void shareInvoice(Context context, String shareUrl, String orderId) {
		if (PatchProxy.proxy(new Object[]{context, shareUrl, orderId}, null, changeQuickRedirect, true, 12164, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing unless context is a SuningBaseActivity.
		if (context instanceof SuningBaseActivity) {
			//统计
			StatisticsTools.setClickEvent("1220926");

			Intent intent = new Intent();
			// The image comes from the local drawable resource id below, so the image URL extra is
			// left empty.
			intent.putExtra("imgUrl", "");
			intent.putExtra("localUrl", R.drawable.ts_common_icon);
			String title = TSCommonUtil.getString(R.string.act_shopping_cart2_electronic_invoice);
			intent.putExtra("title", title);
			// shareUrl serves as both the web page link and the barcode source. The order id is
			// the content, and specialTitle joins the invoice title and the order id with a comma.
			intent.putExtra("webpageUrl", shareUrl);
			intent.putExtra("barcodeUrl", shareUrl);
			String content = orderId;
			intent.putExtra("content", content);
			intent.putExtra("specialTitle", title + "," + content);
			intent.putExtra("shareWays", "1,3,8");
			intent.setClass(context, ShareActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 保存图片
	 */
	public static void saveInvoiceImage(final SuningBaseActivity activity, ElectronicInvoiceDetailModel dataBean) {
		if (PatchProxy.proxy(new Object[]{activity, dataBean}, null, changeQuickRedirect, true, 12165, new Class[]{SuningBaseActivity.class, ElectronicInvoiceDetailModel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity == null || dataBean == null) {
			return;
		}
		// Saves the invoice picture URL into the shared public Pictures directory through
		// MeteorCompat. The listener reports the outcome by toast, including the saved path on
		// success.
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (file != null) {
			String filePath = file.getPath();
			MeteorCompat.saveImage(activity, dataBean.getInvoicePicUrl(), filePath, new MeteorCompat.SaveImageListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onSaveImageResult(boolean success, String source, final String savedPath) {
					if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), source, savedPath}, this, changeQuickRedirect, false, 12170, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
						return;
					}
					// Drops the result without a toast once the activity is finishing.
					if (activity.isFinishing()) {
						return;
					}
					if (success) {
						activity.displayToast(TSCommonUtil.getString(R.string.ts_order_save_success_, savedPath));
					} else {
						activity.displayToast(R.string.ts_order_save_fail);
					}
				}
			});
		} else {
			// With no Pictures directory, a failure toast is shown at once and no save is
			// attempted.
			activity.displayToast(R.string.ts_order_save_fail);
		}
	}
}
