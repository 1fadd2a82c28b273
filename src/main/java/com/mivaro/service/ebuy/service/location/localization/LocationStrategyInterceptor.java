/*
 * Decides whether to take a new location fix or return the last stored one, and hands the result
 * to one-shot callbacks. intercepte() resets the per-run state. start() then either skips
 * locating, when in strategy mode the last locate is newer than the time threshold, or hands this
 * listener and mHandler to the executor. A fix arrives in onLocationChanged(), where it is checked
 * and compared with the stored data. A fix that moved far enough or changed city is saved, and its
 * city codes are looked up before success is delivered; every other path, including the timeout
 * message on mHandler, delivers the stored data as a failure.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LocationStrategyInterceptor extends BaseLocationListener
        implements AMapLocationListener {

    private LocationExecutor mExecutor;
    private Localizer.OnInterceptedCallback mOnInterceptedCallback;
    /**
     * True when the time threshold applies; locate() always sets it, while intercepte() lets the
     * caller choose.
     */
    private boolean mIsStrategyMode;
    /**
     * The three thresholds are copied from mDataDelivery once, in the constructor, and are not
     * read again on each run.
     */
    private int mTimeThreshold;
    private int mTimeInterruptThreshold;
    private int mDistanceThreshold;
    private SNApplication mSNApplication;
    /**
     * Set by the timeout handler; while it is true both callbacks are silenced, so a fix or
     * address reply that arrives after the timeout delivers nothing.
     */
    private boolean mIsInterrupted = false;
    /**
     * Start time of the current run, used to report the elapsed time with the success statistic.
     */
    private long mStartLocateTime;

    private Localizer.OnGetStoreDistanceListCallback mOnGetStoreDistanceListCallback;

    public LocationStrategyInterceptor(SNApplication snApplication,
                                       LocationExecutor executor,
                                       LocationDataDelivery locationDataDelivery) {
        mSNApplication = snApplication;
        mExecutor = executor;
        mDataDelivery = locationDataDelivery;
        // The thresholds are read before updateThreshold() is called, so this instance keeps the
        // values it read here.
        mTimeThreshold = mDataDelivery.getTimeThreshold();
        mDistanceThreshold = mDataDelivery.getDistanceThreshold();
        mTimeInterruptThreshold = mDataDelivery.getTimeInterruptThreshold();
        mDataDelivery.updateThreshold();
    }

    public void intercepte(boolean isStrategyMode,
                           Localizer.OnInterceptedCallback callback,Localizer.OnGetStoreDistanceListCallback onGetStoreDistanceListCallback) {
        if (null != mSNApplication) {
            mStartLocateTime = System.currentTimeMillis();
            BPSTools.start(mSNApplication.getApplication(),
                    mSNApplication.getApplication().getString(R.string.location_smart_localizer_module_name));
        }
        // All per-run state is reset here, including mIsInterrupted, so an interceptor that timed
        // out can be used again.
        mIsStrategyMode = isStrategyMode;
        mOnInterceptedCallback = callback;
        mOnGetStoreDistanceListCallback = onGetStoreDistanceListCallback;
        mIsInterrupted = false;
        start();
    }

    @Override
    public void locate(Localizer.OnInterceptedCallback callback) {
        // Always runs in strategy mode and registers no store-distance callback.
        intercepte(true, callback, null);
    }

    private void start() {
        // The executor is started only when the last locate is old enough, because ||
        // short-circuits. If the last locate is recent, or start() returns false, the stored data
        // is delivered as a failure at once.
        if (!isOutOfTime() || !mExecutor.start(this, mHandler, mTimeInterruptThreshold)) {
            if (null != mSNApplication) {
                doCacheCallback(mSNApplication.getApplication()
                        .getString(R.string.location_smart_localizer_errdetail_time_within_threshold));
            }
        }
    }

    private boolean isOutOfTime() {
        // Outside strategy mode the limit is 0, so the check passes unless the clock went back.
        // Example: with a threshold of 600000 and a last locate 300000 ms ago, 300000 >= 600000 is
        // false, so the run uses the stored data.
        return System.currentTimeMillis() - mDataDelivery.getLastLocateTimeMillis()
               >= (mIsStrategyMode ? mTimeThreshold : 0);
    }

    private boolean hasLocationData(AMapLocation location) {
        if (null == location) {
            StatisticsTools.customEvent("TestLocation","success","0") ;
            // Storing 0 as the last locate time makes the next isOutOfTime() check pass, so a
            // missing fix does not block the next attempt.
            mDataDelivery.putLocateTimeMillis(0);
            return false;
        }
        return true;
    }

    private boolean isCorrectLocationData(AMapLocation location) {
        // Because && binds tighter than ||, a fix is rejected when both coordinates are below
        // 0.001, or when it has no city name.
        if (location.getLatitude() - 0.0 < 0.001 &&
                location.getLongitude() - 0.0 < 0.001 ||
                TextUtils.isEmpty(location.getCity())) {
            mDataDelivery.putLocateTimeMillis(0);
            return false;
        } else {
            // The locate time is refreshed for every accepted fix, even one later found to be
            // within the distance threshold, which restarts the time window.
            mDataDelivery.putLocateTimeMillis(System.currentTimeMillis());
            return true;
        }
    }

    private boolean isOutOfDistance(AMapLocation location) {
        // Compares the new fix with the point saved from the last stored fix; a distance exactly
        // equal to mDistanceThreshold counts as moved.
        return DistanceUtil.getDistanceWith2Point(location.getLatitude(),
                location.getLongitude(), mDataDelivery.getLastLatitude(),
                mDataDelivery.getLastLongitude()) >= mDistanceThreshold ? true : false;
    }

    private boolean isCityChanged(AMapLocation location) {
        // getCity() is non-empty here because isCorrectLocationData() runs first in
        // onLocationChanged().
        String newCityName = location.getCity();
        return !newCityName.equals(mDataDelivery.getLastLocationData().cityName);
    }

    private void saveLocationData(AMapLocation location) {
        SuningLog.w(this, location.getLocationType()+"");
        SuningLog.w(this, "********刷新的定位省份为：" + location.getProvince());
        SuningLog.w(this, "********刷新的定位城市为：" + location.getCity());
        SuningLog.w(this, "********刷新的定位区域为：" + location.getDistrict());
        SuningLog.w(this, "********刷新的定位街道为：" + location.getStreet());
        SuningLog.w(this, "********刷新的定位城市纬度为：" + location.getLatitude());
        SuningLog.w(this, "********刷新的定位城市经度为：" + location.getLongitude());
        SuningLog.w(this, "********刷新的定位兴趣点(POI)为：" + location.getPoiName());
        // Writes the fix into mDataDelivery before the address lookup, so doOnGetCityId() later
        // reads the new latitude and longitude from there.
        mDataDelivery.putLocationData(location);
    }

    private void queryLocationCityId(AMapLocation location) {
        // The lookup answers through the callback, which passes the result to doOnGetCityId() to
        // finish the run.
        mSNApplication.getLocationService().queryAddressByCityDistrictName(location.getCity(),
                location.getDistrict(),
                new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        doOnGetCityId(address);
                    }
                });
    }

    private void doOnGetCityId(SNAddress address) {
        // A match needs both city codes. Without them the stored city and district fields are
        // blanked, but the run still reports success because the coordinates were already saved.
        if (null != address && !TextUtils.isEmpty(address.getCityB2CCode())
                && !TextUtils.isEmpty(address.getCityPDCode())) {
            //last location data has already been saved in saveLocationData, just update pdcode and cityId
            mDataDelivery.putLocateCityId(address.getCityB2CCode());
            mDataDelivery.putLocateSnCityName(address.getCityName());
            mDataDelivery.putLocateCityCodePd(address.getCityPDCode());
            mDataDelivery.putLocateProvincePDCode(address.getProvincePDCode());
            mDataDelivery.putLocateDistrictPdCode(address.getDistrictPDCode());
            mDataDelivery.putLocateDistrictLesCode(address.getDistrictlesCode());
            mDataDelivery.putLocateDistrict(address.getDistrictName());
            // Store distances are requested with the new city PD code and the coordinates that
            // saveLocationData() stored.
            postStoreDistanceList(mDataDelivery.getLocateCityCodePd(),
                    mDataDelivery.getLastLatitude(),mDataDelivery.getLastLongitude());
            doOnInterceptedCallback(true);
        } else {
            mDataDelivery.putLocateCityId("");
            mDataDelivery.putLocateSnCityName("");
            mDataDelivery.putLocateCityCodePd("");
            mDataDelivery.putLocateDistrictPdCode("");
            mDataDelivery.putLocateDistrictLesCode("");
            mDataDelivery.putLocateDistrict("");
            doOnInterceptedCallback(true);
        }
    }

    /**
     * Serves every path that keeps the old data. It records a failure statistic when a detail text
     * is given, then fires both callbacks with false and the stored data.
     */
    private void doCacheCallback(String errDetail) {
        if (null != mSNApplication && !TextUtils.isEmpty(errDetail)) {
            BPSTools.fail(mSNApplication.getApplication(),
                    mSNApplication.getApplication().getString(
                            R.string.location_smart_localizer_module_name),
                                                              "", "", errDetail);
        }
        doOnInterceptedCallback(false);
        doOnGetStoreDistanceListCallback(false);
    }

    private void doOnInterceptedCallback(boolean isSuccess) {
        // Each callback fires at most once per run: the reference is cleared after delivery, so a
        // later timeout or reply cannot deliver again.
        if (null != mOnInterceptedCallback && !mIsInterrupted) {
            mOnInterceptedCallback.onDataDelivered(isSuccess, mDataDelivery.getLastLocationData());
            mOnInterceptedCallback = null;
        }
    }

    @Override
    public void doOnGetStoreDistanceListCallback(boolean isSuccess) {
        if (null != mOnGetStoreDistanceListCallback && !mIsInterrupted) {
            mOnGetStoreDistanceListCallback.onDataDelivered(isSuccess, mDataDelivery.getStoreDistanceList());
            mOnGetStoreDistanceListCallback = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The executor is stopped first, whatever the outcome. The checks below short-circuit in
        // order: a null or rejected fix ends the chain, and city is compared only when the
        // distance is under the threshold. Saving must come after these comparisons, since they
        // read the previous fix.
        mExecutor.stop();
        // next step -> query address or callback
        if (hasLocationData(location) && isCorrectLocationData(location)
            && (isOutOfDistance(location) || isCityChanged(location))) {
            saveLocationData(location);
            queryLocationCityId(location);
            if (null != mSNApplication) {
                // Success is recorded when the address lookup is issued, not when it answers;
                // elapsed time counts from intercepte().
                long useTime = System.currentTimeMillis() - mStartLocateTime;
                BPSTools.success(mSNApplication.getApplication(),
                        mSNApplication.getApplication().getString(
                                R.string.location_smart_localizer_module_name), useTime);
            }
        } else {
            // A rejected fix, and a fix within the distance threshold in the same city, both end
            // here with the stored data.
            if (null != mSNApplication) {
                doCacheCallback(mSNApplication.getApplication().getString(
                        R.string.location_smart_localizer_errdetail_distance_within_threshold));
            }
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 2: locating ran out of time
            if (msg.what == 2) {
                // mHandler is bound to the main looper, so this timeout path and the callbacks it
                // fires run on the main thread.
                if (null != mExecutor) {
                    mExecutor.stop();
                }
                if (null != mSNApplication) {
                    String errDetail = mSNApplication.getApplication()
                            .getString(R.string.location_smart_localizer_errdetail_out_of_time);
                    doCacheCallback(errDetail);
                }
                // Set only after doCacheCallback(), which would otherwise be silenced.
                // intercepte() clears it before the next locate.
                mIsInterrupted = true;
            }
        }
    };
}
