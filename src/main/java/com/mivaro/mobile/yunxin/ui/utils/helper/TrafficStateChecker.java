/*
 * Decides whether traffic is abnormal by checking server time against two configured windows. The
 * first is a festival window that also needs its switch turned on; the second is a limit window
 * that needs no switch. Either active window makes the result true.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

/**
 *@类说明：校验开关和当前流量状态辅助类
 * 当前时间处于某一时间段内（开始时间早于当前时间，结束时间迟于当前时间）即视为该状态生效。
 */
public class TrafficStateChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判定是否流量异常
     */
    public static boolean isTrafficAbnormal(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24440, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        long startTime = ChatUtils2.getSpringFestivalStartTime(context);
        long endTime = ChatUtils2.getSpringFestivalEndTime(context);
        // Windows are compared with server time, not the device clock. A window counts only when
        // start < now < end strictly. With start 100 and end 200, now 150 is active, but now 200
        // is not, and a window with end <= start never is.
        long currentTime = DataUtils.getServerTimeMillis();
        // 总开关
        if (endTime > startTime && endTime > currentTime && startTime < currentTime
                && YxSwitchConfig.getInstance().getSpringFestivalSwitch(context)) {
            return true;
        }

        // The limit window reuses the same currentTime and is checked whether or not the festival
        // switch is on.
        startTime = ChatUtils2.getLimitStartTime(context);
        endTime = ChatUtils2.getLimitEndTime(context);
        if (endTime > startTime && endTime > currentTime && startTime < currentTime) {
            return true;
        }

        return false;
    }
}
