/*
 * Keeps the update prompt counters in SuningSP preferences and decides from them whether another
 * update reminder may appear. The total and current-day cancel counts are compared with a popup
 * limit (default 3) and a per-day limit (default 0), both stored under UpdatePrefKeys.
 * incrementCounters raises both counts, restoreClickCount pushes the total up to the limit, and
 * the two reset methods clear them. Every method is static and reads or writes the preferences
 * directly, so all callers share the same counts.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * 升级提示帮助类
 * 1、查看提示到达上限次数
 * 2、增加，重置点击次数
 * 3、增加重置提示次数
 */
public class UpdatePromptHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * A reminder is allowed only when both counts are below their limits. For example, a total of
     * 1 against 3 and a day count of 0 against 2 gives true, while a per-day limit that was never
     * stored defaults to 0 and makes the result false.
     */
    public static boolean shouldShowUpdateRemind() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18736, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean shouldShow = false;
        int totalCancelNum = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY, 0);
        int totalNum = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.POPUP_TIMES_KEY, 3);
        int dayupCancelNum = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.CUR_DAY_CANCEL_NUM_KEY, 0);
        int onedayCount = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.DAY_TIMES_KEY, 0);
        if (totalCancelNum < totalNum && dayupCancelNum < onedayCount) {
            shouldShow = true;
        }
        
        return shouldShow;
    }
    
    public static int getNextClickIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18737, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the stored total cancel count plus one, so with nothing stored it returns 1;
        // NormalUpdate subtracts one to index its statistic arrays.
        return SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY, 0)+1;
    }
    
    public static void incrementCounters() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18738, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Both the total and the current-day counts grow by one, so each call moves
        // shouldShowUpdateRemind one step closer to both limits.
        int totalCancel = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY, 0);
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY,
                totalCancel + 1);
        int cancelCurDay = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.CUR_DAY_CANCEL_NUM_KEY, 0);
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.CUR_DAY_CANCEL_NUM_KEY,
                cancelCurDay + 1);
    }
    
    public static void restoreClickCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18739, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The limit is read with the same key and default as in shouldShowUpdateRemind, so the
        // total written here equals the limit and the total check fails until a reset.
        int totalNum = SuningSP.getInstance().getPreferencesVal(
                                UpdatePrefKeys.POPUP_TIMES_KEY, 3);
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY,
                totalNum);
    }
    
    public static void resetClickCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18740, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clears only the total count; resetPromptCount clears the day count separately.
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.TOTAL_CANCEL_NUM_KEY, 0);
    }
    
    public static void resetPromptCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18741, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clears only the current-day count; both update handlers call this together with
        // resetClickCount before queuing a download or installing.
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.CUR_DAY_CANCEL_NUM_KEY, 0);
    }
}
