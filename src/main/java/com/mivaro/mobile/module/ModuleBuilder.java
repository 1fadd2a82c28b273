/*
 * Collects a ModuleManager, a DatabaseHelper and a lifecycle observable through chained setters,
 * then build hands the stored manager to ModuleManager.init and sets the other two on the manager
 * it returns.
 */
package com.mivaro.mobile.module;

import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;

public class ModuleBuilder {

	private ModuleManager moduleManager;	
	private DatabaseHelper databaseHelper;
	private ActivityLifecycleObservable activityLifecycle;

	public ModuleBuilder() {
	}

	public ModuleBuilder setModuleManager(ModuleManager moduleManager) {
		this.moduleManager = moduleManager;
		return this;
	}

	public ModuleBuilder setDatabaseHelper(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
		return this;
	}
	
	public ModuleBuilder setActivityLifecycle(ActivityLifecycleObservable activityLifecycle) {
		this.activityLifecycle = activityLifecycle;
		return this;
	}

	/**
	 * Setters must run before build, because any field left unset is passed on as null.
	 */
	public ModuleManager build() {
		ModuleManager moduleManager = ModuleManager.init(this.moduleManager);
		moduleManager.setDatabase(databaseHelper);
		moduleManager.setActivityLifecycle(activityLifecycle);
		return moduleManager;
	}

}
