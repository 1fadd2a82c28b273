/*
 * Converts a point from the GCJ-02 coordinate system to BD-09 in a single static method and keeps
 * ellipsoid constants alongside it.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Latitude and longitude conversion tool class
 */

public class CoordinateConverter {
    public static double PI = 3.14159265358979324;
    public static double X_PI = 52.35987755982988;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将 GCJ-02 坐标系转换成 BD-09 坐标系
     * 返回 {BD-09 纬度, BD-09 经度}
     */
    public static double[] convertGcj02ToBd09(double gg_lat, double gg_lon) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Double(gg_lat), new Double(gg_lon)}, null, changeQuickRedirect, true, 12144, new Class[]{Double.TYPE, Double.TYPE}, double[].class);
        if (patchResult.isSupported) {
            return (double[]) patchResult.result;
        }
        // The point is treated as a vector with x as longitude and y as latitude: its length z and
        // angle theta each get a small sinusoidal perturbation, then it is projected back and
        // shifted by a fixed offset on each axis. The result puts latitude first, matching the
        // argument order.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    public static double semiMajorAxis = 6378245;           //a:椭球长半轴
    public static double eccentricitySquared = 0.00669342162296594323;   //e²：椭球偏心率的平方
}
