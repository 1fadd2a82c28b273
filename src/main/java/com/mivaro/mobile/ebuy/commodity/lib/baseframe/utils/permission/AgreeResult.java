/*
 * Carries whether the user agreed in the permission dialog; PermissionChecker fills it from the
 * helper's dialog callback.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * 权限弹框同意结果实体
 */
public class AgreeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean agreed;

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
