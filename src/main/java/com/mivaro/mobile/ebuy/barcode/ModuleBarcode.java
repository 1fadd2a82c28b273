/*
 * Registers the barcode module with the module framework. Constructing it initialises
 * PreferenceHelper with the application. registerRouter binds CaptureRouter so the framework can
 * route page ids to it. addDatabaseListener attaches this module's own OrmSQLiteOpenHelper to the
 * shared database helper. getBarcodeModule fetches the registered instance by class name.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.util.PreferenceHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;

public class ModuleBarcode extends BaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ModuleBarcode() {
        super();
        // Runs when the module is constructed, so PreferenceHelper is ready before any router or
        // database call on this instance.
        PreferenceHelper.init(getApplication());
    }

    public static Module getBarcodeModule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3641, new Class[0], Module.class);
        if (result.isSupported) {
            return (Module) result.result;
        }
        // Looks up the module registered under the simple class name, "ModuleBarcode".
        return getModule(ModuleBarcode.class.getSimpleName());
    }

    @Override
    public void addDatabaseListener(DatabaseHelper databaseHelper) {
        if (PatchProxy.proxy(new Object[]{databaseHelper}, this, changeQuickRedirect, false, 3642, new Class[]{DatabaseHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds this module's own helper field as a listener, not the parameter it is given.
        databaseHelper.addListener(this.databaseHelper);
    }

    private OrmSQLiteOpenHelper databaseHelper = new OrmSQLiteOpenHelper() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        }

    };

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 3643, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // After this binding, page ids 1103 and 331001 reach CaptureRouter.route; other ids make
        // route return false.
        moduleManager.bindPageRouter(this, new CaptureRouter());
    }
}
