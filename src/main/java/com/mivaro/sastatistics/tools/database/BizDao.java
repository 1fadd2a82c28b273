/*
 * Stores and updates rows of the single log table described in DbOpenHelper.Constant, each holding
 * a type, an upload status of 0 or 1, and two text contents. Static methods insert entity batches,
 * switch rows from status 0 to 1 by id or by type, delete by id, list ids and count rows. Each of
 * them gets the writable database from the DbOpenHelper singleton, so DbOpenHelper.init must have
 * run first. Write methods run inside a transaction that is committed only when no step reports
 * failure, and exceptions they catch are logged and reported through the return value. The
 * instance method selectLogsByType reads through CursorListQuery.queryList, with EntityRowMapper
 * turning each row into an entity.
 */
package com.mivaro.sastatistics.tools.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.tools.StatLogger;
import com.mivaro.sastatistics.tools.entity.BizDbDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门提供用于保存用户行为的扩展事件
 */
public final class BizDao extends CursorListQuery<BizDbDataEntity> {
    /**
     * Robust hotfix hook: when a patch set here supports a method, PatchProxy.proxy returns its
     * result and that method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call; only selectLogsByType needs an instance, as every
     * other operation is static.
     */
    private static BizDao instance;
    /**
     * Reused by every selectLogsByType call to build entities from cursor rows.
     */
    private EntityRowMapper rowMapper = new EntityRowMapper();

    private BizDao() { }

    /**
     * @return BizDao单例对象
     */
    public static BizDao getInstance() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30446,
                        new Class[]{}, BizDao.class);
        if (proxyResult.isSupported) {
            return (BizDao) proxyResult.result;
        }
        if (instance == null) {
            instance = new BizDao();
        }
        return instance;
    }

    /**
     * 批量插入数据到数据库
     * @param datas 批量数据
     * @return true：插入成功 ；false : 插入失败
     */
    public static boolean insertLogs(List<BizDbDataEntity> datas) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{datas}, null, changeQuickRedirect, true, 30447,
                        new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // logId is left out of the column list so SQLite assigns it, and executeBatch writes the
        // new id back into each entity. A null list returns false; an empty list commits an empty
        // transaction and returns true.
        return executeBatch("insert into " + DbOpenHelper.Constant.TABLE_NAME
                + "(logType,logUploadStatus,logBizContent,logSysContent) values(?,?,?,?)", datas);
    }

    /**
     * @param logIds 根据Id批量更新数据库，状态为：已上报
     * @return true：批量更新成功 ；false : 批量更新失败
     */
    public static boolean markUploadedByIds(long[] logIds) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{logIds}, null, changeQuickRedirect, true, 30448,
                        new Class[]{long[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase(); // 获取数据库对象
        boolean result = true;
        try {
            // Only rows still at status 0 are changed, so an id that is missing or already
            // uploaded updates 0 rows and still counts as success; only a result of -1 stops the
            // loop.
            String updateSql = "update " + DbOpenHelper.Constant.TABLE_NAME + " set "
                    + DbOpenHelper.Constant.LOG_UPLOAD_STATUS + "=1 where " + DbOpenHelper.Constant.LOG_ID
                    + "=? and " + DbOpenHelper.Constant.LOG_UPLOAD_STATUS + "=0";
            // Compiled once and rebound for each id inside the loop.
            SQLiteStatement statement = db.compileStatement(updateSql); // 创建编译语句块
            db.beginTransaction(); // 开始事务
            for (long logId : logIds) {
                // The id is bound as text; the INTEGER affinity of logId makes SQLite compare it
                // as a number.
                statement.bindString(1, String.valueOf(logId));

                int res = statement.executeUpdateDelete();

                if (res == -1) { // 更新失败则直接返回失败
                    result = false;
                    break;
                }
            }
            // If the loop broke early, the transaction is never marked successful, so
            // endTransaction in finally rolls back every id already updated in this call.
            if (result) {
                db.setTransactionSuccessful(); // 事务被成功处理
            }
        } catch (Exception e) {
            result = false;
            Log.e("BizDao", "batch update status by id, exception :", e);
        } finally {
            // The inner catch also absorbs the error endTransaction raises when compileStatement
            // failed before any transaction began.
            try {
                if (db != null) { // 结束事务
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch update status by id, end exception :", e);
            }
        }
        return result;
    }

    /**
     * @param logType 根据Type >>> 批量更新
     * @return 根据Type - 更新数据库，状态为：已上报
     */
    public static boolean markUploadedByType(int logType) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{logType}, null, changeQuickRedirect, true, 30449,
                        new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase(); // 获取数据库对象
        boolean result = true;
        try {
            // One statement covers every pending row of the type, e.g. logType 3 with five rows at
            // status 0 sets all five to 1 and res is 5.
            String updateSql =
                    "update " + DbOpenHelper.Constant.TABLE_NAME + " set " + DbOpenHelper.Constant
                            .LOG_UPLOAD_STATUS + "=1"
                            + " where " + DbOpenHelper.Constant.LOG_TYPE + "=? and " + DbOpenHelper
                            .Constant.LOG_UPLOAD_STATUS + "=0";
            SQLiteStatement statement = db.compileStatement(updateSql); // 创建编译语句块
            db.beginTransaction(); // 开始事务
            statement.bindString(1, String.valueOf(logType));

            int res = statement.executeUpdateDelete();

            StatLogger.debug("BizDao", "update by logtype(" + logType + ") result>" + res);
            if (res == -1) { // 更新失败则直接返回失败
                // The finally block still runs and ends the transaction without marking it
                // successful, so the update is rolled back.
                return false;
            }
            db.setTransactionSuccessful(); // 事务被成功处理
        } catch (Exception e) {
            result = false;
            Log.e("BizDao", "batch update status by type, exception :", e);
        } finally {
            try {
                if (db != null) { // 结束事务
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch update status by type, end exception :", e);
            }
        }
        return result;
    }

    /**
     * private inner mothod. 批量新增或更新数据库
     * @param statement 执行语句
     * @param datas     批量数据
     * @return boolean true：批量更新成功 ；false : 批量更新失败
     */
    private static boolean executeBatch(String statement, List<BizDbDataEntity> datas) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{statement, datas}, null, changeQuickRedirect, true,
                        30450, new Class[]{String.class, List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null list returns false before the database is opened.
        if (datas == null) {
            return false;
        }
        boolean result = true;
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        try {
            SQLiteStatement sqlStatement = db.compileStatement(statement);
            db.beginTransaction();
            for (BizDbDataEntity data : datas) {
                long res = 0;
                // The update form is recognised only by exact string equality with this text; any
                // other statement, such as the insert from insertLogs, binds just the four content
                // columns.
                if (("update " + DbOpenHelper.Constant.TABLE_NAME + " set "
                        + DbOpenHelper.Constant.LOG_TYPE + "=?,"
                        + DbOpenHelper.Constant.LOG_UPLOAD_STATUS + "=?,"
                        + DbOpenHelper.Constant.LOG_BIZ_CONTENT + "=?,"
                        + DbOpenHelper.Constant.LOG_SYS_CONTENT + "=? where "
                        + DbOpenHelper.Constant.LOG_ID + "=?"
                ).equals(statement)) {
                    bindEntity(sqlStatement, data, true);
                } else {
                    bindEntity(sqlStatement, data, false);
                }
                // executeInsert returns the new row id or -1; the first -1 stops the loop and
                // leaves the transaction unmarked, so none of the batch is kept.
                res = sqlStatement.executeInsert();
                StatLogger.debug("BizDao", "insert result>" + res + ";info>" + data.insertLog());
                if (res == -1) {
                    result = false;
                    break;
                }
                // The generated id is written back onto the caller's entity; if a later row fails,
                // the rollback removes these rows but the ids already set remain on the entities.
                data.setLogId(res);
            }
            if (result) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            result = false;
            Log.e("BizDao", "batch insert or update log, exception :", e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("BizDao", "batch insert or update log, end exception :", e);
            }
        }
        return result;
    }

    /**
     * private inner mothod. 将对象属性绑定到SQLiteStatement中
     * @param statement SQLiteStatement编译的Sql执行语句快
     * @param entity    数据实体
     * @param isUpload  是否为更新状态
     */
    private static void bindEntity(SQLiteStatement statement, BizDbDataEntity entity,
            boolean isUpload) {
        // The boolean flag reaches the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{statement, entity, new Byte(isUpload ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true,
                30445, new Class[]{SQLiteStatement.class, BizDbDataEntity.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Every value is bound as text by appending an empty string, e.g. logType 2 becomes "2",
        // and a null content becomes the text "null" rather than SQL NULL.
        statement.bindString(1, entity.getLogType() + "");
        statement.bindString(2, entity.getLogUploadStatus() + "");
        statement.bindString(3, entity.getLogBizContent() + "");
        statement.bindString(4, entity.getLogSysContent() + "");
        // Position 5 is the logId placeholder of the update statement; the insert statement has
        // only four placeholders.
        if (isUpload) {
            statement.bindString(5, entity.getLogId() + "");
        }
    }

    /**
     * 根据Id批量删除数据
     * @param logIds 待删除的Id
     * @return true：删除成功 ；false : 删除失败或Id为空
     */
    public static boolean deleteLogsByIds(long[] logIds) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{logIds}, null, changeQuickRedirect, true, 30451,
                        new Class[]{long[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Null or empty input returns false without opening the database.
        if (logIds != null && logIds.length != 0) {
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase(); // 获取数据库对象
            // These calls sit outside the try, so an exception from compiling or starting the
            // transaction reaches the caller instead of becoming false.
            SQLiteStatement statement = db.compileStatement("delete from "
                    + DbOpenHelper.Constant.TABLE_NAME + " where " + DbOpenHelper.Constant.LOG_ID + "=?");
            db.beginTransaction(); // 开始事务
            try {
                for (long logId : logIds) {
                    statement.bindLong(1, logId);
                    // The count of deleted rows is ignored, so ids that match no row still count
                    // as success.
                    statement.executeUpdateDelete();
                }
                db.setTransactionSuccessful(); // 事务被成功处理
            } catch (Exception e) {
                Log.e("BizDao", " batch delete log by Id , exception: ", e);
                // The finally block still runs and ends the transaction without marking it
                // successful, so deletions made earlier in this call are rolled back.
                return false;
            } finally {
                if (db != null) { // 结束事务
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        Log.e("BizDao", " batch delete log by Id , end exception: ", e);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 根据Type查询指定条数的已上报数据
     * @param logType  日志Type
     * @param maxCount 获取最大条数
     * @return {@link List} of {@link BizDbDataEntity}
     */
    public final List<BizDbDataEntity> selectLogsByType(int logType, int maxCount) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{logType, maxCount}, this, changeQuickRedirect, false,
                        30452, new Class[]{int.class, int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BizDbDataEntity>) proxyResult.result;
        }
        List<BizDbDataEntity> list = new ArrayList<>();
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase(); // 获取数据库对象
        // The subquery takes the greatest logSysContent, by descending sort, among uploaded rows
        // of this type, and the outer query returns at most maxCount uploaded rows with that
        // value. Example: uploaded type-2 rows with contents a, b, b, b and maxCount 2 give b, and
        // two of the three b rows come back.
        String sql = "select * from " + DbOpenHelper.Constant.TABLE_NAME + " where "
                + DbOpenHelper.Constant.LOG_TYPE + "=" + logType + " and "
                + DbOpenHelper.Constant.LOG_UPLOAD_STATUS + " =  1 and "
                + DbOpenHelper.Constant.LOG_SYS_CONTENT + " =  (select "
                + DbOpenHelper.Constant.LOG_SYS_CONTENT + " from "
                + DbOpenHelper.Constant.TABLE_NAME + " where " + DbOpenHelper.Constant.LOG_TYPE + "="
                + logType + " and " + DbOpenHelper.Constant.LOG_UPLOAD_STATUS + " =  1 group by "
                + DbOpenHelper.Constant.LOG_SYS_CONTENT + " having count("
                + DbOpenHelper.Constant.LOG_SYS_CONTENT + ") >=0 order by "
                + DbOpenHelper.Constant.LOG_SYS_CONTENT + " desc limit  1)  limit " + maxCount;
        try {
            // Rows are appended to list; query errors are swallowed, so an empty list can mean
            // either no match or a failed query.
            queryList(sql, list, rowMapper,db);
        } catch (Exception e) {
            Log.e("BizDao", "select upload log by type and size, exception: ", e);
        }
        StatLogger.debug("BizDao", "selectUploadFailLogByLogTypeAndMaxSize logType：" + logType + "   "
                + "result：" + list.size());
        return list;
    }

    /**
     * 根据数量获取Id <取前>
     * @param maxCount 获取Id的最大条数
     * @return {@code long[]} Ids
     */
    public static long[] selectLogIds(long maxCount) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{maxCount}, null, changeQuickRedirect, true, 30453,
                        new Class[]{long.class}, long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }
        StatLogger.debug("BizDao", "selectIds count：" + maxCount);
        long[] ids = null;
        // Without an order by, SQLite decides which ids come first; a negative maxCount means no
        // limit in SQLite.
        String sql = "select " + DbOpenHelper.Constant.LOG_ID + " from "
                + DbOpenHelper.Constant.TABLE_NAME + " limit ?";
        Cursor cursor = null;
        try {
            cursor = DbOpenHelper.getInstance().getWritableDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(maxCount)});

            // With no rows or on an exception the result is null, not an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                int i = 0;
                ids = new long[cursor.getCount()];
                while (cursor.moveToNext()) {
                    ids[i] = cursor.getLong(cursor.getColumnIndex(DbOpenHelper.Constant.LOG_ID));
                    i++;
                }
            }
        } catch (Exception e) {
            Log.e("BizDao", "select log by count, exception: ", e);
        } finally {
            closeCursor(cursor);
        }
        return ids;
    }

    /**
     * @return 获取总记录数
     */
    public static long countAll() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30454,
                        new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        int count = 0;
        String sql = "select count(*) from " + DbOpenHelper.Constant.TABLE_NAME;
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase(); // 获取数据库对象
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{});
            // A count(*) query returns one row, so the checks only guard against a null cursor; on
            // an exception the method returns 0.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("BizDao", "counts all, exception: ", e);
        } finally {
            closeCursor(cursor);
        }
        StatLogger.debug("BizDao", "count: " + count);
        return count;
    }

    /**
     * The type EntityRowMapper.<br>
     * 实现RowMapper接口，完成对象属性与数据库字段间的映射
     */
    public final class EntityRowMapper implements RowMapper<BizDbDataEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EntityRowMapper() { }

        @Override
        public BizDbDataEntity mapRow(Cursor c) {
            BizDbDataEntity d = new BizDbDataEntity();
            d.setLogId(c.getInt(c.getColumnIndex(DbOpenHelper.Constant.LOG_ID)));
            d.setLogType(c.getInt(c.getColumnIndex(DbOpenHelper.Constant.LOG_TYPE)));
            d.setLogUploadStatus(c.getInt(
                    c.getColumnIndex(DbOpenHelper.Constant.LOG_UPLOAD_STATUS)));
            d.setLogBizContent(c.getString(c.getColumnIndex(DbOpenHelper.Constant.LOG_BIZ_CONTENT)));
            d.setLogSysContent(c.getString(c.getColumnIndex(DbOpenHelper.Constant.LOG_SYS_CONTENT)));
            return d;
        }
    }
}
