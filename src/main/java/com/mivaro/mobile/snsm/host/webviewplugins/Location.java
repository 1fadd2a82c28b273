/*
 * Answers page requests for the device location with a comma-separated string. The first field is
 * 1 for a complete fix and 0 otherwise, followed by longitude, latitude, province, city, district
 * and street. getGeoPosition asks the real-time localizer for a fresh fix, and getLesPosition asks
 * the smart localizer and also appends an area id. getCachePosition reads the smart localizer's
 * stored data without starting a request. Every reply is posted through a Handler bound to the
 * main looper, so the callback runs on the main thread whatever thread delivered the location.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.util.ResourceUtil;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;

import org.json.JSONException;

public class Location extends Plugin {
    protected static final String TAG = "SnappApp";

    Activity activity;

    @Override
    public void pluginInitialize() {
        activity = mWebviewInterface.getActivity();
    }

    /**
     * 执行方法
     */
    @Override
    public boolean execute(String action, Args args, final CallbackContext callbackContext) throws JSONException {

        // Each handled action returns true at once; the reply arrives later through the callback
        // context.
        if ("getGeoPosition".equals(action)) {
            getGeoPosition(callbackContext);
            return true;

        } else if ("getLesPosition".equals(action)) {
            getLesPosition(callbackContext);
            return true;
        } else if ("getCachePosition".equals(action)) {  //获取内存中的位置经纬度
            getCachePosition(callbackContext);
            return true;
        }
        callbackContext.error("");
        return false;
    }

    /**
     * 获取当前位置
     */
    public void getGeoPosition(final CallbackContext callbackContext) {
        // 使用RT
        Localizer.OnInterceptedCallback onIntercept = new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean fromNet, final EBuyLocation ebuyLoc) {
                String positionData = "";
                if (ebuyLoc == null) {// 获取经纬度失败
                    // An anonymous Handler on the main looper handles one empty message, which
                    // moves the success call onto the main thread. Every reply below uses the same
                    // pattern.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            callbackContext.success("0,,,,,,");
                        }
                    }.sendEmptyMessage(0);
                } else {

                    double mLongitude = ebuyLoc.longitude;
                    double mLatitude = ebuyLoc.latitude;
                    String mProvince = ebuyLoc.province;
                    String mCityName = ebuyLoc.cityName;
                    String mDistrict = ebuyLoc.district;
                    String mStreet = ebuyLoc.street;
                    // 经纬度不合法或地址信息缺失时视为定位失败
                    boolean invalid = mLongitude - 0.001 < 0 || mLatitude - 0.001 < 0 || TextUtils.isEmpty(mProvince)
                            || TextUtils.isEmpty(mCityName) || TextUtils.isEmpty(mDistrict)
                            || TextUtils.isEmpty(mStreet);
                    // A coordinate below 0.001, including 0 and any negative value, counts as
                    // missing, as does any empty address part. One missing item sets the flag to
                    // 0, while the fields that are present are still reported.
                    String isLocSuccess = invalid ? "0" : "1";
                    // Fields join in a fixed order with missing ones left empty. For example,
                    // longitude 118.78, latitude 32.04, province P, empty city, district D and
                    // street S give "0,118.78,32.04,P,,D,S". Doubles are printed in Java's default
                    // double format.
                    positionData = new StringBuffer().append(isLocSuccess).append(",")
                            .append(mLongitude - 0.001 < 0 ? "" : mLongitude).append(",")
                            .append(mLatitude - 0.001 < 0 ? "" : mLatitude).append(",")
                            .append(TextUtils.isEmpty(mProvince) ? "" : mProvince).append(",")
                            .append(TextUtils.isEmpty(mCityName) ? "" : mCityName).append(",")
                            .append(TextUtils.isEmpty(mDistrict) ? "" : mDistrict).append(",")
                            .append(TextUtils.isEmpty(mStreet) ? "" : mStreet).toString();
                    final String data_final = positionData;
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            callbackContext.success(data_final);
                        }
                    }.sendEmptyMessage(0);
                }
            }
        };
        // locate only starts the lookup and returns; the reply comes solely through
        // onDataDelivered.
        Localizer.getRealTimeLocalizer(SuningApplication.getInstance()).locate(onIntercept);
    }

    /**
     * Gives the same reply as getGeoPosition, but from the smart localizer and with an eighth
     * field for the area id. An empty city is replaced by a default city name from resources and
     * an empty area id by "025".
     */
    public void getLesPosition(final CallbackContext callbackContext) {
        Localizer.OnInterceptedCallback onIntercept = new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean fromNet, final EBuyLocation ebuyLoc) {
                String positionData = "";
                // A null location gets the same "0,,,,,," reply as getGeoPosition.
                if (ebuyLoc == null) {// 获取经纬度失败
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            callbackContext.success("0,,,,,,");
                        }
                    }.sendEmptyMessage(0);
                } else {
                    double mLongitude = ebuyLoc.longitude;
                    double mLatitude = ebuyLoc.latitude;
                    String mProvince = ebuyLoc.province;
                    String mCityName = ebuyLoc.cityName;
                    String mDistrict = ebuyLoc.district;
                    String mStreet = ebuyLoc.street;
                    String mAreaId = ebuyLoc.cityCodePd;
                    boolean invalid = mLongitude - 0.001 < 0 || mLatitude - 0.001 < 0 || TextUtils.isEmpty(mProvince)
                            || TextUtils.isEmpty(mCityName) || TextUtils.isEmpty(mDistrict)
                            || TextUtils.isEmpty(mStreet);
                    String isLocSuccess = invalid ? "0" : "1";
                    // Validity is checked on the raw values before the defaults are applied. An
                    // empty city and empty area id therefore give "0,118.78,32.04,P,<default
                    // city>,D,S,025", with the flag still 0.
                    positionData = new StringBuffer().append(isLocSuccess).append(",")
                            .append(mLongitude - 0.001 < 0 ? "" : mLongitude).append(",")
                            .append(mLatitude - 0.001 < 0 ? "" : mLatitude).append(",")
                            .append(TextUtils.isEmpty(mProvince) ? "" : mProvince).append(",")
                            .append(TextUtils.isEmpty(mCityName) ? ResourceUtil.getString(R.string.location_failed_def_cityname)
                                    : mCityName).append(",")
                            .append(TextUtils.isEmpty(mDistrict) ? "" : mDistrict).append(",")
                            .append(TextUtils.isEmpty(mStreet) ? "" : mStreet).append(",")
                            .append(TextUtils.isEmpty(mAreaId) ? "025" : mAreaId).toString();
                    final String data_final = positionData;
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            callbackContext.success(data_final);
                        }
                    }.sendEmptyMessage(0);
                }
            }
        };
        // Uses the smart localizer, the same one getCachePosition reads from.
        Localizer.getSmartLocalizer(SuningApplication.getInstance()).locate(onIntercept);
    }

    /**
     * Reads whatever location data the smart localizer already holds, without starting a lookup,
     * and formats it exactly as getLesPosition does. Null data gets the empty "0,,,,,," reply.
     */
    public void getCachePosition(final CallbackContext callbackContext) {
        EBuyLocation ebuyLoc = Localizer.getSmartLocalizer(SuningApplication.getInstance()).getLocationData();
        if (ebuyLoc != null) {
            double mLongitude = ebuyLoc.longitude;
            double mLatitude = ebuyLoc.latitude;
            String mProvince = ebuyLoc.province;
            String mCityName = ebuyLoc.cityName;
            String mDistrict = ebuyLoc.district;
            String mStreet = ebuyLoc.street;
            String mAreaId = ebuyLoc.cityCodePd;
            boolean invalid = mLongitude - 0.001 < 0 || mLatitude - 0.001 < 0 || TextUtils.isEmpty(mProvince)
                    || TextUtils.isEmpty(mCityName) || TextUtils.isEmpty(mDistrict)
                    || TextUtils.isEmpty(mStreet);
            String isLocSuccess = invalid ? "0" : "1";
            String positionData = new StringBuffer().append(isLocSuccess).append(",")
                    .append(mLongitude - 0.001 < 0 ? "" : mLongitude).append(",")
                    .append(mLatitude - 0.001 < 0 ? "" : mLatitude).append(",")
                    .append(TextUtils.isEmpty(mProvince) ? "" : mProvince).append(",")
                    .append(TextUtils.isEmpty(mCityName) ? ResourceUtil.getString(R.string.location_failed_def_cityname)
                            : mCityName).append(",")
                    .append(TextUtils.isEmpty(mDistrict) ? "" : mDistrict).append(",")
                    .append(TextUtils.isEmpty(mStreet) ? "" : mStreet).append(",")
                    .append(TextUtils.isEmpty(mAreaId) ? "025" : mAreaId).toString();
            final String data_final = positionData;
            // Although the data is read synchronously, the reply is still queued on the main
            // looper, so it arrives only after this method has returned.
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    callbackContext.success(data_final);
                }
            }.sendEmptyMessage(0);
        } else { //返回默认值
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    callbackContext.success("0,,,,,,");
                }
            }.sendEmptyMessage(0);
        }

    }
}
