/*
 * Reads the city and district codes from a given activity's location service. Both methods return
 * an empty string when the activity is null or has no location service. Otherwise they pass on
 * whatever the service returns, which may itself be null or empty.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;

public class LocationUtils {

    public static String getCityCode(SuningBaseActivity activity){
        String cityCode = "";
        if(activity == null){
            return cityCode;
        }
        LocationService locationService = activity.getLocationService();
        if(locationService != null){
            cityCode = locationService.getCityPDCode();
        }
        return cityCode;
    }

    public static String getDistrictCode(SuningBaseActivity activity){
        String districtCode = "";
        if(activity == null){
            return districtCode;
        }
        LocationService locationService = activity.getLocationService();
        if(locationService != null){
            districtCode = locationService.getDistrictlesCode();
        }
        return districtCode;
    }
}
