package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one ORMLite database. Each module registers an OrmSQLiteOpenHelper, which creates
 * and upgrades its own tables; DAOs come from getDao.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "suning_ebuy.db";
    /** Raised whenever a module's tables change. */
    public static final int DATABASE_VERSION = 300;

    private final List<OrmSQLiteOpenHelper> listeners = new CopyOnWriteArrayList<OrmSQLiteOpenHelper>();
    public DatabaseHelper(Context context, String channel) {
        // one database whatever channel the app was built for
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper create(Context context, String channel) {
        return new DatabaseHelper(context.getApplicationContext() == null ? context : context.getApplicationContext(), channel);
    }

    /**
     * Adds a module's helper; it is told on the database's creation and upgrades.
     */
    public void registerListener(OrmSQLiteOpenHelper listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(OrmSQLiteOpenHelper listener) {
        registerListener(listener);
    }

    public void addOpenHelper(OrmSQLiteOpenHelper listener) {
        registerListener(listener);
    }

    public void addWatcher(OrmSQLiteOpenHelper listener) {
        registerListener(listener);
    }

    public void setDatabaseListener(OrmSQLiteOpenHelper listener) {
        registerListener(listener);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        SuningLog.i(this, "onCreate " + DATABASE_NAME);
        for (OrmSQLiteOpenHelper listener : listeners) {
            listener.onCreate(database, connectionSource);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        SuningLog.i(this, "onUpgrade " + oldVersion + " -> " + newVersion);
        for (OrmSQLiteOpenHelper listener : listeners) {
            listener.onUpgrade(database, connectionSource, oldVersion, newVersion);
        }
    }
}
