/*
 * Static helpers that change how a view is exposed to Android accessibility services and detect
 * whether TalkBack is running. setAccessibilityFocusable toggles the view's importance for
 * accessibility, setAccessibilityUnClickable installs a delegate that reports the view as disabled
 * and not clickable, and isTalkBackOn matches running services by class name through
 * isAccessibilitySettingsOn. Each method first offers the call to PatchProxy and returns the
 * patched result instead when one is supported.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AccessibilityUtil {

    /**
     * Fully qualified class name compared with each running service's component class name; only
     * an exact string match counts.
     */
    private static final String TALK_BACK_SERVICE = "com.google.android.marvin.talkback.TalkBackService";
    /**
     * Handed to every PatchProxy.proxy call below; when the proxy result reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置是否为朗读区域
     */
    public static void setAccessibilityFocusable(View view, boolean focusable) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(focusable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11140, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ViewCompat calls are gated to Jelly Bean and later; on older releases the method
        // does nothing and the view keeps its current setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (focusable) {
                ViewCompat.setImportantForAccessibility(view,
                        ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                ViewCompat.setImportantForAccessibility(view,
                        ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

            }
        }
    }

    public static void setAccessibilityUnClickable(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11141, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any delegate already set on the view, so a later setAccessibilityDelegate call
        // on the same view undoes this.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 11144, new Class[]{View.class, AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Default node info is filled first so the flags set below override what the view
                // itself reports.
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setEnabled(false);
                info.setClickable(false);
                // removeAction taking an AccessibilityAction exists from Lollipop; earlier
                // releases only get the enabled and clickable flags cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }
            }
        });

    }

    public static boolean isTalkBackOn(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 11142, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isAccessibilitySettingsOn(mContext, TALK_BACK_SERVICE);
    }

    private static boolean isAccessibilitySettingsOn(Context mContext, String serviceClassName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, serviceClassName}, null, changeQuickRedirect, true, 11143, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null context yields false rather than an exception.
        if (mContext == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // At most 100 running services are returned, so a match beyond that cap is reported as not
        // running.
        List runningServices = activityManager.getRunningServices(100);
        if (runningServices.size() < 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (((ActivityManager.RunningServiceInfo) runningServices.get(i)).service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
