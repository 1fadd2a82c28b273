/*
 * Stores and reads LoginPhoneHistory rows through an ORMLite Dao taken from the shared
 * DatabaseHelper. save inserts or updates a row by its String id, and clearAll removes each row
 * that has a username. getShortRecentLogins and getRecentLogins return the newest rows by date,
 * capped at five and fifteen. Errors are swallowed, so writes fail silently and reads fall back to
 * an empty list.
 */
package com.mivaro.mobile.ebuy.member.login.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoginPhoneHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null if getDao throws SQLException in the constructor.
     */
    private Dao<LoginPhoneHistory, String> dao;

    public LoginPhoneHistoryDao(DatabaseHelper helper) {
        try {
            dao = helper.getDao(LoginPhoneHistory.class);
        } catch (SQLException e) {
        }
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7789, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            DeleteBuilder<LoginPhoneHistory, String> deleteBuilder = dao.deleteBuilder();
            // The not-null filter on username selects every row that has one; the delete count
            // only ends up in an unused local string.
            deleteBuilder.where().isNotNull("username");
            String message = "delete all : " + deleteBuilder.delete();
        } catch (SQLException e) {
        }
    }

    public void save(LoginPhoneHistory history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 7790,
                new Class[]{LoginPhoneHistory.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // createOrUpdate replaces the row with the same id, or inserts one if none exists.
            dao.createOrUpdate(history);
        } catch (SQLException e) {
        }
    }

    public List<LoginPhoneHistory> getShortRecentLogins() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<LoginPhoneHistory>) result.result;
        }
        try {
            // Sorted by date descending and limited to five rows. Any exception, including one
            // raised from a null dao, falls through to the empty list.
            return dao.queryBuilder().orderBy("date", false).limit(5L).query();
        } catch (Exception e) {
        }
        return new ArrayList<LoginPhoneHistory>();
    }

    public List<LoginPhoneHistory> getRecentLogins() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<LoginPhoneHistory>) result.result;
        }
        try {
            // The same query as getShortRecentLogins, but it allows up to fifteen rows.
            return dao.queryBuilder().orderBy("date", false).limit(15L).query();
        } catch (Exception e) {
        }
        return new ArrayList<LoginPhoneHistory>();
    }
}
