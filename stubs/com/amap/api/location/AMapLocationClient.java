/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. The
 * client takes the device's last known position from the platform LocationManager (GPS first,
 * then network); a device without one is placed as the SDK's network locate does, at the place
 * of its network (the first place below). Without a location permission nothing is found. When
 * the option asks for an address, the address is that of the nearest of the stand-in's own
 * places (its reverse-geocoding data). The position is handed to the listener on the main thread.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The stand-in's places: latitude, longitude, province, city, district, street. */
    private static final String[][] PLACES = {
            {"32.0437", "118.7840", "Jiangsu", "Nanjing", "Xuanwu", "Xinjiekou"},
            {"32.0664", "118.7698", "Jiangsu", "Nanjing", "Gulou", "Hunan Road"},
            {"31.3171", "120.6193", "Jiangsu", "Suzhou", "Gusu", "Pingjiang"},
            {"30.2590", "120.1300", "Zhejiang", "Hangzhou", "Xihu", "Lingyin"}};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                AMapLocation location = locate();
                if (location != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private AMapLocation locate() {
        // without a location permission the SDK finds nothing
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location fix = null;
        int type = AMapLocation.LOCATION_TYPE_GPS;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (manager != null) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    type = AMapLocation.LOCATION_TYPE_NETWORK;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        AMapLocation location;
        if (fix != null) {
            location = new AMapLocation(fix.getLatitude(), fix.getLongitude(), type);
        } else {
            location = new AMapLocation(Double.parseDouble(PLACES[0][0]), Double.parseDouble(PLACES[0][1]),
                    AMapLocation.LOCATION_TYPE_NETWORK);
        }
        if (option.isNeedAddress()) {
            String[] place = nearest(location.getLatitude(), location.getLongitude());
            location.setAddress(place[2], place[3], place[4], place[5], place[5]);
        }
        return location;
    }

    private static String[] nearest(double latitude, double longitude) {
        String[] best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double dLat = Double.parseDouble(place[0]) - latitude;
            double dLon = (Double.parseDouble(place[1]) - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }
}
