/*
 * Static helpers for the web-view plugins: mapping an integer code to a Collector.SCENE, checking
 * a runtime permission, offering store navigation in whichever of three map apps is installed,
 * testing text for emptiness and reading the status bar height. showRouteDialog builds its menu
 * from isInstallByread, which relies on isAppEnable, and on a choice launches that app's route
 * URI. Amap and Tencent receive coordinates converted by bd09_To_Gcj02, while Baidu receives the
 * input unchanged. Every method except getSceneType lets a patch on changeQuickRedirect answer
 * first and skips its body when that patch does.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PluginWebUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 百度坐标(BD-09)转换所用的系数
     */
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 获取掌上安全SDK 场景
     */
    public static Collector.SCENE getSceneType(int type) {
        // Codes 1 to 10 each select one scene, and 9 plus any other value, including 0 and
        // negatives, fall back to OTHER, so the result is never null.
        Collector.SCENE scene = null;
        if (type == 1) {
            scene = Collector.SCENE.LOGIN;
        } else if (type == 2) {
            scene = Collector.SCENE.VOUCHER;
        } else if (type == 3) {
            scene = Collector.SCENE.RUSH;
        } else if (type == 4) {
            scene = Collector.SCENE.VOTE;
        } else if (type == 5) {
            scene = Collector.SCENE.SIGN;
        } else if (type == 6) {
            scene = Collector.SCENE.REGISTER;
        } else if (type == 7) {
            scene = Collector.SCENE.LOGOUT;
        } else if (type == 8) {
            scene = Collector.SCENE.REDPACK;
        } else if (type == 9) {
            scene = Collector.SCENE.OTHER;
        } else if (type == 10) {
            scene = Collector.SCENE.VALIDATE;
        } else {
            scene = Collector.SCENE.OTHER;
        }
        return scene;
    }

    public static boolean checkHasPermission(Activity activity, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, permission}, null, changeQuickRedirect, true, 19187, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Below Android 6.0 the method returns true without looking at the permission at all,
            // even an empty one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0的运行时权限
                if (TextUtils.isEmpty(permission)) {
                    return false;
                }
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        } catch (Exception e) {
            // Any exception thrown by the check is logged and reported as not granted.
            SuningLog.e(e.getMessage());
            return false;
        }
        return true;
    }

    public static void showRouteDialog(final Activity activity, final double endLat, final double endLon, final int type, final String storeName) {
        if (PatchProxy.proxy(new Object[]{activity, new Double(endLat), new Double(endLon), new Integer(type), storeName}, null, changeQuickRedirect, true, 19188, new Class[]{Activity.class, Double.TYPE, Double.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Installed apps appear in the order Amap, Baidu, Tencent; onClick finds the chosen app by
        // comparing the label at `which`, so these labels and the ones in onClick must match
        // exactly.
        final List<String> mapNames = new ArrayList<>();
        if (isInstallByread(activity, "com.autonavi.minimap")) {
            mapNames.add("高德地图");
        }
        if (isInstallByread(activity, "com.baidu.BaiduMap")) {
            mapNames.add("百度地图");
        }
        if (isInstallByread(activity, "com.tencent.map")) {
            mapNames.add("腾讯地图");
        }
        // When none of the three apps is installed, only a toast is shown and no dialog opens.
        if (mapNames.isEmpty()) {
            SuningToaster.showMessage(activity, "未安装地图软件");
        } else {
            CharSequence[] seq = new CharSequence[mapNames.size()];
            for (int i = 0; i < mapNames.size(); i++) {
                seq[i] = mapNames.get(i);
            }
            new AlertDialog.Builder(activity).setTitle("导航").setItems(seq, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19194, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intent intent = new Intent();
                    if (TextUtils.equals("百度地图", mapNames.get(which))) {
                        // Baidu route mode: type 1 gives transit, 2 gives walking and anything
                        // else gives driving.
                        String routeMode = "driving";
                        if (type == 1) {
                            routeMode = "transit";
                        }
                        if (type == 2) {
                            routeMode = "walking";
                        }
                        // Baidu receives the caller's coordinates unconverted. String.valueOf
                        // keeps MessageFormat from applying its default number format, which would
                        // round 31.234567 to "31.235" and could add grouping separators.
                        intent.setData(Uri.parse(MessageFormat.format("baidumap://map/direction?destination={0},{1}&mode={2}&sy=3&index=0&target=1", String.valueOf(endLat), String.valueOf(endLon), routeMode)));
                    }
                    if (TextUtils.equals("高德地图", mapNames.get(which))) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Index 0 of the converted pair is latitude and index 1 is longitude,
                        // matching the return order of bd09_To_Gcj02.
                        double[] gpsDoubles = bd09_To_Gcj02(endLat, endLon);
                        String routeMode = "0";
                        // A type of -1 becomes "0"; any other value, for example 2, is passed
                        // through as its decimal text "2".
                        if (type != -1) {
                            routeMode = "" + type;
                        }
                        // MessageFormat placeholders follow argument order, so {3} is storeName
                        // and {2} is routeMode, whatever their position in the pattern.
                        intent.setData(Uri.parse(MessageFormat.format("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2&dlat={0}&dlon={1}&dname={3}&dev=0&t={2}", String.valueOf(gpsDoubles[0]), String.valueOf(gpsDoubles[1]), routeMode, storeName)));
                    }
                    if (TextUtils.equals("腾讯地图", mapNames.get(which))) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Tencent also receives the converted pair, sent as
                        // tocoord=latitude,longitude.
                        double[] gpsDoubles = bd09_To_Gcj02(endLat, endLon);
                        String routeMode = "drive";
                        // Tencent route mode: type 1 gives bus, 2 gives walk and anything else
                        // gives drive.
                        if (type == 1) {
                            routeMode = "bus";
                        }
                        if (type == 2) {
                            routeMode = "walk";
                        }
                        intent.setData(Uri.parse(MessageFormat.format("qqmap://map/routeplan?type={2}&to={3}&tocoord={0},{1}", String.valueOf(gpsDoubles[0]), String.valueOf(gpsDoubles[1]), routeMode, storeName)));
                    }
                    // Each menu label matches exactly one branch above, so the intent carries that
                    // one app's URI when it is started.
                    activity.startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * bd09 转 gcj02;
     *
     * @param gd_lat 纬度
     * @param gd_lon 经度
     */
    private static double[] bd09_To_Gcj02(double gd_lat, double gd_lon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(gd_lat), new Double(gd_lon)}, null, changeQuickRedirect, true, 19189, new Class[]{Double.TYPE, Double.TYPE}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        // Removes the fixed offsets (0.0065 from longitude, 0.006 from latitude), then corrects
        // the radius z and the angle theta by small terms scaled with x_pi, which is pi*3000/180,
        // about 52.36.
        double x = gd_lon - 0.0065, y = gd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // The corrected polar pair is turned back into Cartesian longitude (cosine) and latitude
        // (sine).
        double bd_lon = z * Math.cos(theta);
        double bd_lat = z * Math.sin(theta);


        // The result order is {latitude, longitude}, which callers read as [0] and [1].
        return new double[]{bd_lat, bd_lon};
    }

    private static boolean isInstallByread(Activity activity, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, packageName}, null, changeQuickRedirect, true, 19190, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An app counts as installed only if the package manager knows it and its enabled state
        // allows launching.
        try {
            activity.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return isAppEnable(activity.getPackageManager(), packageName);
    }

    private static boolean isAppEnable(PackageManager packageManager, String appName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageManager, appName}, null, changeQuickRedirect, true, 19191, new Class[]{PackageManager.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ENABLED and DEFAULT count as usable; DISABLED and any other state, such as disabled
        // by the user or disabled until used, return false.
        int state = packageManager.getApplicationEnabledSetting(appName);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return false;
        } else
            return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

    public static boolean isEmpty(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 19192, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The literal four-letter text "null" also counts as empty, along with null and "".
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
    public static int getStatusBarHeight(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19193, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        try {
            Context appContext = context.getApplicationContext();
            // Looks up the platform's status_bar_height dimension, which resolves to pixels.
            int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = appContext.getResources().getDimensionPixelSize(resourceId);
            }
            // A missing resource (id 0) or a zero size falls back to 72 pixels; if an exception is
            // thrown instead, this fallback is skipped and 0 is returned.
            if(result==0){
                result = 72;
            }
        }catch (Exception e){
            // The error is only logged, and the method returns whatever result held when the
            // exception was thrown.
            SuningLog.e("get status bar height failer");
        }
        return result;
    }
}
