/*
 * Two callbacks that receive a VersionUpdateControl: one for an available update, one deciding
 * whether updating may proceed.
 */
package com.mivaro.mobile.snsm.host.version.ui;

/**
 * 版本升级：回调
 */
public interface UpdateCallback {
    
    void onUpdateAvailable(VersionUpdateControl versionUpdateControl);

    boolean canUpdate(VersionUpdateControl versionUpdateControl, Boolean success);
}
