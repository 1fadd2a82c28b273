/*
 * A mutable holder filled through setters and read back through getters, with no checks and no
 * defaults beyond Java's own. A fresh instance has a null context and app name, zero prdorsit and
 * httpCode, and debug off.
 */
package com.mivaro.oneplayer.utils.sastatistic.sdk;

import android.content.Context;

/**
 * Start-up settings of the statistics platform: app key, server (sit or prd), https switch and debug.
 */
public class InitParam {
    /**
     * Stored exactly as given; no application context is taken here, so whatever Context is set
     * stays referenced.
     */
    private Context context;
    private String appName;
    private int prdorsit;
    private int httpCode;
    private boolean debug;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPrdorsit() {
        return prdorsit;
    }

    public void setPrdorsit(int prdorsit) {
        this.prdorsit = prdorsit;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
