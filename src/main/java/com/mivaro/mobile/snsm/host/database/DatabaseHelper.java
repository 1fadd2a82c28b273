/*
 * Creates and rebuilds the local SQLite tables for scan history, download records and native
 * resources through ORMLite, from one lazily built shared helper. The database layer calls
 * onCreate on a new database and onUpgrade on a version change. onUpgrade drops all three tables
 * and then reruns onCreate, so stored rows are discarded on any upgrade. Every method first asks
 * the class's static redirect, and when that reports the call as supported, its result replaces
 * the body.
 */
package com.mivaro.mobile.snsm.host.database;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * @类：DatabaseHelper
 * @描述：数据助手
 */
public class DatabaseHelper implements OrmSQLiteOpenHelper {

    private static DatabaseHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DatabaseHelper() {
    }

    /**
     * Returns the one shared helper, built on the first call; the method is synchronized on the
     * class, so concurrent first calls still create only one instance.
     */
    public static synchronized DatabaseHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18102, new Class[0], DatabaseHelper.class);
        if (result.isSupported) {
            return (DatabaseHelper) result.result;
        }
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        if (PatchProxy.proxy(new Object[]{database, connectionSource}, this, changeQuickRedirect, false, 18103, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // createTableIfNotExists skips a table that already exists, so calling onCreate on a
            // database that holds some of these tables only adds the missing ones.
            TableUtils.createTableIfNotExists(connectionSource, ScanHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);//装载下载信息的表
            TableUtils.createTableIfNotExists(connectionSource, NativeResource.class);//创建native资源表
        } catch (SQLException e) {
            // A failure is only logged, so tables created before the failing one stay and the
            // later ones are not created.
            SuningLog.e(this, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{database, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 18104, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The true flag makes ORMLite ignore drop errors, so a missing table does not stop the
            // remaining drops and the recreate.
            TableUtils.dropTable(connectionSource, ScanHistory.class, true);
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
            TableUtils.dropTable(connectionSource, NativeResource.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
}
