/*
 * Holds state shared by the login code in one eagerly created singleton: the login type, a kefu
 * URL, the owning module, a Handler and a web-view class name, each set and read through plain
 * accessors. Other getters pass through to static Module services or to the stored module's
 * database helper.
 */
package com.mivaro.mobile.ebuy.member.login;

import android.app.Application;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

public class LoginApplication {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int EBUY = 1;
    private static final LoginApplication instance = new LoginApplication();
    /**
     * Holds EBUY until setLoginType changes it.
     */
    private int logingType = EBUY;
    /**
     * Starts empty rather than null, so callers get "" before setJumpKefuUrl is called.
     */
    private String mJumpKefuUrl = "";

    /**
     * Set by ModuleMember's constructor; null until then.
     */
    private Module mModule;

    private Handler wxAuthHandler;

    private String webViewClass;

    /**
     * Private, so the static instance returned by getInstance is the only one.
     */
    private LoginApplication() {

    }

    public static LoginApplication getInstance() {
        return instance;
    }

    public void setLoginType(int type) {
        logingType = type;
    }

    public int getLoginType() {
        return logingType;
    }

    public Application getAppInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7765, new Class[0], Application.class);
        return proxy.isSupported ? (Application) proxy.result : Module.getApplication();
    }

    public void setJumpKefuUrl(String jumpKefuUrl) {
        mJumpKefuUrl = jumpKefuUrl;
    }

    public String getJumpKefuUrl() {
        return mJumpKefuUrl;
    }

    public void setModule(Module module) {
        mModule = module;
    }

    public DatabaseHelper getDatabaseHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7766, new Class[0], DatabaseHelper.class);
        // Throws NullPointerException if no module has been set yet.
        return proxy.isSupported ? (DatabaseHelper) proxy.result : mModule.getDatabaseHelper();
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7767, new Class[0], DeviceInfoService.class);
        return proxy.isSupported ? (DeviceInfoService) proxy.result : Module.getDeviceInfoService();
    }

    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7768, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing device info service yields an empty string; the service is fetched again for
        // the field read, and each fetch goes through the patch check.
        if (getDeviceInfoService() == null) {
            return "";
        }
        return getDeviceInfoService().deviceId;
    }

    public LocationService getLocationService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7769, new Class[0], LocationService.class);
        return proxy.isSupported ? (LocationService) proxy.result : Module.getLocationService();
    }

    public void setAuthHandler(Handler handler) {
        wxAuthHandler = handler;
    }

    public Handler getAuthHandler() {
        return wxAuthHandler;
    }

    public void setWebViewClass(String clz) {
        webViewClass = clz;
    }

    public String getWebViewClass() {
        return webViewClass;
    }
}
