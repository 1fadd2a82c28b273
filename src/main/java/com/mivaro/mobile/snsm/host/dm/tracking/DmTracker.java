/*
 * Static helpers for the promotion overlay: a small in-memory bitmap cache, click and exposure
 * events sent through StatisticsTools, a check of the foreground task, and preference-based rules
 * for showing the overlay again when the app comes back to the front. State lives in static maps
 * and in SuningSP preferences. isWithinShowLimit and increaseShowCount use the same per-id counter
 * key, so each increment counts toward the limit check.
 */
package com.mivaro.mobile.snsm.host.dm.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.List;

public class DmTracker {
    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeThree = "3";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String typeZeroOne = "01";
    public static String typeZeroTwo = "02";
    public static String typeFive = "5";
    /**
     * Keyed by URL; because it is static, entries stay for the life of the process unless
     * cacheBitmap clears the map.
     */
    private static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    private static HashMap<String, byte[]> bytesCache = new HashMap<String, byte[]>();

    /**
     * Caps the cache at five entries by clearing it, not by evicting one. With five entries
     * cached, the next call empties the map and does not store its own bitmap, so the map holds 0
     * to 5 entries. Empty URLs and null bitmaps are ignored. Putting a URL that is already cached
     * replaces its bitmap without growing the map.
     */
    public static void cacheBitmap(String url, Bitmap bitmap) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, bitmap}, null, changeQuickRedirect, true, 18189, new Class[]{String.class, Bitmap.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (bitmapCache.size() < 5) {
            if (!TextUtils.isEmpty(url) && bitmap != null) {
                bitmapCache.put(url, bitmap);
            }
        } else {
            bitmapCache.clear();
        }
    }

    /**
     * Returns null for an empty URL or one not cached, which includes every URL after a clear.
     */
    public static Bitmap getCachedBitmap(String url) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18190, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (!TextUtils.isEmpty(url)) {
            return bitmapCache.get(url);
        }
        return null;
    }

    /**
     * Sends a "comclick" event whose field names and values are each joined with "$@$" in the same
     * order, so the sixth value lines up with "dmtype". dmGroups is written as decimal text, and
     * null arguments appear as "null".
     */
    public static void trackClick(String pageId, String moduleId, String modId, String dmId, int dmGroups, String dmType) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, moduleId, modId, dmId, dmGroups, dmType}, null, changeQuickRedirect, true, 18193, new Class[]{String.class, String.class, String.class, String.class, int.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
            StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$dmId$@$dmgroups$@$dmtype", pageId + "$@$" + moduleId + "$@$" + modId + "$@$" + dmId + "$@$" + dmGroups + "$@$" + dmType);

    }

    /**
     * Same as trackClick, with jumpLink added as a seventh value under "targeturl".
     */
    public static void trackClickWithUrl(String pageId, String moduleId, String modId, String dmId, int dmGroups, String dmType, String jumpLink) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, moduleId, modId, dmId, dmGroups, dmType, jumpLink}, null, changeQuickRedirect, true, 18194, new Class[]{String.class, String.class, String.class, String.class, int.class, String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
            StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$dmId$@$dmgroups$@$dmtype$@$targeturl", pageId + "$@$" + moduleId + "$@$" + modId + "$@$" + dmId + "$@$" + dmGroups + "$@$" + dmType + "$@$" + jumpLink);
    }

    /**
     * Exposure version of trackClick: same key and value layout, under the "exposure" event.
     */
    public static void trackExposure(String pageId, String moduleId, String modId, String dmId, int dmGroups, String dmType) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, moduleId, modId, dmId, dmGroups, dmType}, null, changeQuickRedirect, true, 18196, new Class[]{String.class, String.class, String.class, String.class, int.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
            StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$dmId$@$dmgroups$@$dmtype", pageId + "$@$" + moduleId + "$@$" + modId + "$@$" + dmId + "$@$" + dmGroups + "$@$" + dmType);

    }

    /**
     * Exposure version of trackClickWithUrl, with jumpLink under "targeturl".
     */
    public static void trackExposureWithUrl(String pageId, String moduleId, String modId, String dmId, int dmGroups, String dmType, String jumpLink) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, moduleId, modId, dmId, dmGroups, dmType, jumpLink}, null, changeQuickRedirect, true, 18197, new Class[]{String.class, String.class, String.class, String.class, int.class, String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
            StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$dmId$@$dmgroups$@$dmtype$@$targeturl", pageId + "$@$" + moduleId + "$@$" + modId + "$@$" + dmId + "$@$" + dmGroups + "$@$" + dmType + "$@$" + jumpLink);

    }

    /**
     * 功 能: 判断要启动的Activity是否位于当前堆栈之上
     * 参 数：activityClassName  要启动的Activity类名
     */
    public static boolean isTopActivity(String activityClassName, Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activityClassName, context}, null, changeQuickRedirect, true, 18198, new Class[]{String.class, Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Compares only the class name of the top activity in the most recent running task. Any
        // exception, such as from a null context or from get(0) on an empty task list, gives
        // false.
        boolean isTopStack = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String topActivityName = null;
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null) {
                topActivityName = list.get(0).topActivity.getClassName();
            }
            if (topActivityName == null) {
                return false;
            }
            if (topActivityName.equals(activityClassName)) {
                isTopStack = true;
            }
        } catch (Exception e) {
            return false;
        }
        return isTopStack;
    }

    /**
     * True only when the switch preference is "1", which is also the default when unset, and more
     * whole seconds than the threshold have passed since the stored time.
     */
    public static boolean shouldShowOnBackToFront() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18200, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        //判断switch是否 打开
        boolean switchOpen = "1".equals(SuningSP.getInstance().getPreferencesVal("key_sp_is_show_dm_back_to_front", "1"));
        if (switchOpen) {
            //判断时间阈值。
            long lastTime = SuningSP.getInstance().getPreferencesVal("sp_key_last_time_state_front_to_back", 0l);
            // Example: threshold "300" and a time stored 301 s ago gives 301 > 300, so true; 300 s
            // gives false. With no stored time, lastTime is 0 and the gap counts from the epoch.
            int time = (int) ((System.currentTimeMillis() - lastTime) / 1000);
            String sTime = SuningSP.getInstance().getPreferencesVal("key_sp_dm_back_time_threshold", "300");
            // A threshold that is empty or not an integer stays 0, so any positive gap passes.
            int limitTime = 0;
            try {
                if (!TextUtils.isEmpty(sTime)) {
                    limitTime = Integer.valueOf(sTime.trim());
                }
            } catch (Exception e) {
            }
            if (time > limitTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allows showing while the per-id count is below the threshold preference, which defaults to
     * "3": counts 0, 1 and 2 pass, and 3 does not. An empty or non-numeric threshold returns
     * false, which blocks the overlay.
     */
    public static boolean isWithinShowLimit(String dmId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dmId}, null, changeQuickRedirect, true, 18201, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int count = SuningSP.getInstance().getPreferencesVal("sp_key_dm_has_show_count_back_to_front" + "_" + dmId, 0);
        String sCount = SuningSP.getInstance().getPreferencesVal("key_sp_dm_show_times_threshold", "3");
        if (!TextUtils.isEmpty(sCount)) {
            try {
                int sCountI = Integer.valueOf(sCount.trim()).intValue();
                if (count < sCountI) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Adds one to the per-id counter that isWithinShowLimit compares; nothing in this class resets
     * it.
     */
    public static void increaseShowCount(String dmId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dmId}, null, changeQuickRedirect, true, 18202, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        int count = SuningSP.getInstance().getPreferencesVal("sp_key_dm_has_show_count_back_to_front" + "_" + dmId, 0);
        count = count + 1;
        SuningSP.getInstance().putPreferencesVal("sp_key_dm_has_show_count_back_to_front" + "_" + dmId, count);
    }

    /**
     * Wraps the bitmap in a SuningDrawable built with the view's resources; a null bitmap or null
     * view leaves the view unchanged.
     */
    public static void showBitmap(Bitmap bitmap, ImageView imageView) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, imageView}, null, changeQuickRedirect, true, 18203, new Class[]{Bitmap.class, ImageView.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (bitmap != null && imageView != null) {
            imageView.setImageDrawable(new SuningDrawable(imageView.getResources(), bitmap));
        }
    }

}
