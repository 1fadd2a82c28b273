package com.mivaro.mobile.ucwv.ui;

import android.app.Application;

import com.mivaro.mobile.module.Module;

/**
 * What the web view plugins need from the app: the authority of the app's file provider, through
 * which a photo taken for a page is shared with the camera.
 */
public class PluginExposeManager {

    private static final String DEFAULT_PACKAGE = "com.mivaro.mobile";

    public static PluginExposeManager newInstance() {
        return new PluginExposeManager();
    }

    /** "&lt;application id&gt;.fileprovider". */
    public String getAppFileProvider() {
        Application application = Module.getApplication();
        String packageName = application == null ? DEFAULT_PACKAGE : application.getPackageName();
        return packageName + ".fileprovider";
    }
}
