/*
 * Tells whether a click came within 500 ms of the previous check, using one static timestamp
 * shared by every caller in the process.
 */
package com.mivaro.mobile.evaluate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 防止快速点击操作类
 *
 */

public class ClickThrottle {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 不同点击事件时间间隔
     */
    private static final int INTERVAL = 500;
    /**
     * 防止快速双击,重复触发点击事件
     */
    private static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     *
     * @return true：是，false：不是
     */
    public static boolean isRapidClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1949, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long currentTime = System.currentTimeMillis();
        long offset = currentTime - lastClickTime;
        boolean isRapid = offset < INTERVAL;
        // The time is stored even for rapid clicks, so checks at 1000, 1300 and 1700 ms are all
        // rapid after the first; the very first call measures from 0 and returns false.
        lastClickTime = currentTime;
        return isRapid;
    }
}
