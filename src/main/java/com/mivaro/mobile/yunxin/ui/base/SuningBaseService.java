/*
 * Base Android Service that gives subclasses the application's user, location and device services
 * and a user-info lookup that reports to a RobotUserCallback. fetchUserInfo tries four sources in
 * order: the user service's in-memory UserInfo, the YXUserInfo cached in YunxinChatConfig (only if
 * effective and not local), a network query when logged in and online, and finally the record
 * stored locally under the customer number. A UserInfo found on any path is copied into a new
 * YXUserInfo and written to YunxinChatConfig before the callback is called, so that config acts as
 * the shared cache across calls. When nothing is found, the callback gets canHandle() instead of
 * onUserInfo().
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 项目中Service的基类
 */

public class SuningBaseService extends Service {
    /**
     * Robust hot-patch hook; a patch registered here for a method's number replaces that method's
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The service itself, used as the Context for config, database and network checks and as the
     * source of the Application.
     */
    protected Service selfService = this;

    /**
     * Returns false when the application has no user service, not only when the user is logged
     * out.
     */
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23025, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23025, new Class[0], Boolean.TYPE)).booleanValue();
        }
        UserService userService = getUserService();
        if (userService != null && userService.isLogin()) {
            return true;
        }
        return false;
    }

    /**
     * With a null callback nothing is fetched or cached; the method only logs and returns.
     */
    public void fetchUserInfo(final RobotUserCallback userCallback) {
        if (PatchProxy.isSupport(new Object[]{userCallback}, this, changeQuickRedirect, false, 23026, new Class[]{RobotUserCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userCallback}, this, changeQuickRedirect, false, 23026, new Class[]{RobotUserCallback.class}, Void.TYPE);
            return;
        }
        SuningLog.i("SuningBaseService", "_fun#getUserInfo");
        if (userCallback == null) {
            SuningLog.w("SuningBaseService", "_fun#getUserInfo : listener is empty");
            return;
        }
        final UserService userService = getUserService();
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                // In-memory info can lack the customer number, so the user service's stored value
                // is filled in before copying, and the YXUserInfo carries it.
                if (TextUtils.isEmpty(userInfo.custNum)) {
                    SuningLog.i("SuningBaseService", "_fun#queryUserInfo : get preferences cust num");
                    userInfo.custNum = userService.getCustNum();
                }
                YXUserInfo yxUserInfo = new YXUserInfo();
                yxUserInfo.copyFromYGUserInfo(userInfo);
                // Cached before the callback runs, so code reached from onUserInfo already sees
                // the new value in YunxinChatConfig.
                YunxinChatConfig.getInstance(selfService).setUserInfo(yxUserInfo);
                userCallback.onUserInfo(yxUserInfo);
                return;
            }
        }
        // Checked before the fallbacks below, so the callback gets exactly one result.
        // Local entries and entries that are not effective are skipped.
        if (YunxinChatConfig.getInstance(selfService).getUserInfo() != null && YunxinChatConfig.getInstance(selfService).getUserInfo().isEffective() && !YunxinChatConfig.getInstance(selfService).getUserInfo().isLocal) {
            userCallback.onUserInfo(YunxinChatConfig.getInstance(selfService).getUserInfo());
            return;
        }
        if (userService != null) {
            // Logged out or offline falls back to the local record. That lookup also requires
            // login, so a logged-out user always ends in canHandle(); a logged-in user who is
            // offline gets the stored record for the customer number, or canHandle() if none is
            // returned.
            if (userService.isLogin() && NetworkUtils3.isNetworkAvailable(selfService)) {
                requestUserInfo(userService, userCallback);
            } else {
                SuningLog.w("SuningBaseService", "_fun#getUserInfo : get user info failed with unLogin");
                notifyUserInfo(userCallback, getLocalUserInfo());
            }
        } else {
            SuningLog.w("SuningBaseService", "_fun#getUserInfo : user service is null");
            // The local fallback also needs the user service, so with none this path goes straight
            // to canHandle().
            userCallback.canHandle();
        }
    }

    /**
     * Asynchronous: the callback is reached later from UserService's success or failure handler,
     * not before this method returns.
     */
    private void requestUserInfo(final UserService userService, final RobotUserCallback userCallback) {
        if (PatchProxy.isSupport(new Object[]{userService, userCallback}, this, changeQuickRedirect, false, 23027, new Class[]{UserService.class, RobotUserCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userService, userCallback}, this, changeQuickRedirect, false, 23027, new Class[]{UserService.class, RobotUserCallback.class}, Void.TYPE);
        } else {
            userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, 23035, new Class[]{UserInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, 23035, new Class[]{UserInfo.class}, Void.TYPE);
                        return;
                    }
                    SuningLog.i("SuningBaseService", "_fun#queryUserInfo : success,user info = "
                            + userInfo);
                    // A successful query that returns null info is handled the same way as a
                    // failure, using the local record.
                    if (userInfo != null) {
                        if (TextUtils.isEmpty(userInfo.custNum)) {
                            SuningLog.i("SuningBaseService", "_fun#queryUserInfo : get preferences cust num");
                            userInfo.custNum = userService.getCustNum();
                        }

                        YXUserInfo yxUserInfo = new YXUserInfo();
                        yxUserInfo.copyFromYGUserInfo(userInfo);
                        YunxinChatConfig.getInstance(selfService).setUserInfo(yxUserInfo);
                        userCallback.onUserInfo(yxUserInfo);
                    } else {
                        notifyUserInfo(userCallback, getLocalUserInfo());
                    }
                }

                @Override
                public void onQueryFail(int failCount, String failDesc) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(failCount), failDesc}, this, changeQuickRedirect, false, 23036, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(failCount), failDesc}, this, changeQuickRedirect, false, 23036, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    SuningLog.w("SuningBaseService", "_fun#queryUserInfo : failed");
                    // failCount and failDesc are not used; every failure goes to the local record.
                    notifyUserInfo(userCallback, getLocalUserInfo());
                }
            });
        }
    }

    /**
     * A non-null user is cached even when the callback is null; a null user leaves the cache
     * untouched and yields canHandle().
     */
    private void notifyUserInfo(RobotUserCallback userCallback, YXUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{userCallback, user}, this, changeQuickRedirect, false, 23028, new Class[]{RobotUserCallback.class, YXUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userCallback, user}, this, changeQuickRedirect, false, 23028, new Class[]{RobotUserCallback.class, YXUserInfo.class}, Void.TYPE);
            return;
        }
        if (user != null) {
            YunxinChatConfig.getInstance(selfService).setUserInfo(user);
        }
        if (userCallback != null) {
            if (user != null) {
                userCallback.onUserInfo(user);
            } else {
                userCallback.canHandle();
            }
        }
    }

    /**
     * Needs a user service, a non-empty customer number and a logged-in user; if any is missing it
     * returns null without reading the database.
     */
    private YXUserInfo getLocalUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23029, new Class[0], YXUserInfo.class)) {
            return (YXUserInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23029, new Class[0], YXUserInfo.class);
        }
        SuningLog.w("SuningBaseService", "_fun#getUserInfoFromLocalByCustNum");
        if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum()) && isLogin()) {
            // Each getUserService() call reads from the Application again; the customer number is
            // looked up a second time here for the query.
            return ConversationDao.queryUserInfoByCustNum(selfService, getUserService().getCustNum());
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells Android that clients cannot bind, so subclasses keep this behaviour
        // unless they override onBind.
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 23030, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 23030, new Class[]{Intent.class}, IBinder.class);
        }
        if (SuningLog.logEnabled)
            SuningLog.d("SuningDLBaseService", "SuningDLBaseService onBind");
        return null;
    }

    public SNApplication getSNApplication() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23031, new Class[0], SNApplication.class)) {
            return (SNApplication) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23031, new Class[0], SNApplication.class);
        }
        // Throws ClassCastException if the process's Application is not an SNApplication; the
        // three getters below make the same cast.
        return (SNApplication) selfService.getApplication();
    }

    public UserService getUserService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23032, new Class[0], UserService.class)) {
            return (UserService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23032, new Class[0], UserService.class);
        }
        // Read fresh on every call and may return null, which fetchUserInfo and getLocalUserInfo
        // both check for.
        return ((SNApplication) selfService.getApplication()).getUserService();
    }

    public LocationService getLocationService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23033, new Class[0], LocationService.class)) {
            return (LocationService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23033, new Class[0], LocationService.class);
        }
        return ((SNApplication) selfService.getApplication()).getLocationService();
    }

    public DeviceInfoService getDeviceInfoService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23034, new Class[0], DeviceInfoService.class)) {
            return (DeviceInfoService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23034, new Class[0], DeviceInfoService.class);
        }
        return ((SNApplication) selfService.getApplication()).getDeviceInfoService();
    }
}
