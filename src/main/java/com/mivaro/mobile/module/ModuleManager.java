/*
 * Holds one process-wide manager that gathers feature modules, page routes and services, and
 * passes application lifecycle calls on to them. A concrete subclass is given to init, which
 * stores it as the static instance. build then runs the subclass's buildModules, and
 * registerModule adds each module under its simple class name with a route id. bindPageRouter
 * files route targets under that id in the AdRouteDispatcher, and routeIntent later dispatches by
 * id. Services live in the ServiceRegistry, which also receives attach, start and stop of the
 * application and resolves URL routes.
 */
package com.mivaro.mobile.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObserver;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pageroute.AdRouteDispatcher;
import com.mivaro.mobile.pageroute.PageNavigator;
import com.mivaro.mobile.pageroute.RouteTarget;
import com.mivaro.mobile.service.ServiceRegistry;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleManager {
	private static String TAG = "ModuleManager";
	private static ModuleManager instance;

	protected Map<String, Module> modules;
	protected AdRouteDispatcher pageRouter;
	private Application application;
	private ServiceRegistry serviceRegistry;
	private DatabaseHelper database;

	private ActivityLifecycleObservable activityLifecycle;

	public ModuleManager(Application application) {
		super();

		this.application = application;
		this.modules = new HashMap<String, Module>();
		this.pageRouter = new AdRouteDispatcher();
		this.serviceRegistry = new ServiceRegistry();
	}

	/**
	 * This must run before build or registerModule, because both use the static instance: build
	 * logs through it and registerModule hands it to each module's init. A null argument throws
	 * instead of clearing the instance.
	 */
	static ModuleManager init(ModuleManager moduleManager) {
		if (moduleManager == null) {
			throw new RuntimeException("moduleManager is null");
		}
		instance = moduleManager;
		instance.logDebug("mm-init");
		return instance;
	}

	public void build() {
		buildModules();

		instance.logDebug("mm-build-completed");
	}

	/**
	 * Application start
	 */
	public void attachApplication(SNApplication application) {
		serviceRegistry.attach(application);
	}

	public void startApplication(SNApplication application) {
		serviceRegistry.start(application);
	}

	/**
	 * Application stop
	 */
	public void stopApplication(SNApplication application) {
		serviceRegistry.stop(application);
	}

	static ModuleManager getInstance() {
		return instance;
	}

	void setDatabase(DatabaseHelper database) {
		this.database = database;
	}

	public DatabaseHelper getDatabase() {
		return database;
	}

	void setActivityLifecycle(ActivityLifecycleObservable activityLifecycle) {
		this.activityLifecycle = activityLifecycle;
	}

	/**
	 * Modules are keyed by getSimpleName, so a second module whose class has the same simple name
	 * is not stored but still gets its route id and init call. The route id set here is the value
	 * bindPageRouter later reads back through getPRId.
	 */
	public final void registerModule(int prId, Module module) {
		if (module == null) {
			throw new RuntimeException("module is null");
		}
		String moduleName = module.getClass().getSimpleName();
		if (!this.modules.containsKey(moduleName)) {
			this.modules.put(moduleName, module);
		}
		module.setPRId(prId);
		module.init(instance);
		logDebug("mm-build-" + moduleName);
	}

	/**
	 * An empty or null name throws, and a name that was never registered yields null.
	 */
	Module getModule(String moduleName) {
		if (TextUtils.isEmpty(moduleName)) {
			throw new RuntimeException("module name is null");
		}
		if (this.modules.containsKey(moduleName)) {
			return this.modules.get(moduleName);
		}
		return null;
	}

	public abstract void buildModules();

	public void bindPageRouter(Module caller, RouteTarget pageRouter) {
		if (pageRouter == null) {
			throw new RuntimeException("pageRouter is null");
		}
		if (caller == null) {
			throw new RuntimeException("module is null");
		}
		// The target is stored under the calling module's route id, so routeIntent with that prId
		// reaches it.
		this.pageRouter.registerRouter(caller.getPRId(), pageRouter);
	}

	public void addRouteInterceptor(PageNavigator pageNavigator) {
		this.pageRouter.setPageNavigator(pageNavigator);
	}

	boolean routeIntent(Context context, int prId, int prItemId, Bundle bundle) {
		return this.pageRouter.routeAd(context, prId, prItemId, bundle);
	}

	public void registerService(String name, SuningService server) {
		if (server == null) {
			throw new RuntimeException("server is null");
		}
		serviceRegistry.register(name, server);
	}

	public SuningService getService(String name) {
		return serviceRegistry.find(name);
	}

	boolean routeUrl(Context context, String protocolName, String routeName, Bundle bundle) {
		return serviceRegistry.route(context, protocolName, routeName, bundle);
	}

	public void logDebug(String msg) {
		SuningLog.d(msg);
	}

	Application getApplication() {
		return application;
	}

	/**
	 * setActivityLifecycle must have been called first, or activityLifecycle is null and this call
	 * throws NullPointerException.
	 */
	public void addLifecycleObserver(ActivityLifecycleObserver observer) {
		activityLifecycle.addObserver(observer);
	}
}
