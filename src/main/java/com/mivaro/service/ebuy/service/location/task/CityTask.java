/*
 * Specializes AreaListTask for one province. The base task first calls queryLocal, and uses the
 * network URL from getUrl only when that gives nothing. It then builds each city with parse and
 * stores the list through saveLocal.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import org.json.JSONObject;

import java.util.List;

/**
 * Fetches the cities of a province.
 */
public class CityTask extends AreaListTask<City> {

    private final Province mProvince;

    public CityTask(Province province) {
        mProvince = province;
    }

    @Override
    public String getUrl() {
        // With province code 12 and no version set, the path ends in getCityByProvId_12_.htm; the
        // underscore before .htm stays even when the version is null or empty.
        return SuningUrl.IPSERVICE_SUNING_COM + "app/py/getCityByProvId_" + mProvince.getB2cCode() + "_"
                + (TextUtils.isEmpty(mVersion) ? "" : mVersion) + ".htm";
    }

    @Override
    protected List<City> queryLocal(CityDao dao) {
        // A null or empty list here sends the base task to the network.
        return dao.queryCitiesOf(mProvince);
    }

    @Override
    protected void saveLocal(CityDao dao, List<City> areas) {
        dao.saveCities(areas);
    }

    @Override
    protected City parse(JSONObject json, long saveTime) {
        // Every city of one answer gets the same saveTime, read once by onNetResponse.
        return new City(mProvince, json, saveTime);
    }
}
