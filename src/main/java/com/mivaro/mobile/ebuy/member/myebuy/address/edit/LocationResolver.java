/*
 * Matches a located place's province, city and district names against the location service's own
 * lists, then reports the matched district with an optional town. Each level is queried
 * asynchronously and its callback starts the next, so province, city, district and town run as a
 * chain of nested callbacks. The chain stops without calling the listener when a name is missing,
 * a list is empty or nothing matches; the listener fires only after the town query returns.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.text.TextUtils;

import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.List;

public class LocationResolver {

    public interface OnAddressResolvedListener {

        void onResolved(SNAddress address, Town town);
    }

    /**
     * Set only when a town query returns exactly one entry; on a fresh resolver it is otherwise
     * null when reported.
     */
    private Town selectedTown;
    private OnAddressResolvedListener callback;

    public void setCallback(OnAddressResolvedListener callback) {
        this.callback = callback;
    }

    public void resolveProvince(final LocationService locationService, final EBuyLocation location) {
        if (TextUtils.isEmpty(location.province)) {
            return;
        }
        locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
            @Override
            public void onQueryResult(List<Province> provinces) {
                if (provinces == null || provinces.isEmpty()) {
                    return;
                }
                for (Province province : provinces) {
                    if (TextUtils.isEmpty(province.getName())) {
                        continue;
                    }
                    // Matches when either name contains the other, so a located Zhejiang Province
                    // matches a listed Zhejiang; the first match in list order wins and the loop
                    // stops there.
                    if (location.province.contains(province.getName()) || province.getName().contains(location.province)) {
                        resolveCity(locationService, province, location);
                        break;
                    }
                }
            }
        });
    }

    private void resolveCity(final LocationService locationService, final Province province, final EBuyLocation location) {
        if (TextUtils.isEmpty(location.cityName)) {
            return;
        }
        locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {

            @Override
            public void onQueryResult(List<City> cities) {
                if (cities == null || cities.isEmpty()) {
                    return;
                }
                for (City city : cities) {
                    if (TextUtils.isEmpty(city.getName())) {
                        continue;
                    }
                    // Same two-way containment rule as for provinces, applied to city names.
                    if (location.cityName.contains(city.getName()) || city.getName().contains(location.cityName)) {
                        resolveDistrict(locationService, city, location);
                        break;
                    }
                }
            }
        });
    }

    private void resolveDistrict(final LocationService locationService, final City city, final EBuyLocation location) {
        if (TextUtils.isEmpty(location.district)) {
            return;
        }
        locationService.queryDistrictList(city, false, new LocationService.QueryDistrictCallback() {
            @Override
            public void onQueryResult(List<District> districts) {
                if (districts == null || districts.isEmpty()) {
                    return;
                }
                for (District district : districts) {
                    if (TextUtils.isEmpty(district.getName())) {
                        continue;
                    }
                    // Same containment rule again; a matched district goes straight to the town
                    // query.
                    if (location.district.contains(district.getName()) || district.getName().contains(location.district)) {
                        resolveTown(locationService, district);
                        break;
                    }
                }
            }
        });
    }

    /**
     * No name check at this level: every matched district leads to a town query and then to the
     * listener, if one is set.
     */
    private void resolveTown(final LocationService locationService, final District district) {
        locationService.queryTownList(district, new LocationService.QueryTownCallback() {
            @Override
            public void onQueryResult(List<Town> result) {
                if (result != null && result.size() == 1) {
                    //如果该区县下只有一个街道可选，则也默认选中
                    selectedTown = result.get(0);
                }
                // The reported address is built from the matched district even when no town was
                // chosen.
                SNAddress address = new SNAddress(district);
                if (callback != null) {
                    callback.onResolved(address, selectedTown);
                }
            }
        });
    }
}
