/*
 * Reads, clears and fills the province table of the location database through one ORMLite Dao
 * taken from the helper at construction. Every database error is logged and swallowed, so callers
 * get an empty list or nothing done rather than an exception.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.j256.ormlite.dao.Dao;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces kept in the location database.
 */
public class ProvinceDao {

    /**
     * Null when the helper could not give a Dao; each method checks it first.
     */
    private Dao<Province, Integer> mDao;

    public ProvinceDao(DatabaseHelper helper) {
        try {
            mDao = helper.getDao(Province.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * All saved provinces; an empty list when there are none or the database fails.
     */
    public List<Province> queryAll() {
        try {
            return mDao == null ? new ArrayList<Province>() : mDao.queryForAll();
        } catch (SQLException e) {
            SuningLog.e(this, e);
            return new ArrayList<Province>();
        }
    }

    public void deleteAll() {
        try {
            if (mDao != null) {
                // A delete builder with no where clause removes every row of the table.
                mDao.deleteBuilder().delete();
            }
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public void insertProvinceList(List<Province> provinces) {
        if (mDao == null || provinces == null) {
            return;
        }
        try {
            for (Province province : provinces) {
                // Rows are created one by one; an error ends the loop, so the provinces before the
                // failing one stay saved.
                mDao.create(province);
            }
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
}
