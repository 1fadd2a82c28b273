/*
 * Reads and writes saved cities and districts through two ORMLite DAOs taken once from the
 * database helper. Lookups match one column and return the first row or the whole list; saves
 * insert or update row by row. SQL errors are logged and turned into an empty list, null or no
 * action instead of being thrown.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.j256.ormlite.dao.Dao;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cities (and their districts) kept in the location database.
 */
public class CityDao {

    private Dao<City, Integer> mCityDao;
    private Dao<District, Integer> mDistrictDao;

    public CityDao(DatabaseHelper helper) {
        // If getDao fails the field stays null and later calls on it return empty or do nothing; a
        // failure on City also leaves mDistrictDao null, since the second call is skipped.
        try {
            mCityDao = helper.getDao(City.class);
            mDistrictDao = helper.getDao(District.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * The first saved city with the PD code, or null.
     */
    public City queryCityBypdCode(String pdCode) {
        // queryCities never returns null, so isEmpty is enough; with duplicate pdCodes only the
        // first row returned is used.
        List<City> cities = queryCities("pdCode", pdCode);
        return cities.isEmpty() ? null : cities.get(0);
    }

    /**
     * The first saved city with the name, or null.
     */
    public City queryCityByName(String name) {
        List<City> cities = queryCities("name", name);
        return cities.isEmpty() ? null : cities.get(0);
    }

    public List<City> queryCitiesOf(Province province) {
        return province == null ? new ArrayList<City>() : queryCities("province_id", province.getId());
    }

    public List<District> queryDistrictsOf(City city) {
        if (mDistrictDao == null || city == null) {
            return new ArrayList<District>();
        }
        try {
            return mDistrictDao.queryForEq("city_id", city.getId());
        } catch (SQLException e) {
            SuningLog.e(this, e);
            return new ArrayList<District>();
        }
    }

    private List<City> queryCities(String column, Object value) {
        // A null value returns an empty list without a query, so queryCityByName(null) gives null.
        if (mCityDao == null || value == null) {
            return new ArrayList<City>();
        }
        try {
            return mCityDao.queryForEq(column, value);
        } catch (SQLException e) {
            SuningLog.e(this, e);
            return new ArrayList<City>();
        }
    }

    public void saveCities(List<City> cities) {
        if (mCityDao == null || cities == null) {
            return;
        }
        try {
            // No transaction: the first SQLException ends the loop, so with three cities and a
            // failure on the second, the first stays saved and the third is never tried.
            for (City city : cities) {
                mCityDao.createOrUpdate(city);
            }
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public void saveDistricts(List<District> districts) {
        if (mDistrictDao == null || districts == null) {
            return;
        }
        try {
            for (District district : districts) {
                mDistrictDao.createOrUpdate(district);
            }
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
}
