/*
 * Hands SDK results to one registered ResultCallback as JSON strings. A double-checked singleton
 * holds a main-looper Handler, so every instance send method posts its work and calls the listener
 * on the main thread, whatever thread it is called from. Each posted runnable locks the same
 * interned string literal. The hasSend flag, reset by setListener, lets only the first of
 * sendResult or sendLoginFail reach the listener. The static sendFail bypasses the handler, the
 * lock and that flag.
 */
package com.unicom.xiaowo.account.shield.callback;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.ResultCallback;
import com.unicom.xiaowo.account.shield.util.Logger;

import org.json.JSONObject;

public class ResultDispatcher {

	private volatile static ResultDispatcher instance;

	private ResultDispatcher() {
	}

	/**
	 * Double-checked locking: the volatile field ensures other threads see a fully built instance,
	 * and the inner null check stops two threads that both passed the outer check from creating
	 * two instances.
	 */
	public static ResultDispatcher getInstance() {
		if (instance == null) {
			synchronized (ResultDispatcher.class) {
				if (instance == null) {
					instance = new ResultDispatcher();
				}
			}
		}
		return instance;
	}

	private Handler mainHandler;
	// Set once a result has been delivered, so later results are dropped
	private volatile static boolean hasSend;
	private ResultCallback listener;

	{
		// The Handler is bound to the main looper, so listener callbacks never run on the calling
		// thread.
		mainHandler = new Handler(Looper.getMainLooper());
		listener = null;
	}

	// 取消登录回调
	public void sendLoginCancel() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						JSONObject object = new JSONObject();
						object.put("resultCode", 2);
						object.put("resultMsg", "");
						object.put("resultData", "");
						object.put("operatorType", "");
						Logger.log("cbresult:" + object.toString());
						// If setListener was never called, listener is null here, and the
						// resulting NullPointerException is caught and only logged.
						listener.onResult(object.toString());
					} catch (Exception e) {
						Logger.log("sendLoginCancel error:" + e.getMessage());
					}
				}
			}
		});

	}

	// 切换账号回调
	public void sendSwitchAccount() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						JSONObject object = new JSONObject();
						object.put("resultCode", 3);
						object.put("resultMsg", "");
						object.put("resultData", "");
						object.put("operatorType", "");
						Logger.log("cbresult:" + object.toString());
						listener.onResult(object.toString());
					} catch (Exception e) {
						Logger.log("sendSwitchAccount error:" + e.getMessage());
					}
				}
			}
		});

	}

	/**
	 * Passes data through unchanged and ignores hasSend, so repeated calls each reach the
	 * listener.
	 */
	public void sendTokenResult(final String data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						Logger.log("cbresult:" + data);
						listener.onResult(data);
					} catch (Exception e) {
						Logger.log("sendTokenResult error:" + e.getMessage());
					}
				}
			}
		});
	}

	public void sendTokenFail(final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						JSONObject object = new JSONObject();
						object.put("resultCode", 1);
						object.put("resultMsg", msg);
						object.put("resultData", "");
						// Failure payloads carry an extra traceId key that the cancel and switch
						// payloads lack.
						object.put("traceId", "");
						object.put("operatorType", "");
						Logger.log("cbresult:" + object.toString());
						listener.onResult(object.toString());
					} catch (Exception e) {
						Logger.log("sendTokenFail error:" + e.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Clearing hasSend lets the new callback receive one more gated result.
	 */
	public void setListener(ResultCallback callback) {
		hasSend = false;
		if (listener != null) {
			listener = null;
		}
		listener = callback;
	}

	/**
	 * Runs synchronously on the caller's thread and skips a null listener instead of throwing.
	 */
	public static void sendFail(ResultCallback listener, String msg) {
		try {
			JSONObject object = new JSONObject();
			object.put("resultCode", 1);
			object.put("resultMsg", msg);
			object.put("resultData", "");
			object.put("traceId", "");
			object.put("operatorType", "");
			if (listener != null) {
				listener.onResult(object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendResult(final String data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						// The check and the set run under one lock on the main thread. For
						// example, after sendResult then sendLoginFail, only the sendResult
						// payload is delivered.
						if (!hasSend) {
							Logger.log("cbresult:" + data);
							hasSend = true;
							listener.onResult(data);
						}
					} catch (Exception e) {
						Logger.log("sendResult error:" + e.getMessage());
					}
				}
			}
		});
	}

	public void sendLoginFail(final String data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized ("callbackLock") {
					try {
						JSONObject object = new JSONObject();
						object.put("resultCode", 1);
						object.put("resultMsg", data);
						object.put("resultData", "");
						object.put("traceId", "");
						object.put("operatorType", "");
						// The JSON is built even when hasSend makes this call a no-op.
						if (!hasSend) {
							Logger.log("cbresult:" + object.toString());
							hasSend = true;
							listener.onResult(object.toString());
						}
					} catch (Exception e) {
						Logger.log("sendLoginFail error:" + e.getMessage());
					}
				}
			}
		});
	}
}
