/*
 * Decides whether playback uses the new play flow, checking rules in a fixed priority order and
 * returning at the first that applies. A non-numeric cid or sid forces the new flow. An explicit
 * mode in PlayerConfig comes next. The stored setting is the fallback. Each decision is logged
 * with its reason.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class ConfigUtil {
    /**
     * 是否用新流程
     * 规则如下(优先级依次递减)：
     * 1、cid、sid不为数字，则一定用新流程
     * 2、如果PlayerConfig.getUseNewPlayMode()返回2，则不用新流程
     * 3、如果PlayerConfig.getUseNewPlayMode()返回1，则用新流程
     * 4、直接从SettingConfig.PlayInfo.isUseNewPlay(Context)获取
     *
     * @return 是否用新流程
     */
    public static boolean isUseNewPlay(Context context, PlayerConfig playerConfig, String cid, String sid) {
        // A Robust patch, when loaded, can return its own decision here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, playerConfig, cid, sid}, null, changeQuickRedirect, true, 27635, new Class[]{Context.class, PlayerConfig.class, String.class, String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty ids skip this check. The regex accepts only ASCII digits, so "123" passes
        // on to the next rule, while "abc", "-5" or " 12" all return true at once.
        if (!TextUtils.isEmpty(cid) && !cid.matches("^[0-9]+$")) {
            LogUtils.error("isUseNewPlay: true, cid is not a number");
            return true;
        }
        // This applies the same rule to sid, and it is reached only when cid is empty or all
        // digits.
        if (!TextUtils.isEmpty(sid) && !sid.matches("^[0-9]+$")) {
            LogUtils.error("isUseNewPlay: true, sid is not a number");
            return true;
        }
        // A null playerConfig, or a mode other than 1 or 2 such as 0, falls through to the stored
        // setting. For example, cid "12", sid "34" and mode 2 return false.
        if (playerConfig != null) {
            int isNew = playerConfig.getUseNewPlayMode();
            if (isNew == 1) {
                LogUtils.error("isUseNewPlay: true, it was set to be true in PlayerConfig");
                return true;
            } else if (isNew == 2) {
                LogUtils.error("isUseNewPlay: false, it was set to be false in PlayerConfig");
                return false;
            }
        }
        // This is the fallback when no earlier rule decided.
        boolean isNew = SettingConfig.PlayInfo.isUseNewPlay(context);
        LogUtils.error("isUseNewPlay: " + isNew + ", from SettingConfig");
        return isNew;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
