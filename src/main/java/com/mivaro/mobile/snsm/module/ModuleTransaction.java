/*
 * Sets up the transaction module. The constructor publishes this instance through
 * TransactionApplication and registers Cart1Service, Cart2Service and PayService under ids 1, 2
 * and 3. registerRouter hands page routing to TransactionPageRouter, and addDatabaseListener
 * attaches a listener that maintains the SaleSourceInfo table. The listener creates that table
 * when the database is created, and drops and recreates it on any upgrade, so stored rows do not
 * survive a version change. SQL failures in either step are logged and swallowed rather than
 * thrown.
 */
package com.mivaro.mobile.snsm.module;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.pay.PayService;
import com.mivaro.mobile.ebuy.transaction.shopcart.service.Cart1Service;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ModuleTransaction extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is one listener per module instance, created before the constructor body runs, and
     * addDatabaseListener passes this same object on every call.
     */
    private OrmSQLiteOpenHelper databaseListener = new OrmSQLiteOpenHelper() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            // If a Robust hot patch supports this method, the patch runs and table creation below
            // is skipped.
            if (PatchProxy.proxy(new Object[]{database, connectionSource}, this, changeQuickRedirect, false, 19278, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // The table is created only when absent, so running this again from onUpgrade does
                // not fail on a table that already exists, even if the drop did not remove it.
                TableUtils.createTableIfNotExists(connectionSource, SaleSourceInfo.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }

        @Override // com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{database, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 19279, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // The true flag makes ORMLite ignore drop errors such as a missing table, so
                // onCreate still runs; oldVersion and newVersion are never read.
                TableUtils.dropTable(connectionSource, SaleSourceInfo.class, true);
                onCreate(database, connectionSource);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    };

    public ModuleTransaction() {
        TransactionApplication.setTsModule(this);
        // The integer passed to register is the key under which each service is filed on the
        // transaction service that getTransactionService returns.
        getTransactionService().register(1, new Cart1Service());
        getTransactionService().register(2, new Cart2Service());
        getTransactionService().register(3, new PayService());
    }

    @Override // com.mivaro.mobile.module.BaseModule
    public void registerRouter(ModuleManager moduleManager) {
        // A supporting hot patch replaces this method, and then TransactionPageRouter is not
        // bound.
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 19276, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleManager.bindPageRouter(this, new TransactionPageRouter());
    }

    @Override // com.mivaro.mobile.module.BaseModule
    public void addDatabaseListener(DatabaseHelper databaseHelper) {
        if (PatchProxy.proxy(new Object[]{databaseHelper}, this, changeQuickRedirect, false, 19277, new Class[]{DatabaseHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        databaseHelper.addListener(this.databaseListener);
    }
}
