/*
 * Writes a report text to a file named after the current second with a .rep extension. The file
 * goes under external storage when it is mounted, and under the app's internal files directory
 * otherwise. The constructor creates both report directories up front, so writeReport can open the
 * file straight away. The return value is the file path, or null when no file exists at that path
 * afterwards.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.netcheck;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportWriter { // 写入日志文件

    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Timestamp written as the first line inside each report.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 时间格式
	/**
	 * Used for the file name; two writes within the same second resolve to the same file name.
	 */
	private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd HHmmss"); // 格式化日志日期，作为日志名字
	
	/** 内部存储日志文件夹 */
	private String internalReportDir;
	/** SdCard日志文件夹 */
	private String externalReportDir;

	public ReportWriter(Context ctx) {
	    internalReportDir = ctx.getFilesDir().getAbsolutePath() + File.separator + "reports";
	    externalReportDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "logTest" + File.separator + "reports";

		// Directories are created on every construction; failures are only logged.
		createReportDirs();
	}

	/**
	 * 创建日志文件夹
	 */
	private void createReportDirs() {
	    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18537,new Class[0],Void.TYPE).isSupported) {
            return;
        }
	    // 先创建内部存储的日志文件地址
		File file = new File(internalReportDir);
		// If the directory is missing, mkdirs is tried up to twice, and an error is logged only
		// when both attempts fail.
		if (!file.isDirectory() && !file.mkdirs() && !file.mkdirs()){
			SuningLog.e("file mkdirs fail");
		}

		// 再创建SdCard的日志文件地址
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalFile = new File(externalReportDir);
			if (!externalFile.isDirectory()) {
				boolean mkOk = externalFile.mkdirs(); // 建立文件夹
				if (!mkOk) {
					SuningLog.e("mkOk is false");
				}
			}
		}
	}

	/**
	 * 将信息写入日志文件
	 *
	 * @return report file path
	 */
	public String writeReport(String info, boolean append) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{info,new Byte(append ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,18538,new Class[]{String.class,Boolean.TYPE},String.class);
	    if (result.isSupported) {
            return (String) result.result;
        }
		String reportPath = "";

		// 如果sdcard不存在就把日志文件写在内部存储
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			reportPath = internalReportDir + File.separator + fileNameFormat.format(new Date()) + ".rep"; // 日志文件的路径
		} else {
			reportPath = externalReportDir + File.separator + fileNameFormat.format(new Date()) + ".rep"; // 日志文件的路径
		}
		OutputStreamWriter outputStreamWriter = null;
		try {
			// With append false, an existing file of the same name, from a write in the same
			// second, is truncated.
			FileOutputStream fout = new FileOutputStream(reportPath, append);
			outputStreamWriter = new OutputStreamWriter(fout);
		} catch (FileNotFoundException e) {
			SuningLog.e(this, e);
		}

		// The writer is null when opening failed, and writing is skipped entirely.
		if (outputStreamWriter != null) { // 写入日志
			try {
				Date date = new Date();
				// The report layout is the timestamp, CRLF, the info text, then a single LF.
				outputStreamWriter.write(timeFormat.format(date) + "\r\n" + info);
				outputStreamWriter.write("\n");
				outputStreamWriter.flush();
			} catch (IOException e) {
				SuningLog.e(this, e);
			} finally {
				try {
					// Closing in finally releases the stream even when the write or flush throws.
					outputStreamWriter.close();
				} catch (IOException e) {
					SuningLog.e(this, e);
				}
			}
		}
		File file = new File(reportPath);
		// A path is returned only when the file exists, so a failed open yields null, and the
		// caller treats that as having no report.
		if (file.exists()) {
			return reportPath;
		} else {
			return null;
		}
	}
}
