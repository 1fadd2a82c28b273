/*
 * Receives a checker's results: the dialog choice and the final grant outcome.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

/**
 * <p>
 * 权限回调
 */
public interface PermissionCallback {
    void onAgreeResult(AgreeResult result);

    void onPermissionResult(PermissionResult result);
}
