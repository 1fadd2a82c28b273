/*
 * Registers the member module with the app: the constructor stores the module in the
 * LoginApplication singleton, registerRouter binds a new MemberRouter to it, and
 * addDatabaseListener adds a listener for the shared database. That listener creates the
 * LoginHistory, LoginPhoneHistory and AddressUserPhoneInfo tables when they are missing. When
 * upgrading from version 280 or lower, it first drops the two login tables.
 */
package com.mivaro.mobile.ebuy.member;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressUserPhoneInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * [会员模块]
 *
 */
public class ModuleMember extends BaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single listener instance per module, handed to DatabaseHelper in addDatabaseListener.
     */
    private OrmSQLiteOpenHelper dbListener = new OrmSQLiteOpenHelper() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
            if (PatchProxy.proxy(new Object[]{sqLiteDatabase, connectionSource}, this, changeQuickRedirect, false, 7750, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
                return;
            }
            // All three creates share one try, so an SQLException stops at the failing table,
            // skips the tables after it and is discarded.
            try {
                TableUtils.createTableIfNotExists(connectionSource, LoginHistory.class);
                TableUtils.createTableIfNotExists(connectionSource, LoginPhoneHistory.class);
                // phone numbers used in the address form
                TableUtils.createTableIfNotExists(connectionSource, AddressUserPhoneInfo.class);
            } catch (SQLException e) {
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{sqLiteDatabase, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 7751, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example: upgrading from 280 drops and recreates both login tables, losing their
            // rows; from 281 nothing is dropped and onCreate only adds tables that are missing.
            // The true flag tells ORMLite to ignore errors during the drop, such as a table that
            // does not exist.
            if (oldVersion <= 280) {
                try {
                    TableUtils.dropTable(connectionSource, LoginHistory.class, true);
                    TableUtils.dropTable(connectionSource, LoginPhoneHistory.class, true);
                } catch (SQLException e) {

                }
            }
            // Runs on every upgrade, so tables added later, such as AddressUserPhoneInfo, appear
            // in existing databases.
            onCreate(sqLiteDatabase, connectionSource);
        }
    };

    /**
     * LoginApplication.getDatabaseHelper dereferences the stored module, so it works only after
     * this constructor has run.
     */
    public ModuleMember() {
        LoginApplication.getInstance().setModule(this);
    }

    public static Module getMemberModule() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7747, new Class[0], Module.class);
        // Looks the module up by the simple class name ModuleMember, so renaming the class changes
        // the lookup key.
        return proxy.isSupported ? (Module) proxy.result : getModule(ModuleMember.class.getSimpleName());
    }

    @Override
    public void addDatabaseListener(DatabaseHelper databaseHelper) {
        if (PatchProxy.proxy(new Object[]{databaseHelper}, this, changeQuickRedirect, false, 7749, new Class[]{DatabaseHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        databaseHelper.addListener(dbListener);
    }

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 7748, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleManager.bindPageRouter(this, new MemberRouter());
    }
}
