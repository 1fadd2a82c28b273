/*
 * Builds a location code from the location service's current address. If the address has no town
 * code, the code is the district code alone; otherwise it is the getDistrictlesCode() value
 * followed by the town code. An empty string comes back whenever the service or its address is
 * missing.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.address;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class LocationCodeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getLocationCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14231, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String locationCode = "";
        LocationService locationService = TransactionApplication.getLocationService();
        if (locationService == null) {
            return locationCode;
        }

        SNAddress address = locationService.getAddress();
        if (address == null) {
            return locationCode;
        }

        String town = address.getTownPDCode();
        // TextUtils.isEmpty counts both null and "" as having no town, so either case falls back
        // to the district code. Example: district-less "A01" plus town "77" gives "A0177".
        if (TextUtils.isEmpty(town)) {
            locationCode = locationService.getDistrictPDCode();
        } else {
            locationCode = locationService.getDistrictlesCode() + town;
        }

        return locationCode;
    }
}
