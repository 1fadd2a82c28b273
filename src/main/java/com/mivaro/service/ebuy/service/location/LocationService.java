/*
 * Holds the app's current delivery address in memory, restores it from preferences when
 * constructed, and on each change pushes it to the public cookies, back to preferences and to
 * registered CityWatcher listeners. Province, city, district, town and whole-city lookups run as
 * task objects whose results return through onResult keyed by task id, with the caller's callback
 * carried as the task tag. Incomplete addresses are repaired asynchronously by chaining city,
 * district and town queries, and a repair result is dropped if mAddress changed in the meantime.
 * DB-backed queries pass mContext and mDBHelper, which are set only in onApplicationCreate. The
 * service also queues EnterAppLocationListener callbacks until onEnterAppLocationCompleted runs.
 */
package com.mivaro.service.ebuy.service.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.UrlUtils2;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.task.AllCityTask;
import com.mivaro.service.ebuy.service.location.task.CityTask;
import com.mivaro.service.ebuy.service.location.task.DistrictTask;
import com.mivaro.service.ebuy.service.location.task.ProvinceTask;
import com.mivaro.service.ebuy.service.location.task.TownTask;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位功能（包括定位，地址选择）
 */
public class LocationService implements SuningNetTask.OnResultListener,SuningService {
    private static final String TAG = "LocationService";
    /**
     * Preference key for the address data version. updateAllCity writes it, and each city,
     * district, town and all-city task is given its value, which is an empty string when it has
     * never been set.
     */
    private static final String KEY_LATEST_ADDRESS_VERSION = "latest_address_version";//版本号
    /**
     * Preference key for the current address stored as the JSON from toJSONString. saveAddress
     * writes it and getLatestAddress reads it back in the constructor.
     */
    private static final String KEY_LATEST_ADDRESS_V2 = "latest_address_v2"; //地址信息

    /**
     * 省份
     */
    private static final int TASK_QUERY_PROVINCE = 1;
    /**
     * 城市
     */
    private static final int TASK_QUERY_CITY = 2;
    /**
     * 地区
     */
    private static final int TASK_QUERY_DISTRICT = 3;
    /**
     * 街道
     */
    private static final int TASK_QUERY_TOWN = 4;

    /**
     * 所有城市，该地址包含省+市+最后选中的区三个地址信息
     */
    private static final int TASK_QUERY_ALL_CITY = 6;

    /**
     * Application context taken in onApplicationCreate and handed to every AllCityTask; it stays
     * null until that callback runs.
     */
    private Context mContext;

    /**
     * initAddress sets this to the stored or default address, and later assignments only take
     * non-null values, so the getters near the end dereference it without a check.
     */
    private SNAddress mAddress;/*- 配送所需要的地址 -*/

    /**
     * Set in onApplicationCreate and passed to DB-backed tasks; it is null before that, including
     * while the constructor runs.
     */
    private DatabaseHelper mDBHelper;/*-省市地址数据，以数据库形式存放-*/

    /**
     * Created lazily by addCityChangedListener and read by index in sendCityChanged and
     * sendCityChangedExclude; adding does not check for duplicates.
     */
    private ArrayList<CityWatcher> mCityListeners;

    /**
     * Listeners waiting for the entry-app location; guarded by the LocationService.class lock,
     * notified once and then cleared.
     */
    private ArrayList<EnterAppLocationListener> mLocationListeners;

    /**
     * Last location given to updateLocation; queryAddressNotDefault uses its city name, and late
     * EnterAppLocationListeners and the coordinate getters read it.
     */
    private EBuyLocation mLocation;

    /**
     * Flipped to true once by onEnterAppLocationCompleted and never reset, so listeners added
     * after that point are called at once instead of queued.
     */
    private boolean isEnterAppLocationCompleted = false;

    /**
     * False only while the default address is in use and nothing has been set; a stored address or
     * any non-null updateAddress/updateAddressExclude call makes it true, and
     * queryAddressNotDefault branches on it.
     */
    private boolean hasUpdate;

    /**
     * Every PatchProxy.proxy guard below passes this redirect with its own method number; when the
     * returned result reports isSupported, the method returns that result, or just returns,
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only preferences and the cookie store are touched here; context and database helper arrive
     * later through onApplicationCreate.
     */
    public LocationService() {
        initAddress();
    }


    /*
     * 默认地址：南京市玄武区
     * */
    public static final SNAddress getDefaultAddress() {
        // Guarded static method: a supported redirect result replaces the built address entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30716, new Class[]{},
                SNAddress.class);
        if (result.isSupported) {
            return (SNAddress) result.result;
        }
        // A fresh address is built on each call, so every level carries the current time and
        // callers never share one instance.
        long date = System.currentTimeMillis();//当前时间
        Province mProvince = new Province("江苏省", "100", "100", "100",date);

        // Each level is built from its parent, so the city holds the province and the district
        // holds the city.
        City mCity = new City(mProvince, "南京市", "9173", "025", "1000173",date);

        District mDistrict = new District(mCity, "玄武区", "11365", "0250199", "",date);

        Town mTown = new Town(mDistrict, "全区", "", "99", "",date);

        // The address is wrapped around the town, the lowest level of the chain built above.
        SNAddress mSNAddress = new SNAddress(mTown);

        return mSNAddress;
    }

    private void initAddress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30717, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        //获取保存的新的数据
        mAddress = getLatestAddress();
        //如果旧的数据为空，那么需要调用默认地址
        if(mAddress == null){
            // No stored address: the default is used and hasUpdate stays false, so
            // queryAddressNotDefault will later try the located city instead.
            mAddress = getDefaultAddress();
            hasUpdate = false;
        }else {
            //旧的地址信息不全，重新查询补全
            if (isIllegalAddress(mAddress)) {
                // Repair is asynchronous; mAddress keeps the incomplete stored value until a
                // correction callback replaces it and notifies listeners.
                correctAddress(mAddress);
            }
            // A stored address counts as chosen even when incomplete, so queryAddressNotDefault
            // returns it directly.
            hasUpdate = true;

        }

        //重新组合好地址cookie
        synchronizeCookie(mAddress);
    }

    @Override
    public void onApplicationCreate(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 30718,
                new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context rather than the SNApplication wrapper.
        mContext = application.getApplication();


        // The shared helper is kept for the DB modes of the province, city, district and all-city
        // tasks.
        mDBHelper = application.getSuningDBHelper();
        // mDBWatcher is registered with the helper; its onCreate and onUpgrade create or rebuild
        // the Province, City, District, Town and Store tables.
        mDBHelper.addWatcher(mDBWatcher);

    }

    /**
     * Nothing happens on exit; the address is already saved on every change and again in
     * onApplicationDestroy.
     */
    @Override
    public void onApplicationExit(SNApplication application) {

    }

    @Override
    public void onApplicationDestroy(SNApplication application) {
        // Guarded; when the redirect handles the call, the final save below does not run.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 30719,
                new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        // APP退出时保存最新的地址信息
        saveAddress(mAddress);

    }

    /*-网络响应判断分类-*/
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Dispatches a finished task by id; for city, district, town and all-city tasks the
        // callback travels as the task tag, while province results go to the shared pending list.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 30720,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // 请求已取消
        if (task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_QUERY_PROVINCE:/*-省-*/
                // Province results are not tied to a tag; they fan out to every callback queued by
                // queryProvinceList.
                List<Province> provinces = (List<Province>) result.getData();
                callQueryProvinceResult(provinces);
                break;
            case TASK_QUERY_CITY:/*-城市-*/
                List<City> cityList = (List<City>) result.getData();
                // The instanceof test also rejects a null tag, so a city query started with a null
                // callback simply drops its result.
                if (task.getTag() != null && task.getTag() instanceof QueryCityCallback) {
                    ((QueryCityCallback) task.getTag()).onQueryResult(cityList);
                }
                break;
            case TASK_QUERY_DISTRICT:/*-区-*/
                List<District> districtList = (List<District>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryDistrictCallback) {
                    ((QueryDistrictCallback) task.getTag()).onQueryResult(districtList);
                }
                break;
            case TASK_QUERY_TOWN:/*-街道-*/
                List<Town> townList = (List<Town>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryTownCallback) {
                    ((QueryTownCallback) task.getTag()).onQueryResult(townList);
                }
                break;
            case TASK_QUERY_ALL_CITY:/*-全部城市-*/
                // updateAllCity tags its task with the version String, which is neither null nor a
                // QueryAddressCallback, so its result falls through without any callback.
                if (task.getTag() == null) {
                    return;
                }
                Object obj = result.getData();
                if (task.getTag() instanceof QueryAddressCallback) {
                    QueryAddressCallback mQueryCallback = (QueryAddressCallback) task.getTag();
                    // Data that is not a City, null included, is reported to the callback as a
                    // null address.
                    if (obj != null && obj instanceof City) {
                        City city = (City) obj;
                        mQueryCallback.onQueryResult(new SNAddress(city));
                    } else {
                        mQueryCallback.onQueryResult(null);
                    }
                }
                break;
        }
    }

    /**
     * Table lifecycle for the address cache in the shared database helper.
     */
    private OrmSQLiteOpenHelper mDBWatcher = new OrmSQLiteOpenHelper() {
        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            if (PatchProxy.proxy(new Object[]{database, connectionSource}, this, changeQuickRedirect, false, 30762, new Class[]{SQLiteDatabase.class, ConnectionSource.class},
                    Void.TYPE).isSupported) {
                return;
            }
            try {
                // createTableIfNotExists makes this repeatable when the tables already exist.
                TableUtils.createTableIfNotExists(connectionSource, Province.class);
                TableUtils.createTableIfNotExists(connectionSource, City.class);
                TableUtils.createTableIfNotExists(connectionSource, District.class);
                TableUtils.createTableIfNotExists(connectionSource, Town.class);
                TableUtils.createTableIfNotExists(connectionSource, Store.class);
            } catch (SQLException e) {
                // An SQLException ends the try block, so tables after the failing one are not
                // created; the error is only logged.
                SuningLog.e(this, e);
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{database, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 30763, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            try {
                // Every upgrade drops all five tables, whatever oldVersion and newVersion are,
                // then recreates them empty; dropTable's true flag makes ORMLite ignore errors
                // such as a missing table.
                TableUtils.dropTable(connectionSource, Province.class, true);
                TableUtils.dropTable(connectionSource, City.class, true);
                TableUtils.dropTable(connectionSource, District.class, true);
                TableUtils.dropTable(connectionSource, Town.class, true);
                TableUtils.dropTable(connectionSource, Store.class, true);
                // Reuses onCreate so the rebuilt schema matches a fresh install.
                onCreate(database, connectionSource);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    };

    /**
     * Several concurrent queryProvinceList callers may share one result list.
     */
    public interface QueryProvinceCallback {
        /**
         * 查询完成后回调接口
         * @param provinces 省份数据
         */
        void onQueryResult(List<Province> provinces);
    }

    /**
     * Receives the list delivered for the city task carrying this callback as its tag.
     */
    public interface QueryCityCallback {
        /**
         * 查询完成后回调接口
         * @param cities 市数据
         */
        void onQueryResult(List<City> cities);
    }

    /**
     * Receives the list delivered for the district task carrying this callback as its tag.
     */
    public interface QueryDistrictCallback {
        /**
         * 查询完成后回调接口
         * @param districts 区数据
         */
        void onQueryResult(List<District> districts);
    }

    /**
     * Receives the list delivered for the town task carrying this callback as its tag.
     */
    public interface QueryTownCallback {
        /**
         * 查询完成后回调接口
         * @param towns 镇数据
         */
        void onQueryResult(List<Town> towns);
    }

    /**
     * The address argument is null when a lookup returns no City or a correction cannot match
     * names.
     */
    public interface QueryAddressCallback {
        /**
         * 查询完成后回调接口
         * @param snAddress 地址数据
         */
        void onQueryResult(SNAddress snAddress);
    }

    /**
     * Main-looper handler given to DB-backed tasks; only TASK_QUERY_PROVINCE messages are handled
     * here, with msg.obj treated as the province list, and any other what value is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 30767, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case TASK_QUERY_PROVINCE: /*-省-*/
                    List<Province> provinces = (List<Province>) msg.obj;
                    // Same fan-out as onResult, so DB-mode and network-mode province results reach
                    // the pending callbacks the same way.
                    LocationService.this.callQueryProvinceResult(provinces);
                    break;
            }
        }
    };


    /**
     * A non-empty list means a province query is in flight; callbacks wait here and are all
     * answered by callQueryProvinceResult.
     */
    private List<QueryProvinceCallback> mQueryProvinceCallbacks = new ArrayList<QueryProvinceCallback>();

    /**
     * 查询省份列表
     * @param fromNetwork
     * @param callback
     */
    public synchronized void queryProvinceList(boolean fromNetwork, QueryProvinceCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromNetwork ? (byte) 1 : (byte) 0), callback},
                this, changeQuickRedirect, false, 30721,
                new Class[]{Boolean.TYPE, QueryProvinceCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A query is already pending, so the new callback joins it and no second task is started;
        // fromNetwork of this later call has no effect.
        if (!mQueryProvinceCallbacks.isEmpty()) {
            addQueryProvinceCallback(callback);
            SuningLog.i(TAG, "queryProvinceList query province list, on querying...");
            return;
        }
        // A null callback is not stored, so it starts a task without marking a query as pending
        // and the result reaches nobody.
        addQueryProvinceCallback(callback);
        SuningLog.d(TAG, "queryProvinceList start to query province list...");
        ProvinceTask provinceTask = new ProvinceTask();
        provinceTask.setId(TASK_QUERY_PROVINCE);
        provinceTask.setOnResultListener(this);/*-回调-*/
        // fromNetwork true runs the task with no arguments; false hands it the database helper and
        // main handler.
        if (fromNetwork) {/*-true:网络获取-*/
            provinceTask.execute();
        } else {/*- 数据库中获取-*/
            provinceTask.execute(mDBHelper, mHandler);
        }
    }

    /**
     * Adds a non-null callback once; contains uses equals, so an equal callback already waiting is
     * not added again.
     */
    private void addQueryProvinceCallback(QueryProvinceCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30722,
                new Class[]{QueryProvinceCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // The list lock is also taken in callQueryProvinceResult, so adding and delivering do
            // not interleave.
            synchronized (mQueryProvinceCallbacks) {/*- 保存等待查询结果的回调，结果返回后在callQueryProvinceResult(List<Province>)中统一回调-*/
                if (!mQueryProvinceCallbacks.contains(callback)) {
                    mQueryProvinceCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Delivers one province list to all waiting callbacks under the list lock, then clears the
     * list so the next queryProvinceList starts a new task.
     */
    private void callQueryProvinceResult(List<Province> provinces) {
        if (PatchProxy.proxy(new Object[]{provinces}, this, changeQuickRedirect, false, 30723,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mQueryProvinceCallbacks) {
            if (!mQueryProvinceCallbacks.isEmpty()) {
                for (QueryProvinceCallback callback : mQueryProvinceCallbacks) {
                    callback.onQueryResult(provinces);
                }
                mQueryProvinceCallbacks.clear();
            }
        }
    }

    /**
     * 根据省份查所有城市
     * @param province
     * @param fromNetwork
     * @param callback
     */
    public void queryCityList(Province province, boolean fromNetwork, QueryCityCallback callback) {
        if (PatchProxy.proxy(new Object[]{province, new Byte(fromNetwork ? (byte) 1 : (byte) 0), callback},
                this, changeQuickRedirect, false, 30724,
                new Class[]{Province.class, Boolean.TYPE, QueryCityCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "queryCityList start to query city list...");
        CityTask cityTask = new CityTask(province);
        cityTask.setId(TASK_QUERY_CITY);
        cityTask.setOnResultListener(this);
        // The stored address data version is passed on, an empty string when updateAllCity has
        // never stored one.
        cityTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        cityTask.setTag(callback);
        // fromNetwork selects plain execute(); otherwise the DB helper and main handler are
        // supplied.
        if (fromNetwork) {
            cityTask.execute();
        } else {
            cityTask.execute(mDBHelper, mHandler);

        }
    }
    /**
     * 根据城市查询区域数据
     * @param city：DB对应的城市实体类信息
     * @param fromNetwork ：
     * @param callback
     */
    public void queryDistrictList(City city, boolean fromNetwork, QueryDistrictCallback callback) {
        if (PatchProxy.proxy(new Object[]{city, new Byte(fromNetwork ? (byte) 1 : (byte) 0), callback},
                this, changeQuickRedirect, false, 30725,
                new Class[]{City.class, Boolean.TYPE, QueryDistrictCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "queryDistrictList start to query district list...");
        DistrictTask districtTask = new DistrictTask(city);
        districtTask.setId(TASK_QUERY_DISTRICT);
        districtTask.setOnResultListener(this);
        //接着在查询区的时候需要检查版本号
        districtTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        districtTask.setTag(callback);
        if (fromNetwork) {
            districtTask.execute();
        } else {
            districtTask.execute(mDBHelper, mHandler);
        }
    }

    /**
     * 根据城市PD编码查询该城市下所有的区
     * @param cityPdCode
     * @param callback 区查询回调函数
     */
    public void queryDistrictList(String cityPdCode, final QueryDistrictCallback callback) {
        if (PatchProxy.proxy(new Object[]{cityPdCode, callback}, this, changeQuickRedirect, false, 30726,
                new Class[]{String.class, QueryDistrictCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "queryDistrictList start to query district list by cityPdCode...");
        if (TextUtils.isEmpty(cityPdCode)) {
            SuningLog.e(TAG, "queryDistrictList cityPdCode can not be empty...");
            return;
        }
        // 先查出城市，再根据城市查询区
        queryAddressByCityCode(cityPdCode, new QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress snAddress) {
                if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 30768, new Class[]{SNAddress.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (snAddress != null) {
                    // Province and City objects are rebuilt from the address fields because
                    // DistrictTask takes a City; the district query then always uses DB mode.
                    Province mProvince = new Province(snAddress.getProvinceName(), snAddress.getProvinceB2CCode(), snAddress.getProvincePDCode(), snAddress.getProvinceMDMCode(), System.currentTimeMillis());
                    City mCity = new City(mProvince, snAddress.getCityName(), snAddress.getCityB2CCode(), snAddress.getCityPDCode(), snAddress.getCityMDMCode(), System.currentTimeMillis());
                    queryDistrictList(mCity, false, callback);
                }
            }
        });
    }

    /**
     * 根据区域信息查询乡镇信息
     *
     * @param district     区域信息
     * @param queryTownCallback 乡镇信息查询后的方法回调
     */
    public void queryTownList(District district, QueryTownCallback queryTownCallback) {
        if (PatchProxy.proxy(new Object[]{district, queryTownCallback}, this, changeQuickRedirect, false, 30727,
                new Class[]{District.class, QueryTownCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "queryTownList start to query town list...");
        TownTask townTask = new TownTask(district);
        townTask.setId(TASK_QUERY_TOWN);
        townTask.setOnResultListener(this);
        townTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        townTask.setTag(queryTownCallback);
        // The town list comes back through onResult under TASK_QUERY_TOWN to queryTownCallback.
        townTask.execute();
    }

    /**
     * 根据区PD编码查询乡镇信息
     * @param districtPdCode
     * @param queryTownCallback 乡镇信息查询后的方法回调
     */
    public void queryTownList(String districtPdCode, QueryTownCallback queryTownCallback) {
        if (PatchProxy.proxy(new Object[]{districtPdCode, queryTownCallback}, this, changeQuickRedirect, false, 30728,
                new Class[]{String.class, QueryTownCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "queryTownList start to query town list by district pdCode...");
        TownTask townTask = new TownTask(districtPdCode);
        townTask.setId(TASK_QUERY_TOWN);
        townTask.setOnResultListener(this);
        townTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        townTask.setTag(queryTownCallback);
        townTask.execute();
    }

    /**
     * 通过定位来获取地址
     *
     * @param location
     */
    public void updateLocation(EBuyLocation location) {
        mLocation = location;
    }

    /**
     * 通过选择省、市、区的地址名选择城市之后刷新地址
     *
     * @param snaddress
     */
    public void updateAddress(SNAddress snaddress) {
        if (PatchProxy.proxy(new Object[]{snaddress}, this, changeQuickRedirect, false, 30729,
                new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAddress != null) {
            // Both addresses are serialized only when logging is on, avoiding toJSONString work
            // otherwise.
            if (SuningLog.logEnabled) {
                SuningLog.d(TAG, "updateAddress current address is : " + mAddress.toJSONString());
                if (snaddress != null) {
                    SuningLog.d(TAG, "updateAddress update address is : " + snaddress.toJSONString());
                }
            }
        }
        // 地址为空,表示更新失败
        if (snaddress == null) {
            SuningLog.e(TAG, "updateAddress update address fail : address is null.");
            return;
        }
        // Any non-null update, complete or not, marks the address as chosen for
        // queryAddressNotDefault.
        if (!hasUpdate) {
            hasUpdate = true;
        }
        // 地址不合法, 请求相应的地址数据
        if (isIllegalAddress(snaddress)) {
            correctAddress(snaddress);
        } else {
            // The previous address is kept so listeners receive both the new and the old one.
            SNAddress tmp = mAddress;
            mAddress = snaddress;
            sendCityChanged(mAddress, tmp);
            if (SuningLog.logEnabled) {
                SuningLog.d(TAG, "updateAddress update address success : " + mAddress.toJSONString());
            }
        }
    }

    /**
     * Like updateAddress, but the excluded watcher, compared by identity, is not notified, and an
     * incomplete address is repaired only by the name-based correctAddress with a callback, not by
     * the first-city or first-district fallback.
     */
    public void updateAddressExclude(SNAddress snaddress, final CityWatcher excludeWatcher) {
        if (PatchProxy.proxy(new Object[]{snaddress, excludeWatcher}, this, changeQuickRedirect, false, 30730,
                new Class[]{SNAddress.class, CityWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAddress != null) {
            if (SuningLog.logEnabled) {
                SuningLog.d(TAG, "updateAddressInPrivate current address is : " + mAddress.toJSONString());
                if (snaddress != null) {
                    SuningLog.d(TAG, "updateAddressInPrivate update address is : " + snaddress.toJSONString());
                }
            }
        }
        // 地址为空,表示更新失败
        if (snaddress == null) {
            SuningLog.e(TAG, "updateAddressInPrivate update address fail : address is null.");
            return;
        }
        if (!hasUpdate) {
            hasUpdate = true;
        }
        // 地址不合法, 请求相应的地址数据
        if (isIllegalAddress(snaddress)) {
            // A repaired address replaces mAddress without the staleness check used by the
            // single-argument correctAddress; a null result only logs.
            correctAddress(snaddress, new QueryAddressCallback() {


                @Override
                public void onQueryResult(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30769, new Class[]{SNAddress.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (address != null) {
                        SNAddress tmp = mAddress;
                        mAddress = address;
                        sendCityChangedExclude(mAddress, tmp, excludeWatcher);
                    } else {
                        SuningLog.e(TAG, "updateAddressInPrivate correct address fail.");
                    }
                }
            });
        } else {
            SNAddress tmp = mAddress;
            mAddress = snaddress;
            sendCityChangedExclude(mAddress, tmp, excludeWatcher);
            if (SuningLog.logEnabled) {
                SuningLog.d(TAG, "updateAddressInPrivate update address success : " + mAddress.toJSONString());
            }
        }
    }
    /**
     * 更新地址后，同时更新cookies中的地址信息
     * @param snaddress 地址实体类
     */
    private void synchronizeCookie(SNAddress snaddress) {
        if (PatchProxy.proxy(new Object[]{snaddress}, this, changeQuickRedirect, false, 30731, new Class[]{SNAddress.class},
                Void.TYPE).isSupported) {
            return;
        }
        //地址为空，直接返回
        if (snaddress == null) {
            // A null address leaves the existing cookies untouched.
            return;
        }
        //更新地址信息时，同时更新cookies中的信息
        URI uri;
        try {
            uri = new URI(SuningUrl.WWW_SUNING_COM);
        } catch (URISyntaxException use) {
            // An unparsable base URL means no cookies are written at all.
            SuningLog.e("setLoginCookie", use);
            return;
        }
       //获取主机名
        String domain = UrlUtils2.getDomain(uri.getHost());
        //放入cookies
        SuningCaller.getInstance().addPublicCookie("cityId", snaddress.getCityB2CCode(), domain);

        SuningCaller.getInstance().addPublicCookie("districtId", snaddress.getDistrictB2CCode(), domain);
        // newCity joins the city PD, MDM and B2C codes with underscores in that order; for codes
        // p, m and b the value is p_m_b.
        StringBuffer tmp = new StringBuffer(snaddress.getCityPDCode()).append("_")
                .append(snaddress.getCityMDMCode()).append("_").append(snaddress.getCityB2CCode());
        SuningCaller.getInstance().addPublicCookie("newCity", tmp.toString(), domain);/*- 新的city-*/

        // 更新Cookie
        SuningCaller.getInstance().addPublicCookie("district_pd_code", snaddress.getDistrictPDCode(), domain);
    }

    /**
     * An address is incomplete when any of province B2C, city B2C, district B2C or district les
     * code is empty; town fields are not checked. Callers check for null first.
     */
    private boolean isIllegalAddress(SNAddress snaddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snaddress},this, changeQuickRedirect, false, 30732, new Class[]{SNAddress.class},
                Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(snaddress.getProvinceB2CCode()) || TextUtils.isEmpty(snaddress
                .getCityB2CCode()) || TextUtils.isEmpty(snaddress.getDistrictB2CCode()) || TextUtils
                .isEmpty(snaddress.getDistrictlesCode());
    }

    /**
     * 地址不合法处理
     *
     * @param address
     */
    private void correctAddress(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30733, new Class[]{SNAddress.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            // Logged at error level even though this is a normal repair path.
            SuningLog.e(TAG, "correctAddress no callback " + (address == null ? "" : address.toJSONString()));
        }
        // Without a province code only names can help; the two-argument correctAddress needs both
        // city and district names.
        if (TextUtils.isEmpty(address.getProvinceB2CCode())) {
            /*- 当前地址中没有省的值-*/
            correctAddress(address, new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30770, new Class[]{SNAddress.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // A null repair leaves mAddress as it was and only logs.
                    if (address != null) {
                        SNAddress tmp = mAddress;
                        mAddress = address;
                        sendCityChanged(mAddress, tmp);
                        SuningLog.d(TAG, "updateAddress correct address with no province b2c code success.");
                    } else {
                        SuningLog.e(TAG, "updateAddress correct address with no province b2c code fail.");
                    }
                }
            });
        } else if (TextUtils.isEmpty(address.getCityB2CCode())) {
            /*- 有省，没有市-*/
            SuningLog.e(TAG, "updateAddress city b2c code is empty, set first city of province.");
            // A Province is rebuilt from the address fields so the city list can be read from the
            // database.
            Province province = new Province(address.getProvinceName(),
                    address.getProvinceB2CCode(), address.getProvincePDCode(), address.getProvinceMDMCode(),System.currentTimeMillis());
            // Snapshot of the current address; if another update lands before the cities return,
            // this repair is abandoned.
            final SNAddress latestAddress = mAddress;
            queryCityList(province, false, new QueryCityCallback() {
                @Override
                public void onQueryResult(List<City> cities) {
                    if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 30771, new Class[]{List.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // 城市查询回来，但是老地址已发生变化
                    if (!latestAddress.equals(mAddress)) {
                        return;
                    }
                    if (cities != null && !cities.isEmpty()) {/*- 根据第一个市，找到下面的第一个区-*/
                        SuningLog.d(TAG, "updateAddress correct city success.");
                        // The first city in the returned list is taken and correctDistrict then
                        // fills in its first district.
                        SNAddress snAddress = new SNAddress(cities.get(0));
                        correctDistrict(snAddress);
                    } else {
                        SuningLog.e(TAG, "updateAddress correct city fail.");
                    }
                }
            });
        } else if (TextUtils.isEmpty(address.getDistrictB2CCode())
                || TextUtils.isEmpty(address.getDistrictlesCode())) {
            /*- 没有区-*/
            correctDistrict(address);
        }
    }

    /**
     * 根据已有地址省市区名称查询标准地址信息
     *
     * @param errorAddress
     * @param callback
     */
    public void correctAddress(final SNAddress errorAddress, final QueryAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{errorAddress, callback}, this, changeQuickRedirect, false, 30734,
                new Class[]{SNAddress.class, QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(errorAddress.getCityName()) || TextUtils.isEmpty(errorAddress.getDistrictName())) {
            if (callback != null) {
                callback.onQueryResult(null);
            }
        } else {
            // The district name is captured before the asynchronous city lookup so the chained
            // callback uses the original value.
            final String districtName = errorAddress.getDistrictName();
            queryAddressByCityName(errorAddress.getCityName(), new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 30772, new Class[]{SNAddress.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // If the city lookup returns null, correctAddressByDistrict returns early and
                    // the callback receives nothing.
                    correctAddressByDistrict(snAddress, districtName, errorAddress.getTownName(), errorAddress.getTownPDCode(), callback);
                }
            });
        }
    }

    /**
     * 根据区域信息查询地址标准地址信息
     *
     * @param districtFromCity
     * @param districtName
     * @param town
     * @param townPdCode
     * @param callback
     */
    private void correctAddressByDistrict(final SNAddress districtFromCity, final String districtName, final String town, final String townPdCode, final QueryAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{districtFromCity, districtName, town, townPdCode, callback}, this,
                changeQuickRedirect, false, 30735, new Class[]{SNAddress.class, String.class, String.class,
                        String.class, QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "correctAddressByDistrict >> districtName=" + districtName);
        }
        // No callback is invoked on this early return.
        if (districtFromCity == null || TextUtils.isEmpty(districtName)) {
            return;
        }
        long date = System.currentTimeMillis();
        // Province and City are rebuilt from the address so DistrictTask gets the parent chain it
        // needs.
        Province province = new Province(districtFromCity.getProvinceName(), districtFromCity.getProvinceB2CCode(), districtFromCity.getProvincePDCode(), districtFromCity.getProvinceMDMCode(),date);/*-省-*/
        City city = new City(province, districtFromCity.getCityName(), districtFromCity.getCityB2CCode(), districtFromCity.getCityPDCode(), districtFromCity.getCityMDMCode(),date);/*-城市-*/
        queryDistrictList(city, false, new QueryDistrictCallback() {
            @Override
            public void onQueryResult(List<District> districts) {
                if (PatchProxy.proxy(new Object[]{districts}, this, changeQuickRedirect, false, 30773, new Class[]{List.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (districts == null || districts.isEmpty()) {
                    if (callback != null) {
                        callback.onQueryResult(null);
                    }
                    return;
                }
                for (District district : districts) {
                    if (LocationUtil.isAddressNameEquals(district.getName(), districtName)) {
                        // The first matching district wins; the town step then completes the
                        // address.
                        correctAddressByTown(new SNAddress(district), town, townPdCode, callback);
                        return;
                    }
                }

                if (callback != null) {
                    callback.onQueryResult(null);
                }
            }
        });
    }

    /**
     * 根据乡镇查询标准地址信息
     *
     * @param districtFromCity
     * @param town
     * @param townPdCode
     * @param callback
     */
    private void correctAddressByTown(final SNAddress districtFromCity, final String town, final String townPdCode, final QueryAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{districtFromCity, town, townPdCode, callback}, this,
                changeQuickRedirect, false, 30736, new Class[]{SNAddress.class, String.class, String.class,
                        QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "correctAddressByTown >> townName=" + town +
                    ">> townPdCode=" + townPdCode);
        }
        // No callback is invoked on this early return.
        if (districtFromCity == null) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "correctAddressByTown >> address=" + districtFromCity.toJSONString
                    ());
        }
        long date = System.currentTimeMillis();
        Province province = new Province(districtFromCity.getProvinceName(), districtFromCity.getProvinceB2CCode
                (), districtFromCity.getProvincePDCode(), districtFromCity.getProvinceMDMCode(),date);/*-省-*/
        City city = new City(province, districtFromCity.getCityName(), districtFromCity.getCityB2CCode(), districtFromCity.getCityPDCode(), districtFromCity.getCityMDMCode(),date);/*-城市-*/
        // The full District is rebuilt so the town step and the fallback address both carry
        // province, city and district.
        final District district = new District(city, districtFromCity.getDistrictName(), districtFromCity
                .getDistrictB2CCode(), districtFromCity.getDistrictPDCode(), districtFromCity
                .getDistrictMDMCode(),date);/*-区-*/
        final SNAddress districtAddress = new SNAddress(district);
        if (TextUtils.isEmpty(town) || TextUtils.isEmpty(townPdCode)) {
            // Town name or PD code missing: the network town list decides.
            queryTownList(district, new QueryTownCallback() {
                @Override
                public void onQueryResult(List<Town> towns) {
                    if (PatchProxy.proxy(new Object[]{towns}, this, changeQuickRedirect, false, 30774, new Class[]{List.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // No towns: the caller still gets a usable district-level address rather than
                    // null.
                    if (towns == null || towns.isEmpty()) {
                        if (callback != null) {
                            callback.onQueryResult(districtAddress);
                        }
                        return;
                    }
                    for (Town mTown : towns) {
                        if (LocationUtil.isAddressNameEquals(mTown.getName(), town)) {
                            SNAddress townAddress = new SNAddress(mTown);
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG, "correctAddressByTown find town success =" + townAddress.toJSONString());
                            }
                            if (callback != null) {
                                callback.onQueryResult(townAddress);
                            }
                            return;
                        }
                    }
                    // No name matched: the first town of the list is used.
                    if (callback != null) {
                        SNAddress townAddress = new SNAddress(towns.get(0));
                        if (SuningLog.logEnabled) {
                            SuningLog.e(TAG, "correctAddressByTown use the first town =" + townAddress.toJSONString());
                        }

                        callback.onQueryResult(townAddress);
                    }
                }
            });
        } else {
            // The town code is the district les code followed by the town PD code; for les code X
            // and PD code Y the code is XY, and it fills both of the last two code slots of the
            // Town.
            String townCode = district.getLesCode() + townPdCode;
            Town target = new Town(district, town, "", townPdCode, "", "", townCode
                    , townCode,date);
            SNAddress townAddress = new SNAddress(target);
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "correctAddressByTown townAddress success ==" + townAddress.toJSONString());
            }
            if (callback != null) {
                callback.onQueryResult(townAddress);
            }
        }
    }

    /**
     * 更新区域信息
     *
     * @param snaddress
     */
    private void correctDistrict(SNAddress snaddress) {
        if (PatchProxy.proxy(new Object[]{snaddress}, this, changeQuickRedirect, false, 30737, new Class[]{SNAddress.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(snaddress.getProvinceB2CCode()) || TextUtils.isEmpty(snaddress.getCityB2CCode())) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "correctDistrict province b2c code & city b2c code are empty, correct fail.");
            }
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "updateAddress district b2c code is empty, set first district of city.");
            }
            long date = System.currentTimeMillis();
            Province province = new Province(snaddress.getProvinceName(),
                    snaddress.getProvinceB2CCode(), snaddress.getProvincePDCode(), snaddress.getProvinceMDMCode(),date);/*-省-*/
            City city = new City(province, snaddress.getCityName(), snaddress.getCityB2CCode(), snaddress.getCityPDCode(), snaddress.getCityMDMCode(),date);/*-城市-*/
            // Snapshot of the current address at request time; the result is ignored if mAddress
            // has changed before the districts return.
            final SNAddress latestAddress = mAddress;/*-最初的地址-*/
            queryDistrictList(city, false, new QueryDistrictCallback() {
                @Override
                public void onQueryResult(List<District> districts) {
                    if (PatchProxy.proxy(new Object[]{districts}, this, changeQuickRedirect, false, 30764, new Class[]{List.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // 区域查询回来，但是老地址已发生变化
                    if (!latestAddress.equals(mAddress)) {
                        return;
                    }
                    if (districts != null && !districts.isEmpty()) {
                        if (SuningLog.logEnabled) {
                            SuningLog.d(TAG, "updateAddress correct district success.");
                        }
                        // The first district replaces the current address and the snapshot is
                        // announced as the old address.
                        mAddress = new SNAddress(districts.get(0));
                        sendCityChanged(mAddress, latestAddress);
                    }
                }
            });
        }
    }

    /**
     * 获取当前选择过的地址（有可能是默认地址，也可能是定位完成后服务器返回的地址）
     *
     * @return
     */
    public SNAddress getAddress() {
        return mAddress;
    }

    /**
     * 获取地址信息（不返回默认地址信息）
     *
     * @param callback
     */
    public void queryAddressNotDefault(QueryAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30738, new Class[]{QueryAddressCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }

        // 如果城市已经发生过变化，直接返回当前地址信息
        if (hasUpdate) {
            callback.onQueryResult(mAddress);
        } else {
            // 如果城市未发生变化且未被手动设置过，这里根据当前进入APP定位回来的信息再次重新定位
            if (mLocation != null) {
                // The looked-up address goes only to the callback; mAddress and hasUpdate are left
                // unchanged.
                queryAddressByCityName(mLocation.cityName, callback);
            } else {
                /*
                 * 如果一进APP，就被设置成了默认地址，查询的就是默认的城市
                 */
                callback.onQueryResult(mAddress);
            }

        }
    }

    /**
     * 根据城市编码查询对应的地址信息
     * @param cityCode
     * @param callback
     */
    public void queryAddressByCityCode(String cityCode, final QueryAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{cityCode, callback}, this, changeQuickRedirect, false, 30739,
                new Class[]{String.class, QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "queryAddressByCityCode start to query target address..." + cityCode);
        }

        AllCityTask allCityTask = new AllCityTask(mContext, mDBHelper);
        allCityTask.setId(TASK_QUERY_ALL_CITY);
        allCityTask.setOnResultListener(this);

        allCityTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        allCityTask.setTag(callback);
        allCityTask.executeCityCode(cityCode, mHandler);
    }

    /**
     * 根据城市名称查询对应的地址信息
     *
     * @param cityName
     * @param mQueryCallback
     */
    public void queryAddressByCityName(String cityName, final QueryAddressCallback mQueryCallback) {
        if (PatchProxy.proxy(new Object[]{cityName, mQueryCallback}, this, changeQuickRedirect, false, 30740,
                new Class[]{String.class, QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "queryAddressByCityName start to query target address..." + cityName);
        }

        AllCityTask allCityTask = new AllCityTask(mContext, mDBHelper);
        allCityTask.setId(TASK_QUERY_ALL_CITY);
        allCityTask.setOnResultListener(this);

        allCityTask.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        allCityTask.setTag(mQueryCallback);
        allCityTask.executeCityName(cityName, mHandler);
    }

    /**
     * 根据城市名称/区域名称查询对应的地址信息
     *
     * @param cityName
     * @param districtName
     * @param mQueryCallback
     */
    public void queryAddressByCityDistrictName(final String cityName, final String districtName,
                                               final QueryAddressCallback mQueryCallback) {
        if (PatchProxy.proxy(new Object[]{cityName, districtName, mQueryCallback}, this, changeQuickRedirect, false, 30741,
                new Class[]{String.class, String.class, QueryAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.d("queryAddressByCityDistrictName", "start to query target address..."
                    + "cityName:" + cityName + " districtName:" + districtName);
        }

        if (TextUtils.isEmpty(districtName)) {
            // No district name: the city-level result goes straight to the caller.
            queryAddressByCityName(cityName, mQueryCallback);
        } else {
            queryAddressByCityName(cityName, new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 30765,
                            new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //查询城市返回后
                    if (snAddress != null) {
                        Province province = new Province(snAddress.getProvinceName(), snAddress.getProvinceB2CCode(),
                                snAddress.getProvincePDCode(), snAddress.getProvinceMDMCode(), System.currentTimeMillis());
                        City city = new City(province, snAddress.getCityName(),
                                snAddress.getCityB2CCode(), snAddress.getCityPDCode(), snAddress.getCityMDMCode(), System.currentTimeMillis());
                        // Districts are read from the database for the city just resolved.
                        queryDistrictList(city, false,
                                new QueryDistrictCallback() {/*- 再根据城市查询区域-*/

                                    @Override
                                    public void onQueryResult(List<District> districts) {
                                        if (PatchProxy.proxy(new Object[]{districts}, this, changeQuickRedirect, false, 30766,
                                                new Class[]{List.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        District district = LocationUtil.isDistrictNameEquals(districtName, districts);
                                        if (district != null) {
                                            if (mQueryCallback != null) {
                                                mQueryCallback.onQueryResult(new SNAddress(district));
                                            }
                                        } else {/*- 没有匹配的区时返回城市地址-*/
                                            if (mQueryCallback != null) {
                                                mQueryCallback.onQueryResult(snAddress);
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * 更新所有城市省份数据
     *
     * @param version
     */
    public void updateAllCity(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 30742, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (TextUtils.isEmpty(version)) {
            return;
        }
        //获取本地版本数据
        String localVersion = SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, "");
        if (!TextUtils.isEmpty(localVersion) && localVersion.equals(version)) {
            return;
        }
        // The new version is stored before the task runs, so later city, district and town tasks
        // already receive it.
        SuningSP.getInstance().putPreferencesVal(KEY_LATEST_ADDRESS_VERSION, version);

        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "updateAllCity start to update all city...");
        }
        AllCityTask cityTask = new AllCityTask(mContext, mDBHelper);
        cityTask.setId(TASK_QUERY_ALL_CITY);
        cityTask.setOnResultListener(this);
        cityTask.setVersion(version);
        // The tag is the version String, so onResult passes the result to no callback.
        cityTask.setTag(version);
        cityTask.execute();
    }
    /**
     * 进入应用起始定位结束时回调
     *
     * @param success
     * @param location
     */
    public void onEnterAppLocationCompleted(boolean success, EBuyLocation location) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), location}, this, changeQuickRedirect, false, 30743,
                new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The class-level lock is shared with addEnterAppLocationListener, so each listener is
        // either queued before the flag flips and notified here, or sees the flag and is called
        // directly.
        synchronized (LocationService.class) {
            isEnterAppLocationCompleted = true;
            if (mLocationListeners != null) {
                for (EnterAppLocationListener listener : mLocationListeners) {
                    listener.onEnterAppLocationCompleted(location);
                }

                mLocationListeners.clear();
            }

        }
    }

    /**
     * @param listener
     * @see #onEnterAppLocationCompleted(boolean, EBuyLocation)
     */
    public void addEnterAppLocationListener(EnterAppLocationListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30744,
                new Class[]{EnterAppLocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (LocationService.class) {
            if (isEnterAppLocationCompleted) {
                if (listener != null) {
                    listener.onEnterAppLocationCompleted(mLocation);
                }
            } else {
                // The list is created lazily on the first listener that has to wait.
                if (mLocationListeners == null) {
                    mLocationListeners = new ArrayList<LocationService.EnterAppLocationListener>();
                }

                mLocationListeners.add(listener);
            }

        }
    }

    /**
     * No duplicate check and no locking: a listener added twice is notified twice per change.
     */
    public void addCityChangedListener(CityWatcher cityListener) {
        if (PatchProxy.proxy(new Object[]{cityListener}, this, changeQuickRedirect, false, 30745,
                new Class[]{CityWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCityListeners == null) {
            mCityListeners = new ArrayList<CityWatcher>();
        }

        mCityListeners.add(cityListener);
    }

    /**
     * indexOf uses equals and only the first matching entry is removed.
     */
    public void removeCityChangedListener(CityWatcher cityListener) {
        if (PatchProxy.proxy(new Object[]{cityListener}, this, changeQuickRedirect, false, 30746,
                new Class[]{CityWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCityListeners != null) {
            int index = mCityListeners.indexOf(cityListener);
            if (index >= 0) {
                mCityListeners.remove(index);
            }
        }
    }

    /**
     * Order matters: cookies are synced and the address saved before listeners run, so a listener
     * sending a request sees the new address.
     */
    private void sendCityChanged(SNAddress snAddress, SNAddress oldaAddress) {
        if (PatchProxy.proxy(new Object[]{snAddress, oldaAddress}, this, changeQuickRedirect, false, 30747,
                new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronizeCookie(snAddress);
        saveAddress(snAddress);
        if (mCityListeners != null) {
            int size = mCityListeners.size();
            // The size is read once before the loop, so listeners added during notification are
            // not called in this round.
            for (int i = 0; i < size; i++) {
                mCityListeners.get(i).onCityChanged(snAddress, oldaAddress);
            }
        }

    }

    /**
     * Same sequence as sendCityChanged, but skips the excluded watcher by reference comparison.
     */
    private void sendCityChangedExclude(SNAddress snaddress, SNAddress oldAddress,
                                        CityWatcher excludeWatcher) {
        if (PatchProxy.proxy(new Object[]{snaddress, oldAddress, excludeWatcher}, this, changeQuickRedirect, false, 30748,
                new Class[]{SNAddress.class, SNAddress.class, CityWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronizeCookie(snaddress);
        saveAddress(snaddress);
        SuningLog.w( "-----ShopPointHelper----------------  sendCityChangedExclude---> ");
        if (mCityListeners != null) {
            int size = mCityListeners.size();
            for (int i = 0; i < size; i++) {
                CityWatcher watcher = mCityListeners.get(i);
                if (watcher != excludeWatcher) {
                    watcher.onCityChanged(snaddress, oldAddress);
                }
            }
        }

    }

    /**
     * A null address is ignored, so the previously stored JSON remains.
     */
    private void saveAddress(SNAddress snaddress) {
        if (PatchProxy.proxy(new Object[]{snaddress}, this, changeQuickRedirect, false, 30749, new Class[]{SNAddress.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (snaddress == null) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(KEY_LATEST_ADDRESS_V2, snaddress.toJSONString());
    }

    /**
     * Reads the stored JSON, an empty string when nothing was saved, and lets
     * SNAddress.getSNAddress rebuild it; initAddress treats a null return as no stored address.
     */
    private SNAddress getLatestAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30750, new Class[]{}, SNAddress.class);
        if (result.isSupported) {
            return (SNAddress) result.result;
        }
        String jsonAddress = SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_V2, "");
        return SNAddress.getSNAddress(jsonAddress);
    }

    /**
     * The getters from here on read straight from mAddress, which initAddress keeps non-null, and
     * each can be replaced by a supported redirect result.
     */
    public String getProvinceB2CCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30751, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getProvinceB2CCode();
    }

    public String getProvinceName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30752, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getProvinceName();
    }

    public String getCityB2CCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30753, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getCityB2CCode();
    }

    public String getCityPDCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30754, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getCityPDCode();
    }

    public String getCityMDMCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30755, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getCityMDMCode();
    }

    public String getCityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30756, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getCityName();
    }

    public String getDistrictB2CCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30757, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getDistrictB2CCode();
    }

    public String getDistrictPDCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30758, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getDistrictPDCode();
    }

    public String getDistrictName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30759, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getDistrictName();
    }

    /**
     * Part of the completeness check in isIllegalAddress and used to build town codes in
     * correctAddressByTown.
     */
    public String getDistrictlesCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30760, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getDistrictlesCode();
    }

    public String getDistrictstreetCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30761, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mAddress.getDistrictstreetCode();
    }

    public EBuyLocation getLocation() {
        return mLocation;
    }

    /**
     * Returns 0.0 when updateLocation has not supplied a location yet.
     */
    public double getLongitude() {
        return mLocation != null ? mLocation.longitude : 0.0D;
    }

    /**
     * Returns 0.0 when updateLocation has not supplied a location yet.
     */
    public double getLatitude() {
        return mLocation != null ? mLocation.latitude : 0.0D;
    }

    /**
     * Called once with the entry-app location, either from the queue or immediately for late
     * registrations.
     */
    public interface EnterAppLocationListener {
        void onEnterAppLocationCompleted(EBuyLocation eBuyLocation);
    }

    /**
     * Receives the new address and the one it replaced after cookies and preferences have been
     * updated.
     */
    public interface CityWatcher {
        void onCityChanged(SNAddress snaddress, SNAddress oldAddress);
    }

    /**
     * No service action is handled; every request returns false.
     */
    public boolean serve(Context context, String action, Bundle params) {
        return false;
    }

    /**
     * No service action is handled; the callback context is never used and false is returned.
     */
    @Override
    public boolean serve(Context context, String action, Bundle params, CallbackContext callbackContext) {
        return false;
    }
}
