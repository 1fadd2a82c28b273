/*
 * Keeps search history rows in a local table through an ORMLite DAO that the constructor takes
 * from the search module's DatabaseHelper. Reads return either the ten newest entries or the rows
 * that match one word. saveHistory chains findHistory, deleteHistory and create in that order.
 * Each public method first offers its call to PatchProxy and returns the proxied value when that
 * is supported; otherwise it runs its own body, catching database exceptions and returning null or
 * 0.
 */
package com.mivaro.mobile.ebuy.search.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryManager {

    /**
     * Shared by all instances; while it holds no redirect, PatchProxy reports each call as
     * unsupported and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Dao<HistoryModel, Integer> historyDao;

    public HistoryManager() {
        DatabaseHelper databaseHelper = SearchModule.obtainModule().getDatabaseHelper();
        try {
            // An SQLException here is caught, and historyDao is left unassigned.
            historyDao = databaseHelper.getDao(HistoryModel.class);
        } catch (SQLException e) {
        }

    }

    @SuppressWarnings("unchecked")
    public  List<HistoryModel> getHistoryList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new  Object[] {}, this, changeQuickRedirect, false, 9417, new Class[] {},  List.class);
        if (proxyResult.isSupported){
            return ( List<HistoryModel>) proxyResult.result;
        }
        List<HistoryModel> historyModels = null;
        try {
            // orderBy with false sorts descending, so the ten rows with the latest datetime come
            // first; null is returned if the query throws.
            historyModels = historyDao.queryBuilder().orderBy("datetime", false).limit(Long.valueOf(10)).query();
        } catch (SQLException e) {
        }
        return historyModels;
    }

    @SuppressWarnings("unchecked")
    public  List<HistoryModel> findHistory(HistoryModel historyModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new  Object[]{historyModel}, this, changeQuickRedirect, false, 9418, new Class[]{HistoryModel.class},  List.class);
        if (proxyResult.isSupported){
            return ( List<HistoryModel>) proxyResult.result;
        }
        List<HistoryModel> historys = null;
        try {
            // Matches on the stored word only, so the list can hold several rows or be empty; null
            // is returned if the query throws.
            historys = historyDao.queryBuilder().where().eq("historyWord", historyModel.getHistoryWord()).query();
        } catch (SQLException e) {
        }
        return historys;
    }

    public int saveHistory(HistoryModel historyModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new  Object[]{historyModel}, this, changeQuickRedirect, false, 9419, new Class[]{HistoryModel.class}, Integer.TYPE);
        if (proxyResult.isSupported){
            return ((Integer) proxyResult.result).intValue();
        }
        // Looks up rows with the same word first; when any exist, deleteHistory runs with the
        // incoming model before create, and create's row count, or 0 if it throws, is returned.
        List<HistoryModel> historys = findHistory(historyModel);
        if (historys !=  null &&  !historys.isEmpty()) {
            deleteHistory(historyModel);
        }
        int result = 0;
        try {
            result = historyDao.create(historyModel);
        } catch (Exception e) {
        }
        return result;
    }

    public int deleteHistory(HistoryModel historyModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new  Object[]{historyModel}, this, changeQuickRedirect, false, 9420, new Class[]{HistoryModel.class}, Integer.TYPE);
        if (proxyResult.isSupported){
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        try {
            // Dao.delete removes the row whose id equals the model's id field and returns the
            // number of rows deleted, or 0 if it throws.
            result = historyDao.delete(historyModel);
        } catch (Exception e) {
        }
        return result;
    }

    public int clearHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new  Object[]{}, this, changeQuickRedirect, false, 9421, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported){
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        try {
            // Raw SQL that removes every row of table_history; returns the number of rows
            // affected, or 0 if execution throws.
            result = historyDao.executeRawNoArgs("delete from table_history");
        } catch (Exception e) {
        }
        return result;
    }

}
