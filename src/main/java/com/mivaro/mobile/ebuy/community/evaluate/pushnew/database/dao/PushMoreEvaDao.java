/*
 * Stores, looks up and removes PushMoreItemInfo rows through an ORMLite Dao keyed by the String
 * omsOrderItemId, and keeps the table from growing past 100 rows on insert. The Dao is obtained
 * once in the constructor and shared by all methods. insert enforces the size cap: countOf reports
 * the row count, and at the limit deleteLast asks getBrowserList for the rows in descending id
 * order and removes the final one through delete. Each method catches its own SQLException, so
 * callers see 0, null or no change instead of an exception. Each method first offers the call to
 * PatchProxy, and a supported result replaces the body.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.model.PushMoreItemInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PushMoreEvaDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the constructor's getDao call failed; ensureDao tests exactly that.
     */
    private Dao<PushMoreItemInfo, String> mpushMoreItemInfoDao;

    /**
     * getDao binds the annotated PushMoreItemInfo table; a SQLException is swallowed and leaves
     * the Dao null, so the object can still be built but the methods that check ensureDao then do
     * nothing.
     */
    public PushMoreEvaDao(DatabaseHelper helper) {
        try {
            mpushMoreItemInfoDao = helper.getDao(PushMoreItemInfo.class);
        } catch (SQLException e) {
        }
    }

    private boolean ensureDao() {
        return mpushMoreItemInfoDao != null;
    }

    /**
     * Counts all rows with a COUNT query from an unfiltered QueryBuilder; returns 0 when the Dao
     * is missing or the query throws, which insert then reads as below the cap.
     */
    private long countOf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (ensureDao()) {
            try {
                QueryBuilder<PushMoreItemInfo, String> qBuilder = mpushMoreItemInfoDao.queryBuilder();
                return qBuilder.countOf();
            } catch (SQLException e) {
                String msg = "mHistoryDao.getBrowserList() is fail:" + e.getMessage();
            }
        }
        return 0;
    }

    /**
     * getBrowserList sorts ids as strings in descending order, so the last element has the lowest
     * id: of "12", "3" and "7" the order is "7", "3", "12", and "12" is removed. A null or empty
     * list removes nothing.
     */
    private void deleteLast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], void.class).isSupported) {
            return;
        }
        ArrayList<PushMoreItemInfo> items = getBrowserList();
        if (items != null && !items.isEmpty()) {
            delete(items.get(items.size() - 1).getOmsOrderItemId());
        }
    }

    /**
     * The cap is checked before create: with 100 rows, one row is removed and the new one added,
     * leaving 100; with 99 rows nothing is removed and the count becomes 100. Only one row is
     * removed per call.
     */
    public void insert(PushMoreItemInfo itemInfo) {
        if (PatchProxy.proxy(new Object[]{itemInfo}, this, changeQuickRedirect, false, 6745, new Class[]{PushMoreItemInfo.class}, void.class).isSupported) {
            return;
        }
        if (ensureDao()) {
            try {
                // 只保存100条
                if (countOf() >= 100) {
                    deleteLast();
                }
                // create inserts a new row; a SQLException here is swallowed after deleteLast may
                // already have removed a row.
                mpushMoreItemInfoDao.create(itemInfo);
            } catch (SQLException e) {
                String msg = "mHistoryDao.insert() is fail:" + e.getMessage();
            }
        }
    }

    public void delete(String omsOrderItemId) {
        if (PatchProxy.proxy(new Object[]{omsOrderItemId}, this, changeQuickRedirect, false, 6747, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }

        try {
            DeleteBuilder<PushMoreItemInfo, String> sbd = mpushMoreItemInfoDao.deleteBuilder();
            // Matches the primary key column, so at most one row goes; an id with no row deletes
            // nothing and raises no error.
            sbd.where().eq("omsOrderItemId", omsOrderItemId);
            sbd.delete();
        } catch (SQLException e) {
            String msg = "mHistoryDao.delete() is fail:" + e.getMessage();
        }
    }

    /**
     * A DeleteBuilder with no where clause deletes every row of the table.
     */
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (ensureDao()) {
                DeleteBuilder<PushMoreItemInfo, String> builder = mpushMoreItemInfoDao.deleteBuilder();
                builder.delete();
            }
        } catch (SQLException e) {
            String msg = "mHistoryDao.deleteAll() is fail:" + e.getMessage();
        }
    }

    /**
     * Returns the row with this id, or null when the Dao is missing, nothing matches or the query
     * throws.
     */
    public PushMoreItemInfo query(String omsOrderItemId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{omsOrderItemId}, this, changeQuickRedirect, false, 6746, new Class[]{String.class}, PushMoreItemInfo.class);
        if (result.isSupported) {
            return (PushMoreItemInfo) result.result;
        }
        if (!ensureDao()) {
            return null;
        }

        try {
            QueryBuilder<PushMoreItemInfo, String> qbd = mpushMoreItemInfoDao.queryBuilder();
            qbd.where().eq("omsOrderItemId", omsOrderItemId);

            List<PushMoreItemInfo> items = qbd.query();

            if (items != null && !items.isEmpty()) {
                return items.get(0);
            }
        } catch (SQLException e) {
            String msg = "mHistoryDao.query() is fail:" + e.getMessage();
        }

        return null;
    }


    /**
     * Returns every row sorted by omsOrderItemId descending (orderBy with ascending set to false),
     * compared as strings; returns null if the query throws.
     */
    public ArrayList<PushMoreItemInfo> getBrowserList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6749, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<PushMoreItemInfo>) result.result;
        }
        try {
            QueryBuilder<PushMoreItemInfo, String> qBuilder = mpushMoreItemInfoDao.queryBuilder();
            qBuilder.orderBy("omsOrderItemId", false);
            return (ArrayList<PushMoreItemInfo>) qBuilder.query();
        } catch (SQLException e) {
            String msg = "mHistoryDao.getBrowserList() is fail:" + e.getMessage();
        }

        return null;
    }

}
