/*
 * Base class for feature modules, giving static routing and lookup helpers over the ModuleManager
 * singleton. init runs registerRouter and then addDatabaseListener with the manager's database.
 * Most static helpers log and return null, or do nothing, when ModuleManager.getInstance() is
 * null. The pageRouter overloads narrow down to one int-based method that calls routeIntent and,
 * on failure, either notifies the callback or opens a default page. Typed getters cast the result
 * of getService for fixed service names.
 */
package com.mivaro.mobile.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObserver;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 模块
 *
 */
public abstract class Module {

	private static String TAG = Module.class.getSimpleName();

	/**
	 * Package-private accessors keep this id settable only from within com.mivaro.mobile.module.
	 */
	private int prId;

	/**
	 * Routes are registered before the database listener is added. moduleManager must be non-null.
	 */
	void init(ModuleManager moduleManager) {
		registerRouter(moduleManager);
		addDatabaseListener(moduleManager.getDatabase());
	}

	void setPRId(int prId) {
		this.prId = prId;
	}

	int getPRId() {
		return prId;
	}

	public abstract void registerRouter(ModuleManager moduleManager);
	/**
	 * 添加数据库监听
	 * 
	 * @param databaseHelper
	 */
	public void addDatabaseListener(DatabaseHelper databaseHelper) {

	}
	
	/**
	 * Returns null for a missing manager or an empty name; otherwise it returns whatever the
	 * manager maps the name to.
	 */
	public final static Module getModule(String moduleName) {
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		if (TextUtils.isEmpty(moduleName)) {
			SuningLog.e(TAG, "moduleName is null");
			return null;
		}
		return moduleManager.getModule(moduleName);
	}

	public final static void pageRouter(Context context, int prId, String jumpTo, Bundle bundle) {
		pageRouter(context, prId, jumpTo, bundle, null);
	}
	
	public final static void pageRouter(Context context, int prId, String jumpTo, Bundle bundle, RouteCallback callback) {
		int jumpId = -1;
		try {
			// "25" gives 25. A null or non-numeric jumpTo throws NumberFormatException, which is
			// logged, and the method returns without calling the callback.
			jumpId = Integer.valueOf(jumpTo);
		} catch (Exception e) {
			SuningLog.e(Module.class.getSimpleName(), e);
			return;
		}
		pageRouter(context, prId, jumpId, bundle, callback);
	}
	
	public final static void pageRouter(Context context, int prId, int jumpId, Bundle bundle) {
		pageRouter(context, prId,  jumpId, bundle, null);
	}

	/**
	 * No callback fires when the manager is missing. On a failed route, a non-null callback
	 * replaces the default-page fallback.
	 */
	public final static void pageRouter(Context context, int prId, int jumpId, Bundle bundle, RouteCallback callback) {
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
			return;
		}
		if(!moduleManager.routeIntent(context, prId, jumpId, bundle)){
			if (callback != null) {
				callback.onFailure(prId, jumpId, bundle);
			} else {
				startDefaultPage(context, prId, moduleManager, bundle);
			}
		} else {
			if (callback != null) {
				callback.onSuccess(prId, jumpId, bundle);
			}
		}
	}

	/**
	 * The toast shows before the retry to jump id 100001 with the same prId and bundle. The
	 * retry's boolean result is ignored, so a second failure is silent.
	 */
	private static void startDefaultPage(Context context, int prId, ModuleManager moduleManager, Bundle bundle) {
		SuningToaster.showMessage(context,context.getApplicationContext().getString(R.string.barcode_activity_over));
		moduleManager.routeIntent(context, prId, 100001, bundle);
	}

	public boolean serve(Context context, String servicename, String methodname, Bundle bundle) {
		// Returns routeUrl's result directly and, unlike the other helpers, does no null check on
		// the manager.
		return ModuleManager.getInstance().routeUrl(context, servicename, methodname, bundle);
	}
	
	/**
	 * 获取服务
	 * 
	 * @param serviceName
	 * @return
	 */
	public final static SuningService getService(String serviceName) {
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return moduleManager.getService(serviceName);
	}
	
	/**
	 * 获取DatabaseHelper
	 * @return
	 */
	public final DatabaseHelper getDatabaseHelper() {
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return moduleManager.getDatabase();
	}
	
	/**
	 * 获取Application
	 * @return
	 */
	public final static Application getApplication() {
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return moduleManager.getApplication();
	}
	
	public static SaleService getSaleService() {
		// Each typed getter casts; a service registered under the name with a different type
		// throws ClassCastException, while a null result casts to null.
		return (SaleService) getService("SALE");
	}
	
	public static DeviceInfoService getDeviceInfoService() {
		return (DeviceInfoService) getService("device_info");
	}

	public static NetConnectService getNetConnectService() {
		return (NetConnectService) getService("net_connect");
	}
	
	public static UserService getUserService() {
		return (UserService) getService("user");
	}
	
	public static TransactionService getTransactionService() {
		return (TransactionService) getService("shop_cart");
	}
	
	public static LocationService getLocationService() {
		return (LocationService) getService("location");
	}

	public void registerLifecycleModule(ActivityLifecycleObserver observer) {
		// The observer is added only when the manager exists; otherwise the call is just logged.
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (moduleManager == null) {
			SuningLog.e(TAG, "moduleManager is null");
		}else
		    moduleManager.addLifecycleObserver(observer);
	}
}
