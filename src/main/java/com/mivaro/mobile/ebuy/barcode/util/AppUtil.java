/*
 * Static helpers for the barcode module. They read switch values through SwitchManager with the
 * barcode module's application context, and read or write boolean preferences through SuningSP.
 * Other helpers measure the screen, send click and exposure events, open the app's system settings
 * page, size views against a 720-unit design width, and check brand and device. The tracking
 * methods join their values with "$@$" so each value lines up with a key in the key list passed to
 * StatisticsTools.customEvent.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class AppUtil {

    /*****
     * 获取开关值
     *
     * @param key 开关名
     * @param defalutvalue 默认值
     */
    @SuppressWarnings("static-access")
    public static String getSwitchValue2(String key, String defalutvalue) {
        String switchValue = "";
        Context mContext = ModuleBarcode.getBarcodeModule().getApplication();
        switchValue = SwitchManager.getInstance(mContext).getSwitchValue(key, defalutvalue);
        return switchValue;
    }

    /**
     * Whether the photo search takes the display rotation as it is, without the per-brand
     * correction (switch "pzgrotate", off by default).
     */
    public static boolean isRotationFixed() {
        // Only the exact string "1" turns this on. Any other value, including the default "0",
        // returns false.
        return "1".equals(getSwitchValue2("pzgrotate", "0"));
    }

    public static void setPreferenceBoolean(String key, boolean value) {
        SuningSP.getInstance().putPreferencesVal(key, value);
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue) {
        return SuningSP.getInstance().getPreferencesVal(key, defaultValue);
    }

    public static int getScreenHeight(Activity activity) {
        // The size comes from the application's window service, and the activity argument is not
        // read. On API 19 and later getRealSize includes system decorations such as the navigation
        // bar, while getSize on older versions reports only the usable area.
        Context context = Module.getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        int screenHeight = point.y;
        int screenWidth = point.x;
        return screenHeight;
    }

    public static void trackClick(String pageID, String moduleID, String eventName) {
        // The key list and the value list each have three "$@$"-separated entries, so pageID,
        // moduleID and eventName map in order to pageid, modid and eleid.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid",
                pageID + "$@$" + moduleID + "$@$" + eventName);
    }

    public static void trackExposure(String pageID, String moduleID, String eventName) {
        // Four keys are declared, so the element id slot gets the fixed word "show" and eventName
        // goes in the text slot. For example ("p1","m2","buy") sends "p1$@$m2$@$show$@$buy".
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$text",
                pageID + "$@$" + moduleID + "$@$" + "show" + "$@$" + eventName);
    }

    public static void trackExposureWithText(String pageID, String moduleID, String eventName, String eventText) {
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$text",
                pageID + "$@$" + moduleID + "$@$" + eventName + "$@$" + eventText);
    }

    public static void trackClickWithText(String pageID, String moduleID, String eventName, String eventText) {
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$text",
                pageID + "$@$" + moduleID + "$@$" + eventName + "$@$" + eventText);
    }

    public static void openAppSettings(Context mContext) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Gingerbread on, the app-details settings screen is opened by package URI. The
            // Froyo-and-older branch names the settings details activity by class and passes the
            // package as an extra. Any exception from startActivity, such as no matching activity,
            // is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
            }
            mContext.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void setViewSize(Context context, View view, float width, float heigh) {
        if (view == null || context == null){
            return ;
        }
        float w = width;
        float h = heigh;
        // Values within 0.1 of -1 (match_parent) become -0.5, and values within 0.1 of -2
        // (wrap_content) become -1.5, which keeps the two cases in separate ranges for
        // applyViewSize. Any other value is a size on a 720-wide design and becomes a fraction of
        // the screen width, so 360 becomes 0.5.
        if(width < -0.9f && width > -1.1f){ //-1 代表match_parent  -0.5代表满屏
            w = -0.5f;
        }else if(width < -1.9f && width > -2.1f){ //-2 代表wrap_content, -1.5代表实际宽度
            w = -1.5f;
        }else{
            w = (1.0f * width) / 720;
        }
        if(heigh < -0.9f && heigh > -1.1f){ //-1 代表match_parent,  -0.5代表满屏
            h = -0.5f;
        }else if (heigh < -1.9f && heigh > -2.1f){  //-2 代表wrap_content,  -1.5代表实际宽度
            h = -1.5f;
        }else{
            h = (1.0f * heigh) / 720;
        }
        applyViewSize(context, view, w, h);
    }

    /**
     * Values between 0 and -1.1 map to MATCH_PARENT and values below -1.1 map to WRAP_CONTENT.
     * Anything else is a fraction multiplied by the screen width and rounded to the nearest pixel;
     * height also scales by width. For example, 0.5 on a 1080-pixel-wide screen gives (int)(540 +
     * 0.5) = 540. The view must already have layout params, because they are changed in place and
     * then set again so the view lays out anew.
     */
    private static void applyViewSize(Context context, final View view, final float width, final float height) {
        if (width < 0 && width > -1.1f) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width < -1.1f) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            view.getLayoutParams().width = (int) (width * getScreenWidth2(context) + 0.5f);
        }
        if (height < 0 && height > -1.1f) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height < -1.1f) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            view.getLayoutParams().height = (int) (height * getScreenWidth2(context) + 0.5f);
        }
        view.setLayoutParams(view.getLayoutParams());
    }
    public static float getScreenWidth2(Context context) {
        Context tempContext = context;
        // A null context falls back to BaseModule's application context before the device info
        // service is asked for the width.
        if(tempContext == null) {
            tempContext = BaseModule.getApplication().getApplicationContext();
        }
        return BaseModule.getDeviceInfoService().getScreenWidth(tempContext);
    }

    public static boolean isHuaweiDevice() {
        // Returns true only when the brand is HUAWEI in any letter case and the device is one of
        // the four listed names. Every other brand or device gives false.
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
            if ("unknownRLI".equalsIgnoreCase(Build.DEVICE)
                    || "HWTAH".equalsIgnoreCase(Build.DEVICE)
                    || "unknownRHA".equalsIgnoreCase(Build.DEVICE)
                    || "HWTAH-C".equalsIgnoreCase(Build.DEVICE)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
