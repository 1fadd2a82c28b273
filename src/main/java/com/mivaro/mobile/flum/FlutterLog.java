/*
 * Static logging facade that forwards Flutter-bridge messages and throwables to SuningLog at info,
 * error or debug level.
 */
package com.mivaro.mobile.flum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class FlutterLog {

	/**
	 * Robust patch hook; only info and the two error overloads consult it, so debug and
	 * logException always go straight to SuningLog.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void info(Object tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15984, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i(tag, msg);
	}

	public static void error(Object tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15989, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.e(tag, msg);
	}

	public static void error(Object tag, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{tag, throwable}, null, changeQuickRedirect, true, 15990, new Class[]{Object.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.e(tag, throwable);
	}

	public static void debug(Object tag, String msg) {
		SuningLog.d(tag, msg);
	}

	/**
	 * Same output as error(Object, Throwable), but with no patch check in front.
	 */
	public static void logException(Object tag, Throwable throwable) {
		SuningLog.e(tag, throwable);
	}
}
