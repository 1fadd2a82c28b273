/*
 * Requests one permission at a time and can be rebound to another activity.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.mivaro.mobile.SuningBaseActivity;

public interface PermissionRequester {
    void updateActivity(SuningBaseActivity act);

    void checkPermission(String permissionName, int agreeCode, PermissionCallback callback);
}
