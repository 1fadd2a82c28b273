/*
 * Plugs the community feature into the app's module system. It gives the shared DatabaseHelper an
 * ORMLite open helper that owns the PushMoreItemInfo table, and binds a CommunityPageRouter to
 * this module. getInstance returns the registered instance, looked up by this class's simple name.
 */
package com.mivaro.mobile.ebuy.community;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.model.PushMoreItemInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ModuleCommunity extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Module getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6221, new Class[0], Module.class);
        // The lookup key is the string "ModuleCommunity", so renaming the class changes the key.
        return proxy.isSupported ? (Module) proxy.result : BaseModule.getModule(ModuleCommunity.class.getSimpleName());
    }

    /**
     * Has no effect until addDatabaseListener hands it to the DatabaseHelper.
     */
    private OrmSQLiteOpenHelper dbHelper = new OrmSQLiteOpenHelper() {
        // The anonymous class has its own patch slot, separate from the outer class's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            if (PatchProxy.proxy(new Object[]{database, connectionSource}, this, changeQuickRedirect, false, 6224, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // createTableIfNotExists allows this to run again from onUpgrade without failing
                // on an existing table.
                TableUtils.createTableIfNotExists(connectionSource, PushMoreItemInfo.class);
            } catch (SQLException e) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{sqLiteDatabase, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 6225, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // An upgrade from any version below 283 drops the table and its rows; for example
                // oldVersion 282 drops and recreates it, while 283 or above keeps the table and
                // only makes sure it exists.
                if (oldVersion < 283) {
                    // The true argument makes ORMLite ignore errors while dropping, such as a
                    // table that is not there.
                    TableUtils.dropTable(connectionSource, PushMoreItemInfo.class, true);
                }
                // The table is recreated after a drop, and made sure to exist otherwise.
                onCreate(sqLiteDatabase, connectionSource);
            } catch (SQLException e) {
            }
        }
    };

    @Override
    public void addDatabaseListener(DatabaseHelper dbHelper) {
        if (PatchProxy.proxy(new Object[]{dbHelper}, this, changeQuickRedirect, false, 6223, new Class[]{DatabaseHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the field, so this.dbHelper is needed to pass the module's own
        // helper.
        dbHelper.addOpenHelper(this.dbHelper);
    }

    @Override
    public void registerRouter(ModuleManager router) {
        if (PatchProxy.proxy(new Object[]{router}, this, changeQuickRedirect, false, 6222, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new router is created for each registration and bound to this module.
        router.bindPageRouter(this, new CommunityPageRouter());
    }
}
