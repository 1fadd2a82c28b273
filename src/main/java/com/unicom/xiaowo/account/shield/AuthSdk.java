package com.unicom.xiaowo.account.shield;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import com.unicom.xiaowo.account.shield.callback.AuthManager;
import com.unicom.xiaowo.account.shield.callback.ResultDispatcher;
import com.unicom.xiaowo.account.shield.log.Logger;

/**
 * 认证SDK主类
 */
public class AuthSdk {

  // 单例对象
  private static volatile AuthSdk instance;

  // 应用上下文
  private Context appContext = null;

  /**
   * 私有构造函数
   */
  private AuthSdk() {

  }

  /**
   * 获取SDK实例（单例模式）
   *
   * @return AuthSdk实例
   */
  public static AuthSdk getInstance() {
    // The field is volatile, so a thread that skips the lock never sees a partly constructed
    // instance. The second null check stops two threads that both passed the first check from
    // creating two instances.
    if (instance == null) {
      synchronized (AuthSdk.class) {
        if (instance == null) {
          instance = new AuthSdk();
        }
      }
    }
    return instance;
  }

  /**
   * 判断当前进程是否为主进程
   *
   * @param context 应用上下文
   * @return true：主进程，false：非主进程
   */
  private boolean isMainProcess(Context context) {
    String pkg = context.getPackageName();
    int pid = android.os.Process.myPid();
    ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    boolean isMainProcess = false;
    if (activityManager == null) {
      return false;
    }
    // This counts as the main process only when a running process has this pid and a name equal to
    // the package name, ignoring case. Any ":suffix" process fails the check.
    for (ActivityManager.RunningAppProcessInfo s : activityManager.getRunningAppProcesses()) {
      if (s.pid == pid && s.processName.equalsIgnoreCase(pkg)) {
        isMainProcess = true;
      }
    }
    return isMainProcess;
  }


  /**
   * 以指定登录类型进行认证登录
   *
   * @param loginType 登录方式类型
   * @param callback  登录结果回调
   */
  public void loginWithType(int loginType, ResultCallback callback) {
    try {
      // Any exception is logged and reported through ResultDispatcher as a login failure, not
      // through the callback given here. Before init succeeds, appContext is null and is passed on
      // as null.
      AuthManager.getInstance().loginWithType(appContext, loginType, 1, callback);
    } catch (Exception e) {
      Logger.error(e.getMessage());
      ResultDispatcher.getInstance().sendLoginFail("sdk异常");
    }
  }

  /**
   * 使用UI配置进行登录认证
   *
   * @param uiConfig   UI定制配置
   * @param callback   登录结果回调
   */
  public void login(UiConfig uiConfig, ResultCallback callback) {
    // A null SdkManager leaves the choice of manager to AuthManager.
    this.loginWithConfig(null, uiConfig, callback);
  }

  /**
   * 初始化SDK
   *
   * @param context   应用上下文
   * @param appId     AppId
   * @param appSecret AppSecret
   * @return true：初始化成功，false：初始化失败
   */
  public boolean init(Context context, String appId, String appSecret) {
    if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
      Logger.warn("初始化参数不能为空");
      return false;
    }

    //非主进程，直接返回
    if (!isMainProcess(context)) {
      return false;
    }

    //已经初始化
    if (appContext != null) {
      return false;
    }

    // appContext is set only after AuthManager.init succeeds, so a failed init can be called again.
    boolean result = AuthManager.getInstance().init(context, appId, appSecret);
    if (result) {
      appContext = context.getApplicationContext();
    }
    return result;
  }

  /**
   * 预加载SDK资源
   */
  public void preload() {
    // Called before init, this passes a null context.
    AuthManager.getInstance().preload(appContext);
  }

  /**
   * 使用指定的SDK管理器进行登录认证
   *
   * @param sdkManager 运营商管理器实例
   * @param uiConfig   UI定制配置
   * @param callback   登录结果回调
   */
  public void loginWithConfig(SdkManager sdkManager, UiConfig uiConfig, ResultCallback callback) {
    try {
      AuthManager.getInstance().loginWithConfig(appContext, sdkManager, uiConfig, callback);
    } catch (Exception e) {
      Logger.error(e.getMessage());
      ResultDispatcher.getInstance().sendLoginFail("sdk异常");
    }
  }
}
