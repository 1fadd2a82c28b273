/*
 * Outcome of one permission request, holding the permission name and whether it was granted;
 * PermissionChecker fills it from the helper's first result model or, when starting the request
 * fails, with granted false.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * 权限申请结果实体
 */
public class PermissionResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String permissionName;
    private boolean granted;

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }
}
