/*
 * Performs a fresh locate on every call, with no time or distance threshold, and delivers the
 * result to a single one-shot callback. locate() starts this class's own executor with a fixed
 * 5000 limit. A fix reaching onLocationChanged() is copied into a new EBuyLocation; when it has a
 * province and a city, its codes are resolved through LocationService before doOnGetCityId()
 * delivers success. A missing or incomplete fix delivers false with null, and message 2 on
 * mHandler does the same on timeout while also blocking any later delivery.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class RealTimeLocalizer extends BaseLocationListener implements AMapLocationListener {

    public static final String REAL_TIME_LOCALIZER_CLASS_NAME = RealTimeLocalizer.class.getName();
    private LocationExecutor mExecutor;
    private LocationService mLocationService;
    private Localizer.OnInterceptedCallback mOnInterceptedCallback;
    /**
     * Set on timeout; it blocks onLocationChanged() and doOnInterceptedCallback() until the next
     * locate().
     */
    private boolean mIsInterrupted = false;

    private Context mContext;

    /**
     * Replaced on each fix in onLocationChanged() and filled further by doOnGetCityId(); it is the
     * object handed to the callback on success.
     */
    private EBuyLocation mEBuyLocation;

    private long mStartLocateTime;

    public RealTimeLocalizer(SNApplication snApplication) {
        // Each instance creates its own executor and its own LocationDataDelivery rather than
        // sharing them.
        mExecutor = new LocationExecutor(snApplication.getApplication());
        mLocationService = snApplication.getLocationService();
        mDataDelivery = new LocationDataDelivery(snApplication.getApplication());
        mContext = snApplication.getApplication().getApplicationContext();
    }

    public void locate(Localizer.OnInterceptedCallback callback) {
        if (null != mContext) {
            mStartLocateTime = System.currentTimeMillis();
            BPSTools.start(mContext, mContext.getString(R.string.location_busy_statistic_module_name));
        }
        mIsInterrupted = false;
        mOnInterceptedCallback = callback;
        // The 5000 limit is fixed here rather than taken from configured thresholds.
        mExecutor.start(this, mHandler, 5000);
    }

    private void queryLocationCityId(AMapLocation location) {
        mLocationService.queryAddressByCityDistrictName(location.getCity(),
                location.getDistrict(),
                new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        doOnGetCityId(address);
                    }
                });
    }

    private void doOnGetCityId(SNAddress address) {
        // When the lookup gives no usable city codes, the fix is still delivered as success, with
        // its location fields filled but no codes.
        if (null == address || TextUtils.isEmpty(address.getCityB2CCode())
                || TextUtils.isEmpty(address.getCityPDCode())) {
            doOnInterceptedCallback(true);
        } else {
            mEBuyLocation.cityId = address.getCityB2CCode();
            mEBuyLocation.cityCodePd = address.getCityPDCode();
            mEBuyLocation.snCityName = address.getCityName();
            // The province name from the lookup replaces the one copied from the fix.
            mEBuyLocation.province = address.getProvinceName();
            mEBuyLocation.provincePDCode = address.getProvincePDCode();
            mEBuyLocation.district = address.getDistrictName();
            mEBuyLocation.districtPdCode = address.getDistrictPDCode();
            mEBuyLocation.districtLesCode = address.getDistrictlesCode();
            postStoreDistanceList(mEBuyLocation.cityCodePd,
                    mEBuyLocation.latitude,mEBuyLocation.longitude);
            doOnInterceptedCallback(true);
        }
    }

    private void doOnInterceptedCallback(boolean isSuccess) {
        // The success statistic is recorded only here, so the failure paths in onLocationChanged()
        // and the timeout skip it. A success without codes is still recorded as success.
        if (null != mOnInterceptedCallback && !mIsInterrupted) {
            if (null != mContext) {
                long useTime = System.currentTimeMillis() - mStartLocateTime;
                BPSTools.success(mContext, mContext.getString(R.string.location_busy_statistic_module_name), useTime);
            }
            mOnInterceptedCallback.onDataDelivered(isSuccess, mEBuyLocation);
            mOnInterceptedCallback = null;
        }
    }

    @Override
    public void doOnGetStoreDistanceListCallback(boolean isSuccess) {
        // 实时定位不处理门店距离排序列表
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        mExecutor.stop();
        // A fix that arrives after the timeout, or after delivery, is dropped without being read.
        if (null != mOnInterceptedCallback && !mIsInterrupted) {
            mEBuyLocation = new EBuyLocation();
            if (null != location) {
                mEBuyLocation.longitude = location.getLongitude();
                mEBuyLocation.latitude = location.getLatitude();
                mEBuyLocation.province = location.getProvince();
                mEBuyLocation.cityName = location.getCity();
                mEBuyLocation.district = location.getDistrict();
                mEBuyLocation.street = location.getStreet();
                mEBuyLocation.poiName = location.getPoiName();
                // Both province and city must be non-empty before the lookup; otherwise the run
                // fails with null rather than delivering a partial location.
                if (!TextUtils.isEmpty(mEBuyLocation.province)
                        && !TextUtils.isEmpty(mEBuyLocation.cityName)) {
                    queryLocationCityId(location);
                } else {
                    if (null != mContext) {
                        String errDetail = mContext.getString(R.string.location_real_time_errdetail);
                        BPSTools.fail(mContext, mContext.getString(R.string.location_busy_statistic_module_name), "", "", errDetail);
                    }
                    // These failure paths clear the callback directly rather than through
                    // doOnInterceptedCallback(), so no success statistic is recorded.
                    mOnInterceptedCallback.onDataDelivered(false, null);
                    mOnInterceptedCallback = null;
                }
            } else {
                if (null != mContext) {
                    String errDetail = mContext.getString(R.string.location_real_time_errdetail);
                    BPSTools.fail(mContext, mContext.getString(R.string.location_busy_statistic_module_name), "", "", errDetail);
                }
                mOnInterceptedCallback.onDataDelivered(false, null);
                mOnInterceptedCallback = null;
            }
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 2: locating ran out of time
            if (msg.what == 2) {
                // A timeout delivers false with null and records no failure statistic. Through
                // mIsInterrupted it also silences any address lookup still in flight.
                if (null != mOnInterceptedCallback) {
                    mOnInterceptedCallback.onDataDelivered(false, null);
                    mOnInterceptedCallback = null;
                }
                mIsInterrupted = true;
            }
        }
    };
}
