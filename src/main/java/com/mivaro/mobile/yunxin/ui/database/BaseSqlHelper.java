/*
 * Extends SQLiteOpenHelper with execSQL shortcuts, with and without bind arguments. The instance
 * methods open the writable database and pass it to the static versions, which run the statement
 * on whatever SQLiteDatabase they are given. All four methods first consult PatchProxy.proxy and
 * return when its result is supported.
 */
package com.mivaro.mobile.yunxin.ui.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseSqlHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseSqlHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, name, null, version);
    }

    public void execSQL(String sql) {
        if (PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 22541, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getWritableDatabase may create or upgrade the database on first use, running the
        // subclass's onCreate or onUpgrade before the statement.
        execSQL(getWritableDatabase(), sql);
    }

    /**
     * Being static, this can run on the db that onCreate or onUpgrade receive, without calling
     * getWritableDatabase.
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        if (PatchProxy.proxy(new Object[]{db, sql}, null, changeQuickRedirect, true, 22542, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        if (PatchProxy.proxy(new Object[]{sql, bindArgs}, this, changeQuickRedirect, false, 22543, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        execSQL(getWritableDatabase(), sql, bindArgs);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        if (PatchProxy.proxy(new Object[]{db, sql, bindArgs}, null, changeQuickRedirect, true, 22544, new Class[]{SQLiteDatabase.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL(sql, bindArgs);
    }
}
