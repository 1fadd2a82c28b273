package com.mivaro.service.ebuy.service.location.localization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base of the localizers that listen to the map's location client: it holds the cached location
 * data and sorts the city's stores by distance from a new position.
 */
public abstract class BaseLocationListener extends Localizer {

    protected LocationDataDelivery mDataDelivery;

    /**
     * Told when the store distance list is ready (or could not be made).
     */
    public abstract void doOnGetStoreDistanceListCallback(boolean isSuccess);

    /**
     * Measures the cached stores of the city from the position, saves them nearest first and
     * reports; with no city or no stores the report is a failure.
     */
    protected void postStoreDistanceList(String cityCodePd, double latitude, double longitude) {
        ArrayList<StoreAndDistance> list = mDataDelivery == null ? null : mDataDelivery.getStoreDistanceList();
        if (cityCodePd == null || cityCodePd.length() == 0 || list == null || list.isEmpty()) {
            doOnGetStoreDistanceListCallback(false);
            return;
        }
        ArrayList<StoreAndDistance> sorted = new ArrayList<StoreAndDistance>(list);
        for (StoreAndDistance store : sorted) {
            store.distance = DistanceUtil.getDistanceWith2Point(latitude, longitude, store.latitude, store.longitude);
        }
        Collections.sort(sorted, new Comparator<StoreAndDistance>() {
            @Override
            public int compare(StoreAndDistance a, StoreAndDistance b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        mDataDelivery.putStoreDistanceList(sorted);
        doOnGetStoreDistanceListCallback(true);
    }
}
