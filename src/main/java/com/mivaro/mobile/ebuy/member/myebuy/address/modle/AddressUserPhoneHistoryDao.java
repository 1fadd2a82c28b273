/*
 * Keeps a capped history of contact phone numbers in a local table through an ORM dao. insert
 * first removes any row with the same number, then drops the last row when 20 or more remain, then
 * writes the new row. The last row is taken from the list ordered by the tims column descending.
 * As a result each number is stored once. SQL failures are caught and the call returns without
 * error; reads yield null or 0 instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class AddressUserPhoneHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap checked before each insert.
     */
    private static final int MAX_NUMBER = 20;
    private Dao<AddressUserPhoneInfo, String> mAddressHisDao;

    /**
     * If the dao cannot be created, the field stays null and ensureDao reports false, so delete
     * and insert do nothing.
     */
    public AddressUserPhoneHistoryDao(DatabaseHelper helper) {
        try {
            this.mAddressHisDao = helper.getDao(AddressUserPhoneInfo.class);
        } catch (SQLException e) {
        }
    }

    /**
     * Removes the row with the lowest tims value, because the list is sorted descending. Deletion
     * goes by phone number, so every row with that number is removed.
     */
    private void deleteLast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<AddressUserPhoneInfo> list = getAddressHisDaoList();
        if (list != null && !list.isEmpty()) {
            delete(list.get(list.size() - 1).getUserPhoneNumb());
        }
    }

    public ArrayList<AddressUserPhoneInfo> getAddressHisDaoList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8576, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        try {
            QueryBuilder<AddressUserPhoneInfo, String> queryBuilder = this.mAddressHisDao.queryBuilder();
            // false means descending order; tims is a string id column, so rows are compared by
            // its text value.
            queryBuilder.orderBy("tims", false);
            // Casts the query result to ArrayList; a SQLException returns null rather than an
            // empty list.
            return (ArrayList) queryBuilder.query();
        } catch (SQLException e) {
            String message = "mHistoryDao.getBrowserList() is fail:" + e.getMessage();
            return null;
        }
    }

    private boolean ensureDao() {
        return this.mAddressHisDao != null;
    }

    private long countOf() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8575, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (!ensureDao()) {
            // Returns 0 when there is no dao, and a failed count also returns 0; either way insert
            // skips trimming.
            return 0;
        }
        long count = 0;
        try {
            return this.mAddressHisDao.queryBuilder().countOf();
        } catch (SQLException e) {
            String message = "mAddressHisDao.countOf() is fail:" + e.getMessage();
            return count;
        }
    }

    public void delete(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 8578, new Class[]{String.class}, Void.TYPE).isSupported || !ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<AddressUserPhoneInfo, String> deleteBuilder = this.mAddressHisDao.deleteBuilder();
            Where<AddressUserPhoneInfo, String> where = deleteBuilder.where();
            where.eq("userPhoneNumb", phone);
            deleteBuilder.delete();
        } catch (SQLException e) {
            String message = "mAddressHisDao.delete() is fail:" + e.getMessage();
        }
    }

    public void insert(AddressUserPhoneInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8577, new Class[]{AddressUserPhoneInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(info == null || !ensureDao())) {
            try {
                // Removing duplicates first means re-adding an existing number does not count
                // toward the cap.
                delete(info.getUserPhoneNumb());
                // Example: with 20 rows and a new number, deleteLast drops one row and create
                // brings the table back to 20.
                if (countOf() >= MAX_NUMBER) {
                    deleteLast();
                }
                // create keys the row on tims, so a duplicate id throws and the catch below
                // absorbs it.
                this.mAddressHisDao.create(info);
            } catch (SQLException e) {
                String message = "mAddressHisDao.insert() is fail:" + e.getMessage();
            }
        }
    }
}
