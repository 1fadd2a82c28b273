/*
 * Lists the three launch kinds, icon, recentApp and thirdParty, as constants.
 */
package com.mivaro.statistics.agent.outenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述 app启动方式
 */
public enum AppLaunchType {

    icon, recentApp, thirdParty;

    public static ChangeQuickRedirect changeQuickRedirect;
}
