/*
 * Module that, when constructed, builds a static version tag from the app's versionName and
 * initializes JsbHomeSP once. In registerRouter it binds JsbHomeRouter as this module's page
 * router.
 */
package com.mivaro.mobile.snjsbhome;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snjsbhome.util.JsbHomeSP;

public class JsbHomeModule extends BaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so each constructed module overwrites it; it stays null until the first
     * construction.
     */
    private static String version;

    public JsbHomeModule() {
        Application application = getApplication();
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Dots become underscores under a "2_" prefix, so versionName "9.5.2" gives "2_9_5_2".
            // Any exception, including a null application or a null versionName, falls back to
            // "2_1_1_1".
            versionName = versionName.replaceAll("\\.", "_");
            version = "2_" + versionName;
        } catch (Exception e) {
            version = "2_1_1_1";
        }

        // Initializes preferences only when none exist yet and an application is available.
        if(JsbHomeSP.isPreferencesNull() && getApplication() != null) {
            JsbHomeSP.init(getApplication());
        }


    }

    public static String getVersion() {
        return version;
    }

    @Override
    public void registerRouter(ModuleManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 17199,
                new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.bindPageRouter(this, new JsbHomeRouter());
    }
}
