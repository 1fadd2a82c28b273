/*
 * Polls a server to learn whether this device should upload feedback reports, and drives two
 * timers from the reply. checkUploadNeeded sends a GET with the user, pfkw and device ID. The
 * reply's ci resets the check period; when result is "1", ui sets the upload period, and otherwise
 * uploading stops. WhiteListCheckTask and WhiteListUploadTask call back into this manager on timer
 * threads, so the interval and timer fields are read and replaced from those threads. Only
 * checkUploadNeeded starts the check timer, so polling begins once something calls it directly.
 */
package com.mivaro.oneplayer.whitelist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.feedback.FeedBackManager;
import com.mivaro.oneplayer.feedback.IFeedBackFilterListener;
import com.mivaro.oneplayer.feedback.IFeedBackInfoListener;
import com.mivaro.oneplayer.feedback.IFeedBackListener;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.net.HttpURLConnection;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题答复反馈的默认管理类
 */
public class WhiteListManager
{
	private Context context;
	/**
	 * In minutes. It is 0 until the first valid ci, so any in-range ci differs from it and starts
	 * the timer.
	 */
	private int checkInterval;		//检查接口间隔
	/**
	 * In minutes. A value of 0 or less makes startUpload do nothing.
	 */
	private int uploadInterval;		//上传问题答复数据间隔
	private Timer checkTimer;		//检查接口定时器
	private Timer uploadTimer;		//上传日志定时器
	private WhiteListCheckTask checkTask;
	private WhiteListUploadTask uploadTask;
	private IWhiteListInfoListener infoListener;
	private IFeedBackInfoListener feedBackInfoListener;
	private IFeedBackFilterListener feedBackFilterListener;
	public WhiteListManager(Context context, IWhiteListInfoListener infoListener,
			IFeedBackInfoListener feedBackInfoListener, IFeedBackFilterListener feedBackFilterListener) {
		this.context = context;
		this.infoListener = infoListener;
		this.feedBackInfoListener = feedBackInfoListener;
		this.feedBackFilterListener = feedBackFilterListener;
	}

	/**
	 * Null and empty values both become "", so every key is present in the query.
	 */
	private void putBundleString(Bundle bundle, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			bundle.putString(key, value);
		} else {
			bundle.putString(key, "");
		}
	}
	
	/**
	 * Replaces any running upload timer with a fresh one whose first run waits a full period. For
	 * example, uploadInterval 5 gives a 300000 ms delay and period.
	 */
	public void startUpload(){
		LogUtils.error("startUpload uploadTimer="+uploadTimer);
		if(uploadInterval<=0){
			LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
			return;
		}
		// Cancelling the old Timer discards its scheduled task, so only one upload schedule exists
		// at a time.
		if(uploadTimer!=null){
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer=null;
		}
		uploadTimer=new Timer();
		uploadTask=new WhiteListUploadTask(this);
		uploadTimer.schedule(uploadTask, uploadInterval*60*1000,uploadInterval*60*1000);
	}
	
	/**
	 * Leaves uploadInterval unchanged. A later reply with the same ui still restarts uploading,
	 * because uploadTimer is null again.
	 */
	public void cancelUpload(){
		LogUtils.error("cancleUpload uploadTimer="+uploadTimer);
		if(uploadTimer!=null){
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer=null;
			if(uploadTask!=null){
				uploadTask.cancel();
				uploadTask=null;
			}
		}
	}	

	/**
	 * This runs during a check task run, so cancelling checkTimer ends that timer after the
	 * current run finishes, and the new timer takes over. minute is 1 to 99, so the longest period
	 * is 5940000 ms, well within int range.
	 */
	private void updateCheckTimer(int minute) {
		LogUtils.error("updateCheckTimer checkTimer="+checkTimer);
		if (checkTimer!=null) {
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask!=null) {
			checkTask.cancel();
		}
		
		checkTimer = new Timer();
		checkTask=new WhiteListCheckTask(this);

		checkTimer.schedule(checkTask, minute*60*1000,minute*60*1000);
		// Recorded after scheduling, so a later reply with the same ci skips rebuilding the timer.
		checkInterval = minute;
	}
	public  void checkUploadNeeded() {
		IWhiteListInfoListener httpInfoListener=infoListener;
		IFeedBackInfoListener  localInfoListener=feedBackInfoListener;
		// Both listeners are needed: one supplies the server URL, user and pfkw, and the other
		// supplies the device ID. Without either, the check is skipped silently.
		if(httpInfoListener == null || localInfoListener == null){
			return;
		}
		String serverUrl = httpInfoListener.getServerUrl();
		String user = httpInfoListener.getUsername();
		String pfkw = httpInfoListener.getPfkw();
		String deviceId = localInfoListener.getDiskID();
		Bundle map = new Bundle();
		putBundleString(map, "format", "json");
		putBundleString(map, "username", user);
		putBundleString(map, "pfkw", pfkw);
		putBundleString(map, "deviceid", deviceId);
		String query = HttpUtils.generateQuery(map, true);
		// Runs on the calling thread. From a check task that is the check timer's own thread, so a
		// slow request delays the next check.
		BaseLocalModel baseLocalModel = HttpUtils.httpGet(serverUrl, query);
		if (baseLocalModel.getErrorCode() == HttpURLConnection.HTTP_OK) {
			String result = baseLocalModel.getData();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A missing result or ci field throws JSONException, which is caught below and
					// leaves both timers untouched.
					String ret = jsonObject.getString("result");
					int ci = jsonObject.getInt("ci");
					// ci is applied before result is read, so the check period can change even
					// when uploading is being turned off. For example, ci 10 with checkInterval 30
					// reschedules checks every 600000 ms.
					if(ci>0&&ci<100&&ci!=checkInterval){
						updateCheckTimer(ci);
					}
					if ("1".equals(ret)) {
						int ui = jsonObject.getInt("ui");
						// An out-of-range ui returns early, which keeps any current upload
						// schedule and skips the result log.
						if(ui<=0||ui>=100){
							return;
						}
						// Uploads restart only when none are running or the period has changed. A
						// repeated reply with the same ui keeps the schedule, so each check does
						// not push back the next upload.
						if(uploadTimer==null){
							uploadInterval=ui;
							startUpload();
						}else{
							if(uploadInterval!=ui){
								uploadInterval=ui;
								startUpload();
							}
						}
					} else {
						// Any result other than "1" stops uploading until a later reply says "1".
						cancelUpload();
					}
					LogUtils.error("needUploadLogs result=" + ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				LogUtils.error("needUploadLogs fail!");
			}
		} else {
			LogUtils.error("needUploadLogs fail!");
		}
	}
	
	/**
	 * Sets up the FeedBackManager singleton with this manager's context and feedback listeners on
	 * every call, even when infoListener is null and nothing is sent.
	 */
	public  void uploadFeedBack() {
		FeedBackManager.getInstance().setContext(context);
		FeedBackManager.getInstance().setFeedBackInfoListener(feedBackInfoListener);
		FeedBackManager.getInstance().setFeedBackFilterListener(feedBackFilterListener);
		IWhiteListInfoListener listener = infoListener;
		if(listener == null){
			return;
		}
		String appId = listener.getPfkw();		
		String appVer = listener.getVersion();
		String userName = listener.getUsername();		
		boolean isAllLog = listener.isFeedBackFlagOne();	
		boolean isDumpAllThread = listener.isFeedBackFlagTwo();
		String questionType = listener.getFeedBackTag();		
		String appCustomData = listener.getFeedBackExtra();
		String contractInfo = listener.getFeedBackContact();
		// The callback only logs the outcome. Each upload timer run sends afresh, whatever
		// happened on the run before.
		FeedBackManager.getInstance().sendFeedBack(appId, appVer, userName, isAllLog, isDumpAllThread, questionType, appCustomData, contractInfo, new IFeedBackListener() {
			
			@Override
			public void onSuccess(int rCode)
			{
				LogUtils.error("uploadFeedBack onSuccess="+rCode);
			}
			
			@Override
			public void onFail(String msg)
			{
				LogUtils.error("uploadFeedBack onFail="+msg);
			}
		});
	}
}
