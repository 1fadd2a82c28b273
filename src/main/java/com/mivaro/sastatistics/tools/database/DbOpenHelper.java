/*
 * Holds the one SQLiteOpenHelper for the statistics database, whose single bizdata table is built
 * from Constant.CREATE_TABLE. init must be called with a Context before getInstance, which returns
 * null until then. init uses double-checked locking, so concurrent calls create one helper, and
 * later calls keep the first Context. The database is opened, and onCreate runs, only when a
 * caller first asks the helper for a database.
 */
package com.mivaro.sastatistics.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.sastatistics.tools.StatLogger;

public class DbOpenHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so threads that skip the lock see a helper that is fully built.
     */
    private static volatile DbOpenHelper instance;
    private static String tag = "DbOpenHelper";

    private DbOpenHelper(Context context) {
        super(context, Constant.DATABASE_NAME, null, Constant.VERSION);
    }

    public static DbOpenHelper getInstance() {
        return instance;
    }

    public static  void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30455, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (instance == null) {
            synchronized (DbOpenHelper.class) {
                if (instance == null) {
                    instance = new DbOpenHelper(context);
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 30456, new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
            return;
        }
        db.execSQL(Constant.CREATE_TABLE);
        StatLogger.info(tag, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{sqLiteDatabase, oldVersion, newVersion}, this, changeQuickRedirect, false, 30457, new Class[]{SQLiteDatabase.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        StatLogger.info(tag, "onUpgrade");
    }

    static class Constant {
        static final String DATABASE_NAME = "com.mivaro.sastatistics.db";
        static final String TABLE_NAME = "bizdata";
        static final String LOG_ID = "logId";
        static final String LOG_TYPE = "logType";
        static final String LOG_UPLOAD_STATUS = "logUploadStatus";
        static final String LOG_BIZ_CONTENT = "logBizContent";
        static final String LOG_SYS_CONTENT = "logSysContent";
        /**
         * Passed to SQLiteOpenHelper; raising it makes onUpgrade run for databases created under
         * an older value.
         */
        static final int VERSION = 1;
        /**
         * logId is an autoincrement primary key, so inserts that omit it get a new id that is
         * never reused, and BizDao reads that id back from executeInsert.
         */
        static final String CREATE_TABLE = "CREATE Table " + TABLE_NAME + "(" +
                LOG_ID + " integer primary key autoincrement, " +
                LOG_TYPE + " integer, " +
                LOG_UPLOAD_STATUS + " integer, " +
                LOG_BIZ_CONTENT + " varchar(9999), " +
                LOG_SYS_CONTENT + " varchar(9999)" +
                ")";
    }
}
