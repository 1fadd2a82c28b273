package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNApplication;

import java.util.ArrayList;

/**
 * Finds where the device is. The smart localizer locates again only when the last position is
 * old enough (otherwise it hands back the cached one); the real-time localizer always locates.
 */
public abstract class Localizer {

    /**
     * Told the located position; success is false when only the cached one could be given.
     */
    public interface OnInterceptedCallback {
        void onDataDelivered(boolean success, EBuyLocation location);
    }

    /**
     * Told the stores of the located city, nearest first.
     */
    public interface OnGetStoreDistanceListCallback {
        void onDataDelivered(boolean success, ArrayList<StoreAndDistance> storeDistanceList);
    }

    private static SmartLocalizer sSmartLocalizer;

    public static synchronized SmartLocalizer getSmartLocalizer(SNApplication application) {
        if (sSmartLocalizer == null) {
            sSmartLocalizer = new SmartLocalizer(application);
        }
        return sSmartLocalizer;
    }

    /**
     * A new real-time localizer on each call.
     */
    public static Localizer getRealTimeLocalizer(SNApplication application) {
        return new RealTimeLocalizer(application);
    }

    public abstract void locate(OnInterceptedCallback callback);
}
