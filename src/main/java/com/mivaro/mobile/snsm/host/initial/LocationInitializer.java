/*
 * Startup helpers that callers invoke one by one: finding the user's city, setting up AB tests and
 * search config, adding the cookie through OdinManager and starting YXBaseChatService.
 * initLocationCity asks the smart localizer for a position. Its callback always informs the
 * LocationService, then either uses the delivered location or, when nothing was updated, falls
 * back to locateRealTime. That method asks the real-time localizer and starts LocationUploadTask
 * when no location comes back. Positions are pushed to the statistics modules and saved to
 * preferences. On first launch they are also resolved to an address marked as needing correction.
 */
package com.mivaro.mobile.snsm.host.initial;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;

import com.mivaro.mobile.abtest.ABTestManager;
import com.mivaro.mobile.ebuy.search.util.SearchAbConfig;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.position.LocationUploadTask;
import com.mivaro.mobile.snsm.util.FreeFlowManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LocationInitializer {

    /**
     * 主动定位
     * 在智能定位未返回更新数据时使用，实时获取位置
     */
    private void locateRealTime() {
        // Captured so the callback can log how long the real-time fix took.
        final long startTime =  System.currentTimeMillis();
        SuningLog.i("LocTrace", "---realTimeLocalizer---111--time:" + startTime);
        Localizer.getRealTimeLocalizer(SuningApplication.getInstance()).locate(new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isDataUpdate, EBuyLocation location) {
                SuningLog.i("LocTrace", "---initLocationCity---111--time gap:" + (System.currentTimeMillis() - startTime));
                SuningLog.i("HostInit", "---realTimeLocalizer---111--isDataUpdate:" + isDataUpdate);
                SuningLog.i("HostInit", "---realTimeLocalizer---111--location:" + location);
                LocationService locationService = SuningApplication.getInstance()
                        .getLocationService();
                // Unlike initLocationCity, this callback does not check isDataUpdate: any non-null
                // location is taken as current.
                if (location != null) {
                    SuningLog.i("HostInit", "---realTimeLocalizer---2222--");
                    StatisticsProcessor.setLocation(location.province,location.cityName,location.district,location.street,String.valueOf(location.longitude),String.valueOf(location.latitude));
                    locationService.updateLocation(location);
                } else {
                    SuningLog.i("HostInit", "---realTimeLocalizer---333--");
                    // With no location at all, a custom event is logged and LocationUploadTask is
                    // started instead.
                    StatisticsTools.customEvent("PositionSer","PositionSerNo","2018044003");
                    LocationUploadTask task = new LocationUploadTask();
                    task.execute();
                }
            }
        });
    }

    public void initLocationCity(){
        final long startTime =  System.currentTimeMillis();
        SuningLog.i("LocTrace", "---initLocationCity---111--time:" + startTime);

        // 埋点
        LocationManager locationManager = (LocationManager) SuningApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if( locationManager != null ) {
            boolean networkLocationProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gpsLocationProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (networkLocationProvider || gpsLocationProvider) {
                StatisticsTools.customEvent("PositionSer", "PositionSerNo", "2018041002");
            } else {
                StatisticsTools.customEvent("PositionSer", "PositionSerNo", "2018041001");
            }
        }

        final LocationService locationService = SuningApplication.getInstance().getLocationService();
        Localizer.OnInterceptedCallback callback = new Localizer.OnInterceptedCallback() {

            @Override
            public void onDataDelivered(final boolean isDataUpdate, final EBuyLocation location) {
                SuningLog.i("LocTrace", "---initLocationCity---111--time gap:" + (System.currentTimeMillis() - startTime));
                // Called for every delivery before any branch, so the LocationService learns the
                // outcome even for a null or stale location.
                locationService.onEnterAppLocationCompleted(isDataUpdate, location);
                SuningLog.i("HostInit", "---initLocationCity---111--:" + isDataUpdate);
                if (isDataUpdate) {
                    if (location != null) {
                        SuningLog.i("HostInit", "---initLocationCity---2222--:");
                        StatisticsProcessor.setLocation(location.province,location.cityName,location.district,location.street,String.valueOf(location.longitude),String.valueOf(location.latitude));
                        SuningApplication.getInstance().getLocationService().updateLocation(location);
                    }
                } else {
                    SuningLog.i("HostInit", "---initLocationCity---3333--:");
                    // No fresh data, so a real-time fix is requested; the delivered location still
                    // goes through the saving steps below.
                    LocationInitializer.this.locateRealTime();
                }
                //保存定位信息并更新位置

                if (location == null || location.locateTimeMillion == 0) {
                    return;
                }
                final String prov = location.province;
                // city holds the district, so the statistics call below receives province, city
                // name, district and street in that order.
                final String city = location.district;
                final String cityName = location.cityName;
                final double latiCS = location.latitude;
                final double longDS = location.longitude;
                // All three must be non-empty for StatisticsTools.location; the preference steps
                // below need only the city name.
                if (!TextUtils.isEmpty(prov) && !TextUtils.isEmpty(cityName)
                        && !TextUtils.isEmpty(city)) {
                    StatisticsTools.location(prov, cityName, city, location.street, latiCS + "", longDS + "");
                }
                if (!TextUtils.isEmpty(location.cityName)) {
                    boolean isfirstLaunch = SuningApplication.getInstance().getDeviceInfoService().isFirstEnterApp();
                    // Stores a "true" flag plus the city name and the coordinates as strings; for
                    // example, latitude 31.2 is saved as "31.2".
                    SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "true");
                    SuningSP.getInstance().putPreferencesVal("locationCity",
                            cityName);
                    SuningSP.getInstance().putPreferencesVal("initialLocationCityLatitude",
                            latiCS + "");
                    SuningSP.getInstance().putPreferencesVal("initialLocationCityLongitude",
                            longDS + "");
                    // This may repeat the updateLocation already made above when isDataUpdate was
                    // true.
                    locationService.updateLocation(location);
                    if (isfirstLaunch) {
                        // 查询用户位于哪个区里
                        locationService.queryAddressByCityDistrictName(location.cityName, location.district, new LocationService.QueryAddressCallback() {
                            @Override
                            public void onQueryResult(SNAddress result) {
                                if (result != null) {
                                    result.setAddressType("address_need_correct");
                                    locationService.updateAddress(result);
                                }
                            }
                        });
                    }
                } else {
                    // A location without a city name sets the flag to "false" and saves nothing
                    // else.
                    SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "false");
                }
            }
        };
        // Starts the smart localizer; every step above runs inside its callback.
        Localizer.getSmartLocalizer(SuningApplication.getInstance()).locate(callback);

    }

    public void initAbTest() {
        Context context =SuningApplication.getInstance().getApplicationContext();
        SuningLog.i("isDowngrade-----Request--------13--------");
        // The free-flow check and the switch update check run before the AB test setup.
        FreeFlowManager.checkFreeFlow(context);
        AppInitializer.checkSwitchConfigUpdates();
        boolean isfirst = false;
        // isfirst stays false when there is no device info service, so the AB cache is kept.
        if(SuningApplication.getInstance().getDeviceInfoService() != null){
            isfirst =  SuningApplication.getInstance().getDeviceInfoService().isFirstEnterApp();
        }
        // Any AB test exception is dropped, so initSearchConfig below still runs.
        try {
            if (isfirst){
                ABTestManager.getInstance().clearCache();
            }
            ABTestManager.getInstance().init(context, "2020021",
                    SuningApplication.getInstance().getDeviceInfoService().channelID);
        } catch (Exception e) {
        }
        initSearchConfig();

    }

    public void initOdinCookie() {
        // Unlike the threaded version in InitialService, the cookie is added on the caller's
        // thread before the service is started.
        OdinManager.addOdin2Cookie(SuningApplication.getInstance()
                .getApplicationContext());
        // A failure to start the service is ignored.
        try{
            startYunxinService();
        }catch(Exception ex){

        }
    }
    private void startYunxinService(){
        // The component is YXBaseChatService by class name under the application context's
        // package, and the intent's package is set as well.
        Intent yxIntent = new Intent();
        yxIntent.setPackage("com.mivaro.mobile.yunxin");
        yxIntent.setClassName(SuningApplication.getInstance()
                .getApplicationContext(), "com.mivaro.mobile.yunxin.ui.service.YXBaseChatService");
        SuningApplication.getInstance()
                .getApplicationContext().startService(yxIntent);
    }
    private void initSearchConfig() {
        // A new SearchAbConfig is built and initialised on every call.
        SearchAbConfig searchAbConfig = new SearchAbConfig();
        searchAbConfig.init();
    }
}
