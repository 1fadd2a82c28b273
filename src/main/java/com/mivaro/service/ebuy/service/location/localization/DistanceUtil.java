package com.mivaro.service.ebuy.service.location.localization;

/**
 * Distances on the earth's surface.
 */
public class DistanceUtil {

    private static final double EARTH_RADIUS_METERS = 6371000;

    private DistanceUtil() {
    }

    /**
     * The great-circle distance in metres between two positions given in degrees.
     */
    public static double getDistanceWith2Point(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
