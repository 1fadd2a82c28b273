/*
 * Stores and reads LoginHistory rows through an ORMLite Dao taken from the shared DatabaseHelper.
 * save inserts or updates by id, and clearAll deletes every row whose username column is not null.
 * The two readers return the newest rows by the date column, five or fifteen at most. SQL failures
 * are swallowed: the writers then do nothing, and the readers return an empty list.
 */
package com.mivaro.mobile.ebuy.member.login.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoginHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by a String id; it stays null if getDao throws in the constructor.
     */
    private Dao<LoginHistory, String> dao;

    public LoginHistoryDao(DatabaseHelper helper) {
        try {
            dao = helper.getDao(LoginHistory.class);
        } catch (SQLException e) {
        }
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7785, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            DeleteBuilder<LoginHistory, String> deleteBuilder = dao.deleteBuilder();
            // This matches each row that has a username. The delete count is only placed in a
            // local string and is not returned.
            deleteBuilder.where().isNotNull("username");
            String message = "delete all : " + deleteBuilder.delete();
        } catch (SQLException e) {
        }
    }

    public void save(LoginHistory history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 7786, new Class[]{LoginHistory.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // ORMLite's createOrUpdate updates the row with a matching id and otherwise inserts a
            // new one.
            dao.createOrUpdate(history);
        } catch (SQLException e) {
        }
    }

    public List<LoginHistory> getShortRecentLogins() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7787, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<LoginHistory>) result.result;
        }
        try {
            // Newest first by date, five rows at most. Because Exception is caught, any failure
            // here, including a null dao, yields the empty list below.
            return dao.queryBuilder().orderBy("date", false).limit(5L).query();
        } catch (Exception e) {
        }
        return new ArrayList<LoginHistory>();
    }

    public List<LoginHistory> getRecentLogins() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7788, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<LoginHistory>) result.result;
        }
        try {
            // The same ordering as getShortRecentLogins, with up to fifteen rows.
            return dao.queryBuilder().orderBy("date", false).limit(15L).query();
        } catch (Exception e) {
        }
        return new ArrayList<LoginHistory>();
    }
}
