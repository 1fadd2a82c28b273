/*
 * Runs a raw SQL query and turns each result row into an object that is appended to a list
 * supplied by the caller. queryList passes the query to executeQuery along with this instance's
 * ListRowCollector. executeQuery walks the cursor and hands each row to the collector, which calls
 * the RowMapper and adds the result. The cursor is always closed through closeCursor, and query
 * exceptions are printed rather than thrown, so the list keeps any rows added before the failure.
 */
package com.mivaro.sastatistics.tools.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 数据库查询
 */
public abstract class CursorListQuery<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** RowMapper:可使用匿名内部类的方式创建此实现 */
    public interface RowMapper<T> {
        /**
         * 实现此接口，完成数据库单行记录与实体间的映射
         * @param c 数据查询游标对象
         * @return 返回一实体对象
         */
        T mapRow(Cursor c);
    }

    /** RowCollector:主要实现遍历结果Cursor通过RowMapper对象转化成实体对象并收集的过程 */
    public interface RowCollector {
        /**
         * 实现此接口，完成数据库单行记录与实体间的映射
         * @param c      数据查询游标对象
         * @param mapper mapper 数据映射接口实现
         * @param rs     数据容器
         * @return 返回是否成功
         */
        <T> boolean collectRow(Cursor c, RowMapper<T> mapper, List<T> rs);
    }

    /**
     * One collector per instance, reused for every queryList call.
     */
    private final RowCollector collector = new ListRowCollector();

    /**
     * 数据库查询 List 结果集方法
     * @param sql    SQL语句
     * @param mapper 数据映射接口实现
     * @param rs     数据容器
     * @param <T>    泛型类型
     */
    public final <T> void queryList(String sql, List<T> rs, RowMapper<T> mapper,
            SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[] { sql, rs, mapper, db }, this, changeQuickRedirect, false,
                30441, new Class[] { String.class, List.class, RowMapper.class,
                        SQLiteDatabase.class }, void.class).isSupported) {
            return;
        }
        // The row count returned by executeQuery is dropped; callers read the list instead.
        executeQuery(sql, collector, mapper, rs,db); // 执行查询
    }

    /**
     * 通用数据库查询方法
     * @param sql       SQL语句
     * @param collector 行映射集合容器实现
     * @param mapper    数据映射接口实现
     * @param rs        数据容器
     */
    private static <T> int executeQuery(String sql, RowCollector collector, RowMapper<T> mapper,
            List<T> rs, SQLiteDatabase db) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] { sql, collector, mapper, rs, db }, null,
                        changeQuickRedirect, true, 30442, new Class[] { String.class,
                                RowCollector.class, RowMapper.class, List.class,
                                SQLiteDatabase.class }, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Null or empty SQL returns 0 without querying.
        if (TextUtils.isEmpty(sql)) {
            return 0;
        }
        int count=0;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null); // 查询游标
            if (c != null) {
                while (c.moveToNext()) { // 遍历取得所有记录
                    // The count is raised before collecting, so rows the collector declines
                    // because the list is null are still counted.
                    count++;
                    collector.collectRow(c, mapper, rs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
        return count;
    }

    /**
     * 安全的关闭Cursor对象
     * @param c Cursor对象
     */
    public static void closeCursor(Cursor c) {
        if (PatchProxy.proxy(new Object[] { c }, null, changeQuickRedirect, true, 30443,
                new Class[] { Cursor.class }, void.class).isSupported) {
            return;
        }
        // Null or already closed cursors are skipped and a failing close is swallowed, so any
        // finally block can call it.
        if (null != c && !c.isClosed()) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    /** 实现RowCollector接口，实现数据集合的收集逻辑 */
    public final class ListRowCollector implements RowCollector {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final <T> boolean collectRow(Cursor c, RowMapper<T> mapper, List<T> rs) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[] { c, mapper, rs }, this, changeQuickRedirect,
                            false, 30444, new Class[] { Cursor.class, RowMapper.class, List.class },
                            boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // A null cursor or list adds nothing and returns false.
            if (c != null && rs != null) {
                rs.add(mapper.mapRow(c)); // 添加查询结果到列表中
                return true;
            } else {
                return false;
            }
        }
    }
}
