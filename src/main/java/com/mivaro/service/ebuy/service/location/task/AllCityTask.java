/*
 * Fetches the full city list from the back end, saves it through CityDao and hands back either the
 * whole list or one city. A lookup by PD code or name first queries the database on a worker
 * thread and posts a hit to the caller's Handler; a miss falls through to the network request,
 * whose response is parsed, saved and then searched for the same code or name. Both paths report
 * through the same OnResultListener, kept here as well as in the base task.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches every city (each with its province, {"data": [{city..., "province": {...}}]}) and
 * saves them in the location database. Looking a city up by PD code or name answers from the
 * database when it is there and fetches all cities first otherwise; the result is the City (or
 * no data when there is none), and a plain execute gives the list.
 */
public class AllCityTask extends SuningJsonTask {

    private final CityDao mCityDao;
    private String mVersion;
    /**
     * Set by executeCityCode or executeCityName and read by both the local lookup and the response
     * parser; with neither set the task answers with the list.
     */
    private String mCityCode;
    private String mCityName;

    public AllCityTask(Context context, DatabaseHelper helper) {
        mCityDao = new CityDao(helper);
    }

    /** Kept to hand on the results found in the database. */
    private OnResultListener mResultListener;

    @Override
    public void setOnResultListener(OnResultListener onResultListener) {
        super.setOnResultListener(onResultListener);
        mResultListener = onResultListener;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void executeCityCode(String cityCode, Handler handler) {
        mCityCode = cityCode;
        lookUp(handler);
    }

    public void executeCityName(String cityName, Handler handler) {
        mCityName = cityName;
        lookUp(handler);
    }

    /**
     * The code wins when both are set; with neither, null sends the lookup to the network.
     */
    private City findLocal() {
        if (!TextUtils.isEmpty(mCityCode)) {
            return mCityDao.queryCityBypdCode(mCityCode);
        }
        return TextUtils.isEmpty(mCityName) ? null : mCityDao.queryCityByName(mCityName);
    }

    private void lookUp(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final City city = findLocal();
                if (city == null) {
                    // The request starts from this worker thread; its result comes from
                    // onNetResponse or onNetErrorResponse.
                    execute();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A task canceled before the post runs delivers nothing.
                        if (mResultListener != null && !isCanceled()) {
                            mResultListener.onResult(AllCityTask.this, new BasicNetResult(true, city));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public String getUrl() {
        // Example: version "12" gives the base URL plus app/py/getAllCityData_12.htm; no version
        // gives getAllCityData_.htm.
        return SuningUrl.IPSERVICE_SUNING_COM + "app/py/getAllCityData_" + (TextUtils.isEmpty(mVersion) ? "" : mVersion)
                + ".htm";
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("data");
        if (array == null) {
            return new BasicNetResult(false);
        }
        List<City> cities = new ArrayList<City>();
        // One time stamp for the whole batch, so every city and province of a fetch shares the
        // same saveTime.
        long saveTime = System.currentTimeMillis();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // A Province is built from each item, so cities of one province get separate Province
            // objects; an item without "province" gets one with empty fields.
            Province province = new Province(item.optJSONObject("province"), saveTime);
            cities.add(new City(province, item, saveTime));
        }
        // Saved before any filtering, so a lookup still stores every city.
        mCityDao.saveCities(cities);
        if (TextUtils.isEmpty(mCityCode) && TextUtils.isEmpty(mCityName)) {
            return new BasicNetResult(true, cities);
        }
        for (City city : cities) {
            // The first city matching either the code or the exact name is returned; with no match
            // the answer is a failure even though the list was saved.
            if ((!TextUtils.isEmpty(mCityCode) && mCityCode.equals(city.getPdCode()))
                    || (!TextUtils.isEmpty(mCityName) && mCityName.equals(city.getName()))) {
                return new BasicNetResult(true, city);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
