/*
 * Specializes AreaListTask for one city. queryLocal is tried first, and getUrl is used only when
 * the database has no districts. Each item of the answer is built by parse, and the whole list is
 * stored by saveLocal.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;

import org.json.JSONObject;

import java.util.List;

/**
 * Fetches the districts of a city.
 */
public class DistrictTask extends AreaListTask<District> {

    private final City mCity;

    public DistrictTask(City city) {
        mCity = city;
    }

    @Override
    public String getUrl() {
        // For city code 34 and version 2 the path ends in getDistrictByCityId_34_2.htm; without a
        // version it ends in _34_.htm.
        return SuningUrl.IPSERVICE_SUNING_COM + "app/py/getDistrictByCityId_" + mCity.getB2cCode() + "_"
                + (TextUtils.isEmpty(mVersion) ? "" : mVersion) + ".htm";
    }

    @Override
    protected List<District> queryLocal(CityDao dao) {
        // Returning null or an empty list makes the base task fetch from the network.
        return dao.queryDistrictsOf(mCity);
    }

    @Override
    protected void saveLocal(CityDao dao, List<District> areas) {
        dao.saveDistricts(areas);
    }

    @Override
    protected District parse(JSONObject json, long saveTime) {
        // saveTime is shared by all districts of the same answer.
        return new District(mCity, json, saveTime);
    }
}
