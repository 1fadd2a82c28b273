/*
 * Base for YXUserInfo receivers: subclasses implement onUserInfo, and canHandle reports false
 * unless overridden.
 */
package com.mivaro.mobile.yunxin.ui.base.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;

/**
 * 用户信息回调
 */

public abstract class RobotUserCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onUserInfo(YXUserInfo userInfo);

    public boolean canHandle() {
        return false;
    }
}
