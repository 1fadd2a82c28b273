/*
 * Holds the inputs of one login request and is filled through chained setters, each of which
 * returns the same instance. LoginTask2 copies every field out of it in its constructor, so setter
 * calls made after that task is built are not seen by the task. isLoginReady is the readiness
 * check: it needs a username plus at least one of the two passwords.
 */
package com.mivaro.mobile.ebuy.member.login.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.location.LocationService;

/**
 * 登录使用的相关参数
 * 类似于builder的写法
 */
public class LoginParams {
    /**
     * Static hook read by PatchProxy; when it holds a patch for a method, that patch's result is
     * returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationService location;
    /**
     * 用户名
     */
    private String username;
    /**
     * 接口中带的用户名
     */
    private String accountName;
    /**
     * 密码
     */
    private String password;
    /**
     * Second password; LoginTask2 sends it as password2 instead of password whenever it is
     * non-empty.
     */
    private String password2;
    /**
     * 接口需要带version这个参数
     */
    private String version;
    /**
     * 登录中带的 loginTheme，默认为 "b2c"
     */
    private String loginTheme;
    /**
     * 登录中带的渠道号
     */
    private String loginChannel;
    /**
     * 登录中需要带的版本号
     */
    private String appVersionValue;

    /**
     * 需要进行验证的信息
     */
    private VerifyInfo verifyInfo;
    
    /**
     * Every setter returns this, so calls can be chained in any order on one instance.
     */
    public LoginParams setAppVersion(String appVersion) {
        this.appVersionValue = appVersion;
        return this;
    }

    public LoginParams setLocation(LocationService location) {
        this.location = location;
        return this;
    }

    public LoginParams setVersion(String version) {
        this.version = version;
        return this;
    }

    public LoginParams setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginParams setPassword2(String password2) {
        this.password2 = password2;
        return this;
    }

    public LoginParams setVerifyInfo(VerifyInfo verifyInfo) {
        this.verifyInfo = verifyInfo;
        return this;
    }

    // get 方法
    public String getVersion() {
        return version;
    }

    public String getPassword2() {
        return password2;
    }

    /**
     * Returns the loginTheme field; LoginTask2 stores this value as its own loginTheme.
     */
    public String getLoginChannel() {
        return loginTheme;
    }

    public String getLoginChannelValue() {
        return loginChannel;
    }

    public String getAppVersion() {
        return appVersionValue;
    }

    /**
     * Returns the VerifyInfo given to setVerifyInfo; LoginTask2 picks its captcha mode from it.
     */
    public VerifyInfo getLoginTheme() {
        return verifyInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountName() {
        return accountName;
    }

    public LocationService getLocation() {
        return location;
    }

    /**
     * 检测登录参数是否可用，即非空判定
     */
    public boolean isLoginReady() {
        // When a patch is registered, its Boolean is returned and the check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8010,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty treats null as empty. Example: username "u", password null, password2
        // "p" gives true; an empty username gives false whatever the passwords hold.
        return !TextUtils.isEmpty(getUsername()) && (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getPassword2()));
    }
}
