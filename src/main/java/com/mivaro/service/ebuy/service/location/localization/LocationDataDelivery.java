/*
 * Keeps the last device location, its address and region codes, and a nearby-store list in one
 * in-memory EBuyLocation object, and mirrors each value into SuningSP preferences so it survives a
 * restart. The constructor loads every cached value once. Each put method then updates the field
 * and its preference together, so later reads come from memory without touching storage. Three
 * location thresholds are read from SwitchConfigManager with built-in defaults. updateThreshold
 * asks the server for them only until one fetch has stored a non-empty update flag.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 定位数据保存和读取
 *
 */


public class LocationDataDelivery {

    /**
     * 上次定位时间。毫秒
     */
    private final String LOCATION_TIME_MILLIS = "ebuyLocationTimeMillis";
    /**
     * 定位返回的cityId
     */
    private final String LOCATION_CITY_ID = "ebuyLocationCityId";
    /**
     * 定位返回的cityCodePd
     */
    private final String LOCATION_CITY_CODE_PD = "ebuyLocationCityCodePd";
    /**
     * 上次定位纬度
     */
    private final String LOCATION_LATITUDE = "ebuyLocationLatitude";
    /**
     * 上次定位经度
     */
    private final String LOCATION_LONGITUDE = "ebuyLocationLongitude";
    /**
     * 上次定位省
     */
    private final String LOCATION_PROVINCE = "ebuyLocationProvince";
    /**
     * 上次定位的省份PDCODE
     */
    private final String LOCATION_PROVINCE_PD_CODE = "ebuyLocationProvincePdCode";
    /**
     * 上次定位市name
     */
    private final String LOCATION_CITY_NAME = "ebuyLocationCityName";
    /**
     * 上次定位的snCityName
     */
    private final String LOCATION_SNCITY_NAME = "ebuyLocationSNCityName";
    /**
     * 上次定位区
     */
    private final String LOCATION_DISTRICT = "ebuyLocationDistrict";
    /**
     * 上次定位区pd code
     */
    private final String LOCATION_DISTRICT_PD_CODE = "ebuyLocationDistrictPdCode";
    /**
     * 上次定位街道pd code
     */
    private final String LOCATION_DISTRICT_LES_CODE = "ebuyLocationDistrictLesCode";
    /**
     * 上次定位街道
     */
    private final String LOCATION_STREET = "ebuyLocationStreet";
    /**
     * 上次定位POIName
     */
    private final String LOCATION_POI_NAME = "ebuyLocationPOIName";
    /**
     * 附近门店列表
     */
    private final String STORE_DISTANCE_LIST_V2 = "ebuyStoreDistanceList_v2";
    /**
     * 切换配置是否从服务器更新成功
     */
    private final String LOCATION_THRESHOLD_UPDATE_SUCCESS = "ebuyLocationThresholdUpdateSuccess";
    /**
     * 定位时间阈值
     */
    private final String LOCATION_THRESHOLD_TIME = "ebuyLocationThresholdTime";
    /**
     * 定位距离阈值
     */
    private final String LOCATION_THRESHOLD_DISTANCE = "ebuyLocationThresholdDistance";
    /**
     * 兜底方案定位中断时间阈值 单位S
     */
    private final String LOCATION_THRESHOLD_TIME_INTERRUPT = "ebuyLocationThresholdTimeInterrupt";
    /**
     * Used only to reach the SwitchConfigManager instance that holds the threshold values.
     */
    private Context mContext;
    /**
     * In-memory copy of the cached location; getters read it and put methods write it before
     * writing the matching preference.
     */
    private EBuyLocation mEBuyLocation;
    /**
     * Replaced as a whole by putStoreDistanceList; the list is never copied or merged here.
     */
    private ArrayList<StoreAndDistance> mDistanceList;
    /**
     * 切换配置监听器
     */
    private SuningNetTask.OnResultListener mThresholdListener = new SuningNetTask.OnResultListener() {
        // Runs after the SwitchConfigTask started in updateThreshold finishes. A failed request or
        // a null JSON body stores nothing, so the update flag stays empty and the next
        // updateThreshold call sends the request again.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result.isSuccess()) {
                JSONObject json = (JSONObject) result.getData();
                if (json != null) {
                    // optString gives an empty string for a missing key. If this value is empty,
                    // updateThreshold keeps asking the server.
                    String updateSuccess = json.optString("switchname1");
                    String timeThreshold = json.optString("switchname2");
                    String distanceThreshold = json.optString("switchname3");
                    String timeInterruptThreshold = json.optString("switchname4");
                    SwitchConfigManager manager = SwitchConfigManager.getInstance(mContext);
                    manager.putString(LOCATION_THRESHOLD_UPDATE_SUCCESS, updateSuccess);
                    manager.putString(LOCATION_THRESHOLD_TIME, timeThreshold);
                    manager.putString(LOCATION_THRESHOLD_DISTANCE, distanceThreshold);
                    manager.putString(LOCATION_THRESHOLD_TIME_INTERRUPT, timeInterruptThreshold);
                    // The four putString calls are followed by this save so the values are written
                    // together; getThreshold reads them back through getSwitchValue.
                    manager.saveSwitchConfigPreference();
                }
            }
        }
    };

    public LocationDataDelivery(Context context) {
        mContext = context;
        // The cache is loaded before the constructor returns, so getters called right after
        // construction already see the stored values.
        initCacheData();
    }

    private void initCacheData() {
        mEBuyLocation = new EBuyLocation();
        // The timestamp defaults to 0 when no location was ever saved, so an elapsed-time check
        // against it treats the cache as very old.
        mEBuyLocation.locateTimeMillion = SuningSP.getInstance().getPreferencesVal(LOCATION_TIME_MILLIS, 0L);
        mEBuyLocation.cityId = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_ID, "");
        mEBuyLocation.cityCodePd = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_CODE_PD, "");
        // Coordinates are stored as text, because the put methods write them as double plus an
        // empty string. Missing keys default to "0.0", which parses to 0.0.
        String latitude = SuningSP.getInstance().getPreferencesVal(LOCATION_LATITUDE, "0.0");
        String longitude = SuningSP.getInstance().getPreferencesVal(LOCATION_LONGITUDE, "0.0");
        // Double.parseDouble throws NumberFormatException if a stored string is not a number, and
        // that exception would escape the constructor.
        mEBuyLocation.latitude = Double.parseDouble(latitude);
        mEBuyLocation.longitude = Double.parseDouble(longitude);
        mEBuyLocation.province = SuningSP.getInstance().getPreferencesVal(LOCATION_PROVINCE, "");
        mEBuyLocation.provincePDCode = SuningSP.getInstance().getPreferencesVal(LOCATION_PROVINCE_PD_CODE, "");
        mEBuyLocation.cityName = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_NAME, "");
        mEBuyLocation.snCityName = SuningSP.getInstance().getPreferencesVal(LOCATION_SNCITY_NAME, "");
        mEBuyLocation.district = SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT, "");
        mEBuyLocation.districtPdCode = SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT_PD_CODE, "");
        mEBuyLocation.districtLesCode = SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT_LES_CODE, "");
        mEBuyLocation.street = SuningSP.getInstance().getPreferencesVal(LOCATION_STREET, "");
        mEBuyLocation.poiName = SuningSP.getInstance().getPreferencesVal(LOCATION_POI_NAME, "");
        // The stored object is cast to ArrayList without a type check, so an object of another
        // type under this key fails here with ClassCastException.
        mDistanceList = (ArrayList<StoreAndDistance>) SuningSP.getInstance().getPreferencesObj(STORE_DISTANCE_LIST_V2);
    }

    /**
     * 获取定位时间阈值
     *
     * @return
     */
    public int getTimeThreshold() {
        // The stored value is taken as minutes and converted to milliseconds. With no valid config
        // it returns 20 * 60 * 1000 = 1,200,000. The product uses int arithmetic, so a configured
        // value above 35791 wraps around.
        return getThreshold(LOCATION_THRESHOLD_TIME, 20) * 60 * 1000;
    }

    /**
     * 获取定位距离阈值
     *
     * @return
     */
    public int getDistanceThreshold() {
        // Returned unscaled; the default is 100 when the switch is empty or not an integer.
        return getThreshold(LOCATION_THRESHOLD_DISTANCE, 100);
    }

    /**
     * 获取兜底方案定位阈值
     *
     * @return
     */
    public int getTimeInterruptThreshold() {
        // The stored value is taken as seconds, so the default 3 becomes 3000 ms, for example as
        // the timeoutMillis passed to LocationExecutor.start.
        return getThreshold(LOCATION_THRESHOLD_TIME_INTERRUPT, 3) * 1000;
    }

    /**
     * 获取上次定位时间
     *
     * @return
     */
    public long getLastLocateTimeMillis() {
        return mEBuyLocation.locateTimeMillion;
    }

    /**
     * 获取上次定位纬度
     *
     * @return
     */
    public double getLastLatitude() {
        return mEBuyLocation.latitude;
    }

    /**
     * 获取上次定位经度
     */
    public double getLastLongitude() {
        return mEBuyLocation.longitude;
    }

    /**
     * 获取定位返回的城市Id
     */
    public String getLocateCityId() {
        return mEBuyLocation.cityId;
    }

    /**
     * 获取定位返回的cityCodePd
     */
    public String getLocateCityCodePd() {
        return mEBuyLocation.cityCodePd;
    }

    /**
     * 获取附近门店列表
     */
    public ArrayList<StoreAndDistance> getStoreDistanceList() {
        return mDistanceList;
    }

    public EBuyLocation getLastLocationData() {
        // Returns the live cache object itself, so a caller's edits change what the getters return
        // but are never written to preferences.
        return mEBuyLocation;
    }

    /**
     * 保存上次定位时间
     *
     * @param timeMillis
     */
    public void putLocateTimeMillis(long timeMillis) {
        mEBuyLocation.locateTimeMillion = timeMillis;
        // The field is set before the preference, so readers in this process see the new time even
        // before it is stored.
        SuningSP.getInstance().putPreferencesVal(LOCATION_TIME_MILLIS, timeMillis);
    }

    /**
     * 保存定位返回的城市Id
     *
     * @param cityId
     */
    public void putLocateCityId(String cityId) {
        mEBuyLocation.cityId = cityId;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_ID, cityId);
    }

    /**
     * 保存定位返回的snCityName
     *
     * @param cityName
     */
    public void putLocateSnCityName(String cityName) {
        mEBuyLocation.snCityName = cityName;
        SuningSP.getInstance().putPreferencesVal(LOCATION_SNCITY_NAME, cityName);
    }

    /**
     * 保存定位返回的cityCodePd
     *
     * @param cityCodePD
     */
    public void putLocateCityCodePd(String cityCodePD) {
        mEBuyLocation.cityCodePd = cityCodePD;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_CODE_PD, cityCodePD);
    }

    /**
     * 保存定位返回的provincePdCode
     *
     * @param provincePDCode
     */
    public void putLocateProvincePDCode(String provincePDCode) {
        mEBuyLocation.provincePDCode = provincePDCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_PROVINCE_PD_CODE, provincePDCode);
    }

    /**
     * 保存定位返回的districtPDCode
     *
     * @param districtPdCode
     */
    public void putLocateDistrictPdCode(String districtPdCode) {
        mEBuyLocation.districtPdCode = districtPdCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT_PD_CODE, districtPdCode);
    }

    /**
     * 保存定位返回的districtLesCode
     *
     * @param districtLesCode
     */
    public void putLocateDistrictLesCode(String districtLesCode) {
        mEBuyLocation.districtLesCode = districtLesCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT_LES_CODE, districtLesCode);
    }

    /**
     * 保存定位返回的district
     *
     * @param district
     */
    public void putLocateDistrict(String district) {
        mEBuyLocation.district = district;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT, district);
    }

    /**
     * 保存上次定位纬度
     *
     * @param latitude
     */
    public void putLocateLatitude(double latitude) {
        mEBuyLocation.latitude = latitude;
        // Stored as text such as "31.5" so initCacheData can parse it back with parseDouble.
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE, latitude + "");
    }

    /**
     * 保存上次定位经度
     *
     * @param longitude
     */
    public void putLocateLongitude(double longitude) {
        mEBuyLocation.longitude = longitude;
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE, longitude + "");
    }

    /**
     * 保存门店距离列表
     *
     * @param list
     */
    public void putStoreDistanceList(ArrayList<StoreAndDistance> list) {
        mDistanceList = list;
        // Passing null clears the in-memory list; what putPreferencesObj does with a null value is
        // decided by SuningSP.
        SuningSP.getInstance().putPreferencesObj(STORE_DISTANCE_LIST_V2, list);
    }

    /**
     * 保存上次定位的地图逆译关键词信息，省，市，区，街道，POIName;
     *
     * @param location
     */
    public void putLocationData(AMapLocation location) {
        mEBuyLocation.latitude = location.getLatitude();
        mEBuyLocation.longitude = location.getLongitude();
        mEBuyLocation.province = location.getProvince();
        mEBuyLocation.cityName = location.getCity();
        mEBuyLocation.district = location.getDistrict();
        mEBuyLocation.street = location.getStreet();
        mEBuyLocation.poiName = location.getPoiName();
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE, location.getLatitude() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE, location.getLongitude() + "");
        // Concatenating an empty string turns a null getter result into the text "null" in
        // preferences, while the in-memory field stays null. The two therefore differ until the
        // next restart reloads the text.
        SuningSP.getInstance().putPreferencesVal(LOCATION_PROVINCE, location.getProvince() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_NAME, location.getCity() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT, location.getDistrict() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_STREET, location.getStreet() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_POI_NAME, location.getPoiName() + "");
    }

    /**
     * 从服务器更新阈值
     */
    public void updateThreshold() {
        SwitchConfigManager manager = SwitchConfigManager.getInstance(mContext);
        // The one-argument getSwitchValue is used here. An empty result means no earlier fetch
        // stored a non-empty update flag.
        String prevUpdateSuccess = manager.getSwitchValue(LOCATION_THRESHOLD_UPDATE_SUCCESS);
        // 上次更新切换配置不成功时，尝试更新
        if (TextUtils.isEmpty(prevUpdateSuccess)) {
            // The request runs asynchronously; mThresholdListener receives the result and persists
            // it, so thresholds read in the meantime still use the defaults or older values.
            SwitchConfigTask task = new SwitchConfigTask("Position");
            task.setLoadingType(0);
            task.setOnResultListener(mThresholdListener);
            task.execute();
        }
    }

    /**
     * Looks up a switch value and returns defaultVal when it is empty or not parseable. For
     * example, "15" gives 15, while "" or "abc" gives the default.
     */
    private int getThreshold(String key, int defaultVal) {
        SwitchConfigManager manager = SwitchConfigManager.getInstance(mContext);
        String switchValue = manager.getSwitchValue(key, "");
        int threshold = defaultVal;
        if (!TextUtils.isEmpty(switchValue)) {
            try {
                // Only a whole integer string parses; a value like "1.5" throws here, and the
                // catch below keeps the default.
                threshold = Integer.parseInt(switchValue);
            } catch (NumberFormatException e) {
            }
        }
        return threshold;
    }

}
