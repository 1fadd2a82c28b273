package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 封装高德定位的执行类
 */
public class LocationExecutor {
	/**
	 * 定位中断
	 */
	protected static final int LOCATION_INTERRUPTED = 2;
	/**
	 * AMap对象
	 */
	private AMapLocationClient mLocClient;
	/**
	 * AMap定位配置
	 */
	private AMapLocationClientOption mOption;
	/**
	 * 是否正在定位中
	 */
	private boolean mIsLocating = false;
	private Context mContext;
	private Handler mTimeoutHandler;
	private Runnable mTimeoutRunnable;

	public LocationExecutor(Context context) {
		mContext = context;
		initLocationOption();
	}

	/**
	 * 初始化定位配置 定位模式：高精度配置:是否返回地址信息true
	 */
	private void initLocationOption() {
		// One option object is built here and reused by every client that start creates.
		mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mOption.setNeedAddress(true);
	}

	/**
	 * 开启定位，并设定定位的超时阈值
	 * 
	 * @param listener
	 *            定位监听器
	 * @param handler
	 *            定位中断处理
	 * @param timeoutMillis
	 *            定位中断时间阈值 毫秒
	 * @return true 定位成功开启
	 */
	public boolean start(AMapLocationListener listener, Handler handler, int timeoutMillis) {
		// A second start while locating returns false and creates no new client; the flag is
		// cleared only in stop.
		if (mIsLocating) {
			return false;
		}
		// The previous run's timeout is dropped, so it cannot stop this run.
		if (mTimeoutHandler != null) {
			mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		}
		// 初始化定位
		mLocClient = new AMapLocationClient(mContext);
		// 设置定位参数
		mLocClient.setLocationOption(mOption);
		// 设置定位监听
		mLocClient.setLocationListener(listener);
		// 启动定位
		mLocClient.startLocation();
		mIsLocating = true;
		SuningLog.w(this, "开始定位。。。");
		// The timeout is posted whether or not a location arrives; unless a later start comes
		// first, the handler must expect LOCATION_INTERRUPTED after timeoutMillis.
		mTimeoutHandler = handler;
		mTimeoutRunnable = new Runnable() {

			@Override
			public void run() {
				SuningLog.w(this, "定位中断。。。");
				handler.sendEmptyMessage(LOCATION_INTERRUPTED);
			}
		};
		handler.postDelayed(mTimeoutRunnable, timeoutMillis);
		return true;
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		// The client is dropped after stopping, so the next start builds a fresh one.
		if (mLocClient != null && mLocClient.isStarted()) {
			mIsLocating = false;
			// 停止定位
			mLocClient.stopLocation();
			mLocClient = null;
			SuningLog.w(this, "定位停止。。。");
		}
	}

}
