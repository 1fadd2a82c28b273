/*
 * Locates the device for the whole application: each call builds a fresh
 * LocationStrategyInterceptor around the same executor and the same cached location data, so what
 * one call locates is what later calls and getLocationData see.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNApplication;

/**
 * The application's localizer: locate follows the time and distance thresholds and may hand
 * back the cached position, trigger always locates.
 */
public class SmartLocalizer extends Localizer {

    private final SNApplication mApplication;
    private final LocationExecutor mExecutor;
    private final LocationDataDelivery mDataDelivery;

    /**
     * Package-private; Localizer.getSmartLocalizer keeps a single instance of it.
     */
    SmartLocalizer(SNApplication application) {
        mApplication = application;
        mExecutor = new LocationExecutor(application.getApplication());
        mDataDelivery = new LocationDataDelivery(application.getApplication());
    }

    @Override
    public void locate(OnInterceptedCallback callback) {
        // Passes true where trigger passes false; that flag alone separates the two calls.
        new LocationStrategyInterceptor(mApplication, mExecutor, mDataDelivery).intercepte(true, callback, null);
    }

    /**
     * Same as locate, also asking for the located city's stores, nearest first.
     */
    public void locate(OnInterceptedCallback callback, OnGetStoreDistanceListCallback storeCallback) {
        new LocationStrategyInterceptor(mApplication, mExecutor, mDataDelivery).intercepte(true, callback, storeCallback);
    }

    public void trigger(OnInterceptedCallback callback) {
        new LocationStrategyInterceptor(mApplication, mExecutor, mDataDelivery).intercepte(false, callback, null);
    }

    /**
     * The last located position, as cached.
     */
    public EBuyLocation getLocationData() {
        return mDataDelivery.getLastLocationData();
    }
}
