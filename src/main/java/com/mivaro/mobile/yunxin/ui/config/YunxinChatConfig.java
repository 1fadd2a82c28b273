/*
 * Keeps process-wide chat settings in one object stored in the inherited instance field:
 * getInstance reuses it or builds it. The first construction reads the app's manifest meta-data to
 * pick the service environment and the log switch, then starts AddressManager. Every getInstance
 * call also passes the config to pointAtBackend, repeat calls included. The object further holds
 * the logged-in user info, a user service and two display flags. getUserId and getUserIdByActivity
 * resolve a customer number from the stored user info first and from a user service second.
 */
package com.mivaro.mobile.yunxin.ui.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.network.socket.core.AddressManager;
import com.mivaro.service.ebuy.service.user.UserService;

public final class YunxinChatConfig extends YunxinEnvConfig {
    private static final String TAG = "YunxinChatConfig";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long yxTimeStep;
    private YXUserInfo userInfo;
    private boolean isNeedSubscription = true;// 默认订阅云信消息
    private UserService userService;

    /**
     * showPopMessage and mShowLogin both start true and change only through their setters.
     */
    private boolean showPopMessage=true;
    /**
     * 构造方法初始化
     */
    private YunxinChatConfig(Context context) {
        // Only the first construction claims the shared slot and runs initEnvironment; a later
        // construction leaves instance and the environment as they were.
        if (null == instance) {
            instance = this;
            initEnvironment(context);
        }
    }

    /**
     * 单例模式初始化
     *
     * @param context 上下文
     */
    public static YunxinChatConfig getInstance(Context context) {
        // A loaded patch may return its own config here, skipping both the lookup and
        // pointAtBackend.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23462, new Class[]{Context.class}, YunxinChatConfig.class);
        if (result.isSupported) {
            return (YunxinChatConfig) result.result;
        }
        // The cast relies on the inherited instance having been set by this class's constructor.
        YunxinChatConfig config = null != instance ? (YunxinChatConfig) instance : new YunxinChatConfig(context);
        // Runs on every call, not only when the instance is first built.
        pointAtBackend(config);
        return config;
    }

    private boolean mShowLogin = true;//是否单独登录

    /**
     * 初始化配置的一些内容
     *
     * @param context 上下文
     */
    public void initEnvironment(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23463, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String envService = null;
        String envClient = null;
        ApplicationInfo appInfo = null;
        // A missing package is only logged; appInfo and both env strings then stay null, which
        // leads to PRD and logging off below.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, "fun#networkCacheDirectory :" + e);
        }
        if (null != appInfo && null != appInfo.metaData) {
            envService = appInfo.metaData.getString("ENV_SERVICE");
            envClient = appInfo.metaData.getString("ENV_CLIENT");
        }
        SuningLog.d("env init", " envService == " + envService);
        SuningLog.d("env init", " envClient == " + envClient);
        // Matching ignores case, so "PRE" and "pre" both select PRE; a missing or unknown value,
        // such as "uat", falls through to PRD.
        if ("prd".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRD);
        } else if ("pre".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRE);
        } else if ("sit".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.SIT);
        } else if ("prexg".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PREXG);
        } else {
            setServiceEnv(Env.PRD);
        }

        // Only "debug", in any letter case, turns logging on; "release", a missing value or
        // anything else turns it off.
        if ("release".equalsIgnoreCase(envClient)) {
            // 其他工程发release包
            SuningLog.logEnabled = false;
        } else if ("debug".equalsIgnoreCase(envClient)) {
            // 其他工程发debug包
            SuningLog.logEnabled = true;
        } else {
            // 其他工程发release包
            SuningLog.logEnabled = false;
        }
        //初始化服务器IP地址
        AddressManager.init();
    }

    public boolean isShowPopMessage() {
        return showPopMessage;
    }

    public void setShowPopMessage(boolean showPopMessage) {
        this.showPopMessage = showPopMessage;
    }

    public boolean isShowLogin() {
        return mShowLogin;
    }

    public void setShowLogin(boolean showLogin) {
        this.mShowLogin = showLogin;
    }

    public YXUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isNeedSubscription() {
        return isNeedSubscription;
    }

    public void setNeedSubscription(boolean isNeedSubscription) {
        this.isNeedSubscription = isNeedSubscription;
    }

    public void setUserInfo(YXUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Starts at "-1", so a null context returns "-1" at once even when a user service is given;
     * with a context it takes custNum from the shared instance's user info, or "" when none is
     * set.
     */
    public String getUserId(Context context, UserService mUserService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mUserService}, this, changeQuickRedirect, false, 23464, new Class[]{Context.class, UserService.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = "-1";
        if (null != context) {
            // Goes through getInstance rather than this, so it reads the shared instance and also
            // triggers pointAtBackend.
            YXUserInfo userInfo = getInstance(context).getUserInfo();
            userId = null == userInfo ? "" : userInfo.custNum;
        }
        // Falls back to the service only when the stored number is empty; e.g. no user info gives
        // "" and then the service's custNum, while a null custNum with no service returns null.
        if (!TextUtils.isEmpty(userId) || mUserService == null) {
            return userId;
        }
        return mUserService.getCustNum();
    }

    /**
     * Same resolution as getUserId, but the fallback service comes from the activity; a null
     * activity or one without a user service returns the stored value as it is.
     */
    public String getUserIdByActivity(Context context, SuningBaseActivity mUserService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mUserService}, this, changeQuickRedirect, false, 23465, new Class[]{Context.class, SuningBaseActivity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = "-1";
        if (null != context) {
            YXUserInfo userInfo = getInstance(context).getUserInfo();
            userId = null == userInfo ? "" : userInfo.custNum;
        }
        if (!TextUtils.isEmpty(userId) || mUserService == null || mUserService.getUserService() == null) {
            return userId;
        }
        return mUserService.getUserService().getCustNum();
    }

    /**
     * Does nothing until setUserInfo has stored a user, so a nickname set earlier is not kept for
     * later.
     */
    public void setYXUserNickName(String yxNickName) {
        if (null != this.userInfo) {
            this.userInfo.yxNickName = yxNickName;
        }
    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }
}
