/*
 * Wraps a non-cancelable, full-width Dialog that shows download progress as a bar, a percentage
 * and a megabyte count. createDialog must run first, because it builds the dialog and caches the
 * three views that updateProgress writes into. show, isShowing, setOnDismissListener and
 * updateProgress all use those fields directly, while dismiss alone checks for a missing dialog.
 * Each method first passes its arguments to PatchProxy; when the returned result is supported, it
 * returns that instead of running its own body.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 下载进度条对话框
 *
 */
public class DownloadProgressDialog {

	private TextView percentText;
	private TextView progressText;
	private ProgressBar progressBar;
	/**
	 * Created by createDialog; a second call replaces it and the cached views with new instances.
	 */
	private Dialog dialog;


	public static ChangeQuickRedirect changeQuickRedirect;


	public void createDialog(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18819, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}

		dialog = new Dialog(context,R.style.catedialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		percentText = (TextView) layout.findViewById(R.id.percent);
		progressText = (TextView) layout.findViewById(R.id.progress);
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar1);
		TextView title = (TextView) layout.findViewById(R.id.title);

		dialog.setContentView(layout);
		title.setText(R.string.act_update_download_downloading);

		// Widens the window to the full display width and turns off back-key cancelling; the whole
		// block is skipped when getWindow returns null.
		if (null != dialog.getWindow()) {
			Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = d.getWidth();
			dialog.getWindow().setAttributes(params);
			dialog.setCancelable(false);
		}
	}

	public void show(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18820, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		dialog.show();
	}

	public boolean isShowing(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18821, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		return dialog.isShowing();
	}

	public void dismiss(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18822, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if(dialog!=null){
			dialog.dismiss();
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 18823, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
			return;
		}

		dialog.setOnDismissListener(listener);
	}

	/**
	 * 更新进度
	 * @param totalSize 总大小
	 * @param currentSize 当前已下载的进度大小
	 */
	public void updateProgress(int totalSize,int currentSize){
		if (PatchProxy.proxy(new Object[]{totalSize,currentSize}, this, changeQuickRedirect, false, 18824, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Out-of-range values are dropped without touching the views, so (100, 150) or (100, -1)
		// leave the previous progress on screen.
		if(currentSize<0||currentSize>totalSize){
			return;
		}
		progressBar.setMax(totalSize);
		progressBar.setProgress(currentSize);
		percentText.setText(formatPercent(totalSize, currentSize));
		progressText.setText(formatSize(totalSize, currentSize));
	}


	private String formatPercent(int totalSize,int currentSize){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{totalSize,currentSize}, this, changeQuickRedirect, false, 18825, new Class[]{int.class, int.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// getInstance follows the default locale's separators; a third of the total formats as
		// 33.33%, and an exact half as 50%.
		NumberFormat numberFormat = NumberFormat.getInstance();
		// 设置精确到小数点后2位
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format((float)currentSize / (float)totalSize * 100) + "%";
	}

	private String formatSize(int totalSize,int currentSize){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{totalSize,currentSize}, this, changeQuickRedirect, false, 18826, new Class[]{int.class, int.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// Converts bytes to megabytes by dividing by 1024 twice and rounds half up to two places,
		// so 1572864 of 5242880 bytes gives 1.50M/5.00M.
		return new StringBuffer()
				.append(String.valueOf(new BigDecimal(currentSize/1024.0/1024).setScale(2,BigDecimal.ROUND_HALF_UP)))
				.append("M/")
				.append(String.valueOf(new BigDecimal(totalSize/1024.0/1024).setScale(2,BigDecimal.ROUND_HALF_UP)))
				.append("M").toString();
	}

}
