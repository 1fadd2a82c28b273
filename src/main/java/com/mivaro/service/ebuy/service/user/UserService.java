/*
 * Keeps the app's signed-in user session: it starts password, phone, union and auto logins,
 * logout, and queries for user info, auth token, receivers and new-user status, and gets each task
 * result back through onResult, which routes on the task id. Overlapping requests share a callback
 * list. The first caller starts the task, later callers join while the list is non-empty, and the
 * result handler calls every waiting callback and then empties the list. Accounts and receivers
 * are stored in preferences as PBECoder-encoded text with a fixed prefix, and receiver keys start
 * with the customer number. Login cookies are saved from the cookie jar and put back on the next
 * start. onApplicationCreate has to run first, because it sets the context and location service
 * that most methods use.
 */
package com.mivaro.service.ebuy.service.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.database.OrmSQLiteOpenHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.UserStateHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.model.YZMCheckNewUserBean;
import com.mivaro.service.ebuy.service.user.task.AutoLoginTask;
import com.mivaro.service.ebuy.service.user.task.CorrectReceiverTask;
import com.mivaro.service.ebuy.service.user.task.LoginTask;
import com.mivaro.service.ebuy.service.user.task.LogoutNewTask;
import com.mivaro.service.ebuy.service.user.task.LogoutTask;
import com.mivaro.service.ebuy.service.user.task.PhoneLoginTask;
import com.mivaro.service.ebuy.service.user.task.QueryAuthTokenTask;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverList2Task;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverListTask;
import com.mivaro.service.ebuy.service.user.task.QuerySnShopMemberInfoTask;
import com.mivaro.service.ebuy.service.user.task.QueryUserInfoTask;
import com.mivaro.service.ebuy.service.user.task.UnionLoginTask;
import com.mivaro.service.ebuy.service.user.task.YZMCheckNewUserTask;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/*
 * USAGE:
 *
 * 1 login            : begin login task.
 * 2 afterLogin       : setup status & execute customer task, only success for now.
 * 3 logout           : executed by user, login check before.
 * 4 queryReceiverList: query or refresh receiver list.
 * 5 queryUserInfo    : query or refresh user info.
 *
 */

public class UserService implements SuningNetTask.OnResultListener, SuningService {
    /**
     * Old preference key that held the last account as plain text; the constructor moves any value
     * found here into the encoded "lastLogonAccount" entry and blanks this key.
     */
    private static final String LOGIN_B_LAST_LOGIN = "LOGIN_B_LAST_LOGIN";

    /**
     * Old plain-text receiver keys, read only by the constructor, which moves their values to the
     * encoded keys below and blanks them.
     */
    private static final String KEY_DEFAULT_RECEIVER = "default_receiver";
    private static final String KEY_SELECTED_RECEIVER = "selected_receiver";
    /**
     * Current receiver keys; getReceiverSPKey puts the logged-in customer number in front of them,
     * so each customer has its own stored default and selected receiver.
     */
    private static final String KEY_DEFAULT_NEW_RECEIVER = "default_new_receiver";
    private static final String KEY_SELECTED_NEW_RECEIVER = "selected_new_receiver";

    /**
     * Values put under "loginFailType" in the Bundle given to LoginCallback on failure;
     * dealLoginFail maps server error codes to 1001–1009 and 1013–1014, and network and unknown
     * failures use 1010 and 1007.
     */
    public static final int LOGIN_FAIL_NEED_VERIFICODE = 1001;
    public static final int LOGIN_FAIL_NOT_ONLINE_MEMBER = 1002;
    public static final int LOGIN_FAIL_HIGH_RISK = 1003;
    public static final int LOGIN_FAIL_LOGON_PROTECT = 1004;
    public static final int LOGIN_FAIL_MALICIOURSS_REGISTER = 1005;
    public static final int LOGIN_FAIL_LOCKED_BY_SELF = 1006;
    public static final int LOGIN_FAIL_OTHER_ERROR = 1007;
    public static final int LOGIN_FAIL_IS_GRAPED = 1008;
    public static final int LOGIN_FAIL_BAD_PASSWORD = 1009;// 密码错误
    /**
     * Also compared with BasicNetResult.getDataType(): a failed result whose data type equals this
     * value is reported as a network failure, with its error code added to the bundle.
     */
    public static final int LOGIN_FAIL_BAD_NETWORK = 1010;// 网络异常
    public static final int LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR = 1011;// 手机验证码快捷登录失败
    public static final int LOGIN_FAIL_UNION_LOGIN_ERROR = 1012;// 第三方联合登录失败
    public static final int LOGIN_FAIL_HK_LOGIN_ERROR = 1013;// 港澳登录失败，港澳账号不可用
    public static final int LOGIN_FAIL_IAR_CODE_ERROR = 1014;// 通行码验证失败

    /**
     * Nearly every method first passes its arguments and a numeric id to PatchProxy.proxy together
     * with this field; when the returned result reports isSupported, the method returns that
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Deprecated
    public int unreadMsgNum = 0;
    private Context mContext;
    private LocationService mLocationService;
    /**
     * Set only after a real login or auto-login succeeds; cleared by logout, by a failed
     * auto-login and by setLoginState(false).
     */
    private boolean isLogined = false;
    /**
     * Set when an ids_r_me cookie is already in the jar or has been restored from storage;
     * isLogin() counts this as logged in even before the server confirms.
     */
    public boolean isIdRmeSetted = false;// id_rm_me的cookie是否被设置
    /**
     * Cached user info; queryUserInfo returns it without a network call unless reset is true, and
     * a failed refresh sets it back to null.
     */
    private UserInfo userInfo;
    @Deprecated
    private List<SNReceiver> receiverList;
    /**
     * Receiver list from queryReceiverList2 with null and illegal entries removed; any refresh or
     * logout nulls it first, so the next query reloads it.
     */
    private List<SNReceiver> receiverList2;

    /**
     * Name given to the latest password login; the login overloads overwrite it before starting
     * their task.
     */
    private String loginAccount;

    // 默认及选中的收货地址
    private SNReceiver mDefaultReceiver;
    /**
     * mDefaultReceiver and mSelectedReceiver are in-memory copies of the per-customer receivers
     * stored in preferences; afterLogin reloads both, and updateReceiver and clearSelectReceiver
     * keep the stored copy in step.
     */
    private SNReceiver mSelectedReceiver;

    /**
     * Ids set on each task so that onResult can route its result; every task started here that
     * reports to this class needs a distinct id from this set.
     */
    private static final int TASK_LOGIN = 1;
    private static final int TASK_LOGOUT = 2;
    private static final int TASK_QUERY_USER_INFO = 4;
    private static final int TASK_QUERY_RECEIVER_LIST = 5;
    private static final int TASK_AUTO_LOGIN = 6;
    private static final int TASK_QUERY_RECEIVER_LIST2 = 7;
    private static final int TASK_CORRECT_RECEIVER = 8;
    private static final int TASK_QUERY_AUTH_TOKEN = 9;
    private static final int TASK_CHECK_YZM_INFO = 10;

    /**
     * Running tasks are kept so a new login of the same kind can cancel the previous one; onResult
     * drops results of canceled tasks.
     */
    private LoginTask mLoginTask;
    private PhoneLoginTask mPhoneLoginTask;
    private UnionLoginTask mUnionLoginTask;
    private LogoutTask mLogoutTask;
    private QueryUserInfoTask mQueryUserInfoTask;
    private QueryAuthTokenTask mQueryAuthTokenTask;
    private QueryReceiverListTask mQueryReceiverListTask;
    private QueryReceiverList2Task mQueryReceiverList2Task;
    private YZMCheckNewUserTask yzmCheckNewUserTask;
    /**
     * Cached result of the new-user check; checkYzmNewUser answers from it until logout or a
     * failed check clears it.
     */
    private YZMCheckNewUserBean yzmCheckNewUserBean;

    /**
     * Optional listener told whether the user-info query that follows each login succeeded, along
     * with whether that login was automatic.
     */
    private IUserDataListener mIUserDataListener;

    /**
     * Registered with the location service in onApplicationCreate; any city change drops the
     * selected receiver.
     */
    private LocationService.CityWatcher mCityWatcher = new LocationService.CityWatcher() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCityChanged(SNAddress oldaddress, SNAddress newaddress) {
            if (PatchProxy.proxy(new Object[]{oldaddress, newaddress}, this, changeQuickRedirect, false, 31388, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.d("UserServie", "City Changed, clear Receiver.");
            // clearSelectReceiver also blanks the stored copy, so the next afterLogin does not
            // bring the old selection back.
            clearSelectReceiver();
        }
    };

    /**
     * One-shot switch: the first successful user-info result reports login statistics and then
     * clears it; setShouldStatistics turns it back on.
     */
    private boolean shouldStatistics = true;

    /**
     * Both schema hooks are empty, so this helper creates and upgrades no tables.
     */
    private OrmSQLiteOpenHelper mDBWatcher = new OrmSQLiteOpenHelper() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    };

    /**
     * Moves values from old plain preference keys to the encoded ones. Each old key is blanked
     * after its value is written again, so the move happens only once.
     */
    public UserService() {
        String preAccount = SuningSP.getInstance().getPreferencesVal("logonAccount", "");
        if (!TextUtils.isEmpty(preAccount)) {
            saveLogonAccount(preAccount);
            SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        }
        String preLastAccount = SuningSP.getInstance().getPreferencesVal(LOGIN_B_LAST_LOGIN, "");
        if (!TextUtils.isEmpty(preLastAccount)) {
            saveLastLogonAccount(preLastAccount);
            SuningSP.getInstance().putPreferencesVal(LOGIN_B_LAST_LOGIN, "");
        }
        String preRegisterAccount = SuningSP.getInstance().getPreferencesVal("register_account", "");
        if (!TextUtils.isEmpty(preRegisterAccount)) {
            saveRegisterAccount(preRegisterAccount);
            SuningSP.getInstance().putPreferencesVal("register_account", "");
        }

        // Receiver keys here start with getCustNum(), which does not check login state. For
        // example, customer "123" moves "123default_receiver" to "123default_new_receiver".
        String defaultReceiver = SuningSP.getInstance().getPreferencesVal(getCustNum() + KEY_DEFAULT_RECEIVER, "");
        if (!TextUtils.isEmpty(defaultReceiver)) {
            // 清除旧的sp存储
            SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_DEFAULT_RECEIVER, "");
            // 用新的key保存到新的数据
            try {
                // Stored text is the fixed prefix followed by the JSON; readers decrypt it and
                // drop the first 8 characters, so that prefix has to be exactly 8 characters long.
                String strBody = "YOUR_KEY" + defaultReceiver;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_DEFAULT_NEW_RECEIVER,
                        encodeStr);
            } catch (Exception e) {
                // The old key was already blanked above, so if encoding fails, neither key holds
                // the receiver.
                SuningLog.e("update defaultReceiver err " + e.toString());
            }
        }
        String selectedReceiver = SuningSP.getInstance().getPreferencesVal(getCustNum() + KEY_SELECTED_RECEIVER, "");
        if (!TextUtils.isEmpty(selectedReceiver)) {
            // 清除旧的sp存储
            SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_SELECTED_RECEIVER, "");
            try {
                String strBody = "YOUR_KEY" + selectedReceiver;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_SELECTED_NEW_RECEIVER,
                        encodeStr);
            } catch (Exception e) {
                SuningLog.e("update selectedReceiver err " + e.toString());
            }
        }
    }

    /**
     * An empty account blanks the stored value. Otherwise the prefix and the account are encoded
     * and stored; if encoding fails, the error is only logged and the previous value stays.
     */
    public void saveLogonAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 31320, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
        } else {
            try {
                String strBody = "YOUR_KEY" + account;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal("logonNewAccount",
                        encodeStr);
            } catch (Exception e) {
                SuningLog.e("saveLogonAccount err " + e.toString());
            }
        }
    }

    /**
     * Decrypts the stored text and drops the first 8 characters of prefix; an empty entry or any
     * decrypt or substring error gives "" instead of throwing.
     */
    public String getLogonAccount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31321, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            String encodeStr = SuningSP.getInstance().getPreferencesVal("logonNewAccount", "");
            if (!TextUtils.isEmpty(encodeStr)) {
                return PBECoder.decrypty("YOUR_KEY", encodeStr).substring(8);
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";

    }

    /**
     * Same scheme as saveLogonAccount, but under "lastLogonAccount", which is separate from the
     * current account and kept across logout.
     */
    public void saveLastLogonAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 31322, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SuningSP.getInstance().putPreferencesVal("lastLogonAccount", "");
        } else {
            try {
                String strBody = "YOUR_KEY" + account;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal("lastLogonAccount",
                        encodeStr);
            } catch (Exception e) {
                SuningLog.e("saveLogonAccount err " + e.toString());
            }
        }
    }

    /**
     * Reads "lastLogonAccount" the same way as getLogonAccount; returns "" when nothing is stored
     * or decoding fails.
     */
    public String getLastLogonAccount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31323, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            String encodeStr = SuningSP.getInstance().getPreferencesVal("lastLogonAccount", "");
            if (!TextUtils.isEmpty(encodeStr)) {
                return PBECoder.decrypty("YOUR_KEY", encodeStr).substring(8);
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";

    }

    /**
     * Blanks only the last-account entry; the current and register accounts are left as they are.
     */
    public void clearLastLogonAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("lastLogonAccount", "");
    }

    /**
     * Same encoding as saveLogonAccount, under "registerNewAccount".
     */
    public void saveRegisterAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 31325, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SuningSP.getInstance().putPreferencesVal("registerNewAccount", "");
        } else {
            try {
                String strBody = "YOUR_KEY" + account;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal("registerNewAccount",
                        encodeStr);
            } catch (Exception e) {
                SuningLog.e("saveLogonAccount err " + e.toString());
            }
        }
    }

    /**
     * Reads "registerNewAccount" the same way as getLogonAccount, with "" for an empty entry or
     * any error.
     */
    public String getRegisterAccount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31326, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            String encodeStr = SuningSP.getInstance().getPreferencesVal("registerNewAccount", "");
            if (!TextUtils.isEmpty(encodeStr)) {
                return PBECoder.decrypty("YOUR_KEY", encodeStr).substring(8);
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";

    }

    /**
     * Resolves the key with the current customer prefix, then decrypts, drops the 8-character
     * prefix and parses the receiver JSON. An empty entry or any failure returns null.
     */
    private SNReceiver getSPReceiver(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31327, new Class[]{String.class}, SNReceiver.class);
        if (patchResult.isSupported) {
            return (SNReceiver) patchResult.result;
        }
        String encodeStr = SuningSP.getInstance().getPreferencesVal(getReceiverSPKey(key), "");
        String strBody = null;
        if (!TextUtils.isEmpty(encodeStr)) {
            try {
                strBody = PBECoder.decrypty("YOUR_KEY", encodeStr);
                return SNReceiver.getSNReceiver(strBody.substring(8));
            } catch (Exception e) {
                SuningLog.e("get sp receiver err " + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * A null receiver, or one whose JSON is empty, blanks the stored entry; this is how
     * clearSelectReceiver removes a selection. An empty key writes nothing.
     */
    private void saveSPReceiver(SNReceiver receiver, String key) {
        if (PatchProxy.proxy(new Object[]{receiver, key}, this, changeQuickRedirect, false, 31328, new Class[]{SNReceiver.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }
        String dataStr = receiver == null ? "" : receiver.toJSONString();
        if (TextUtils.isEmpty(dataStr)) {
            SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(key), "");
        } else {
            try {
                String strBody = "YOUR_KEY" + dataStr;
                String encodeStr = PBECoder.encode("YOUR_KEY", strBody);
                SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(key), encodeStr);
            } catch (Exception e) {
                SuningLog.e("saveSPReceiver err " + e.toString());
            }
        }
    }

    /**
     * Puts getLoginCustNum() in front of the key. For example, customer "123" gives
     * "123selected_new_receiver"; when not logged in the prefix is "", so every logged-out read
     * and write shares one unprefixed key.
     */
    private String getReceiverSPKey(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31329, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return getLoginCustNum() + key;
    }

    /**
     * Must run before any login or cookie method: it sets mContext and mLocationService, which the
     * tasks, setRolloutLdcCookie and updateReceiver use.
     */
    @Override
    public void onApplicationCreate(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 31330, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = application.getApplication();
        mLocationService = application.getLocationService();
        // Stored cookies are put back right after this, so isLogin() can already be true through
        // isIdRmeSetted before any network call.
        mLocationService.addCityChangedListener(mCityWatcher);

        // 检查并设置登录cookie
        checkAndSetLoginCookie();
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {

    }

    @Override
    public void onApplicationExit(SNApplication application) {

    }

    /**
     * On success, data is null or carries "dfpTokenExpired". On failure it carries "loginFailType"
     * and, depending on the case, the error code, a snapshot id, verify flags or the number of
     * tries left.
     */
    public interface LoginCallback {
        void onLoginResult(boolean success, Bundle data);
    }

    /**
     * One list shared by password, phone and union logins, so a result from any of them reaches
     * every callback waiting at that moment.
     */
    private CopyOnWriteArrayList<LoginCallback> mLoginCallbacks = new CopyOnWriteArrayList<LoginCallback>();

    /**
     * Null callbacks are not stored, and a callback already in the list is not added twice, so it
     * is called at most once per result.
     */
    private void addLoginCallback(LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31331, new Class[]{LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mLoginCallbacks) {
                if (!mLoginCallbacks.contains(callback)) {
                    mLoginCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Calls each waiting callback once with the same outcome and then empties the list; with no
     * callbacks waiting, nothing happens.
     */
    private void setLoginCallback(boolean isSuccess, Bundle data) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 31332, new Class[]{Boolean.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mLoginCallbacks) {
            if (!mLoginCallbacks.isEmpty()) {
                for (LoginCallback callback : mLoginCallbacks) {
                    callback.onLoginResult(isSuccess, data);
                }
                mLoginCallbacks.clear();
            }
        }
    }

    /**
     * Success is true both after a real logout and when logout is asked for while not logged in.
     */
    public interface LogoutCallback {
        void onLogoutResult(boolean success);
    }

    /**
     * While this list is non-empty, a logout is in progress and new logout calls only join it.
     */
    private CopyOnWriteArrayList<LogoutCallback> mLogoutCallbacks = new CopyOnWriteArrayList<LogoutCallback>();

    private void addLogoutCallback(LogoutCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31333, new Class[]{LogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mLogoutCallbacks) {
                if (!mLogoutCallbacks.contains(callback)) {
                    mLogoutCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Refreshes the user-state helper every time, even when no callback is waiting, and then calls
     * each callback once and empties the list.
     */
    private void callbackLogoutResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31334, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mLogoutCallbacks) {
            UserStateHelper.refreshState(mContext);
            if (!mLogoutCallbacks.isEmpty()) {
                for (LogoutCallback callback : mLogoutCallbacks) {
                    callback.onLogoutResult(success);
                }
                mLogoutCallbacks.clear();
            }
        }
    }

    /**
     * onQueryFail receives 5015 when no login state is set; otherwise it gets the network result's
     * code and message.
     */
    public interface QueryUserInfoCallback {
        void onQuerySuccess(UserInfo userInfo);
        void onQueryFail(int errorCode, String errorMsg);
    }

    /**
     * A non-empty list means a user-info query is in progress, so queryUserInfo adds new callbacks
     * instead of starting a second task.
     */
    private CopyOnWriteArrayList<QueryUserInfoCallback> mQueryUserInfoCallbacks = new CopyOnWriteArrayList<QueryUserInfoCallback>();

    private void addQuerUserInfoCallback(QueryUserInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31335, new Class[]{QueryUserInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mQueryUserInfoCallbacks) {
                if (!mQueryUserInfoCallbacks.contains(callback)) {
                    mQueryUserInfoCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * onQuerySuccess only fires for a non-empty token; 5015 means not logged in and 5016 an empty
     * client id.
     */
    public interface QueryAuthTokenCallback {
        void onQuerySuccess(String authToken);
        void onQueryFail(int errorCode, String errorMsg);
    }

    /**
     * While non-empty, queryAuthToken joins the running request; the first request's clientId
     * decides the token that every joined caller gets.
     */
    private CopyOnWriteArrayList<QueryAuthTokenCallback> mQueryAuthTokenCallbacks = new CopyOnWriteArrayList<QueryAuthTokenCallback>();

    private void addQueryAuthTokenCallback(QueryAuthTokenCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31337, new Class[]{QueryAuthTokenCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mQueryAuthTokenCallbacks) {
                if (!mQueryAuthTokenCallbacks.contains(callback)) {
                    mQueryAuthTokenCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Used both for the deprecated list query and for queryReceiverList2; each has its own waiting
     * list.
     */
    public interface QueryReceiverListCallback {
        void onQuerySuccess(List<SNReceiver> receiverList);
        void onQueryFail(int errorCode, String errorMsg);
    }

    /**
     * Waiting list for the deprecated queryReceiverList; emptied by onQueryReceiverListResult.
     */
    @Deprecated
    private CopyOnWriteArrayList<QueryReceiverListCallback> mQueryReceiverListCallback = new CopyOnWriteArrayList<QueryReceiverListCallback>();
    /**
     * Waiting list for queryReceiverList2; emptied by onQueryReceiverList2Result after callbacks
     * run.
     */
    private CopyOnWriteArrayList<QueryReceiverListCallback> mQueryReceiverList2Callback = new CopyOnWriteArrayList<QueryReceiverListCallback>();

    @Deprecated
    private void addQueryReceiverListCallback(QueryReceiverListCallback callback) {
        if (callback != null) {
            synchronized (mQueryReceiverListCallback) {
                if (!mQueryReceiverListCallback.contains(callback)) {
                    mQueryReceiverListCallback.add(callback);
                }
            }
        }
    }

    private void addQueryReceiverList2Callback(QueryReceiverListCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31336, new Class[]{QueryReceiverListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mQueryReceiverList2Callback) {
                if (!mQueryReceiverList2Callback.contains(callback)) {
                    mQueryReceiverList2Callback.add(callback);
                }
            }
        }
    }


    /**
     * 验证码是否是新用户
     */
    public interface CheckYZMInfoCallback {
        /**
         * Receives true when the stored check result's data equals "1", false for any other value.
         */
        void onCheckSuccess(boolean bool);

        void onCheckFail(int errorCode, String errorMsg);
    }

    /**
     * Receives null when the receiver or its address is missing, or when the correction request
     * fails.
     */
    public interface QueryReceiverCallback {
        void onQueryResult(SNReceiver receiver);
    }

    // 查询验证码用户
    private CopyOnWriteArrayList<CheckYZMInfoCallback> mCheckYZMUserCallbacks = new CopyOnWriteArrayList<CheckYZMInfoCallback>();

    /**
     * Same rules as the other add methods: null is ignored and duplicates are not stored twice.
     */
    private void addCheckYZMUserCallback(CheckYZMInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31338, new Class[]{CheckYZMInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mCheckYZMUserCallbacks) {
                if (!mCheckYZMUserCallbacks.contains(callback)) {
                    mCheckYZMUserCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * A null task or one that is no longer running counts as not running, so callers can pass a
     * field that was never set.
     */
    private <T> boolean isTaskRunning(SuningNetTask<T> task) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 31339, new Class[]{SuningNetTask.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (task == null || !task.isRunning()) {
            return false;
        }
        return true;
    }

    /**
     * Single listener for the tasks that set this class as their listener: results of canceled
     * tasks are dropped, and the rest go to the handler chosen by task id.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31340, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check is what makes cancelling a previous login task enough: its late result never
        // reaches the callbacks of the new one.
        if (task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_LOGIN:
                onPassportLoginResult(result);
                break;
            case TASK_LOGOUT:
                onLogoutResult(result);
                break;
            case TASK_QUERY_USER_INFO:// 会员信息
                // The user-info task is also logged to the custom log collector, but only once a
                // context has been set.
                if (null != mContext) {
                    CustomLogManager.get(mContext).collect(task, "会员", "查询会员信息");
                }
                onQueryUserInfoResult(result);
                break;
            case TASK_QUERY_RECEIVER_LIST:
                onQueryReceiverListResult(result);
                break;
            case TASK_QUERY_RECEIVER_LIST2:
                onQueryReceiverList2Result(result);
                break;
            case TASK_AUTO_LOGIN:
                onAutoLoginResult(result);
                break;
            case TASK_CORRECT_RECEIVER:
                onCorrectReResult(task , result);
                break;
            case TASK_QUERY_AUTH_TOKEN:
                onQueryAuthTokenResult(result);
                break;
            case TASK_CHECK_YZM_INFO:
                onCheckYZMInfoResult(result);
                break;

            default:
                break;
        }
    }

    /*
     * 自动登录
     */
    public void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts an auto-login request only when an ids_r_me cookie is already in the jar or could
        // be restored; otherwise no task is started.
        if (checkAndSetLoginCookie()) {
            AutoLoginTask task = new AutoLoginTask(mContext);
            task.setId(TASK_AUTO_LOGIN);
            task.setOnResultListener(this);
            task.execute();
        }
        // Refreshes the user-state helper whether or not a request started; the channel overload
        // below does not do this.
        UserStateHelper.refreshState(mContext);
    }

    /**
     * Same as autoLogin() but passes the login channel to the task and skips the state refresh.
     */
    public void autoLogin(String loginChannel) {
        if (PatchProxy.proxy(new Object[]{loginChannel}, this, changeQuickRedirect, false, 31342, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkAndSetLoginCookie()) {
            AutoLoginTask task = new AutoLoginTask(mContext);
            task.setLoginChannel(loginChannel);
            task.setId(TASK_AUTO_LOGIN);
            task.setOnResultListener(this);
            task.execute();
        }
    }

    /**
     * Auto-login success runs afterLogin(true), which does not touch login callbacks or stored
     * cookies; failure posts an auto-login-fail event.
     */
    private void onAutoLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31343, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("onAutoLoginResult ......." + result.isSuccess());
        if (result.isSuccess()) {
            afterLogin(true);
        } else {
            // Only isLogined is cleared, so while isIdRmeSetted stays true, isLogin() still
            // returns true.
            isLogined = false;
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN_FAIL));
        }
    }

    /**
     * Cancels an unfinished login before starting the new one. Callbacks from the canceled attempt
     * stay in the shared list, so the new attempt's result reaches them too.
     */
    @Deprecated
    public synchronized void login(String username, String passWord, String iarCode, String deviceId, String varfcntCode, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, varfcntCode, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same flow as the other login overloads, with a login channel and slide-verify flag passed to
     * the task.
     */
    @Deprecated
    public synchronized void login(String username, String passWord, String iarCode, String deviceId, String varfcntCode, String loginChannel, String isUseSlideVerify, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, varfcntCode, loginChannel, isUseSlideVerify, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same flow, but the argument order differs and the task constructor is picked by the
     * slide-verify flag.
     */
    @Deprecated
    public synchronized void login(String username, String passWord, String iarCode, String deviceId, String varfcntCode, LoginCallback callback, String loginChannel, String isUseSlideVerify) {
        if (isTaskRunning(mLoginTask)) { // 如果有上一次未登陆完成的操作，取消
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        // Only the exact string "true" picks the slide-verify constructor; null or any other value
        // uses the one without it.
        if ("true".equals(isUseSlideVerify)) {
            mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, varfcntCode, mLocationService, loginChannel, isUseSlideVerify);
        } else {
            mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, varfcntCode, mLocationService, loginChannel);
        }
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Shortest form, without a verify code; same cancel and callback rules as the other overloads.
     */
    @Deprecated
    public synchronized void login(String username, String passWord, String iarCode, String deviceId, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same flow with a verify code and a login channel.
     */
    @Deprecated
    public synchronized void login(String username, String passWord, String iarCode, String deviceId, String varfcntCode, String loginChannel, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) { // 如果有上一次未登陆完成的操作，取消
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, passWord, iarCode, deviceId, varfcntCode, loginChannel, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /*
     * 使用外部构建的LoginTask登录
     */
    public synchronized void login(LoginTask mLoginTask, LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{mLoginTask, callback}, this, changeQuickRedirect, false, 31344, new Class[]{LoginTask.class, LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task returns at once without registering the callback, so that caller is never
        // notified.
        if (mLoginTask == null) {
            return;
        }

        // The parameter has the same name as the field, so this. selects the running task to
        // cancel, not the new one.
        if (isTaskRunning(this.mLoginTask)) { // 如果有上一次未登陆完成的操作，取消
            this.mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = mLoginTask.getLoginName();
        this.mLoginTask = mLoginTask;
        this.mLoginTask.setContext(mContext);
        // Context, location service, id and listener are set here on the given task, so whatever
        // the builder set for these is replaced.
        this.mLoginTask.setLocationService(mLocationService);
        this.mLoginTask.setId(TASK_LOGIN);
        this.mLoginTask.setOnResultListener(this);
        this.mLoginTask.execute();
    }

    /*
     * 手机登录
     */
    public synchronized void phoneLogin(String phoneNumber, LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, callback}, this, changeQuickRedirect, false, 31345, new Class[]{String.class, LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Phone login does not go through onResult. Its task reports through the listener below,
        // which finishes with afterLogin or setLoginCallback.
        if (isTaskRunning(mPhoneLoginTask)) { // 如果有上一次未登陆完成的操作，取消
            mPhoneLoginTask.cancel();
        }
        addLoginCallback(callback);
        mPhoneLoginTask = new PhoneLoginTask(mContext, phoneNumber);
        mPhoneLoginTask.setAutoPhoneLoginListener(new PhoneLoginTask.AutoPhoneLoginListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void autoPhoneLoginSucess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31392, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // afterLogin(false) saves cookies and calls the waiting login callbacks with
                // success.
                afterLogin(false);
            }

            @Override
            public void phoneLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31393, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = null;
                data = (JSONObject) result.getData();

                // A failure is reported only when the result has no data; if data is present, this
                // method calls no login callback.
                if (data == null) {
                    Bundle datas = new Bundle();
                    datas.putInt("loginFailType", LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR);
                    setLoginCallback(false, datas);
                }
            }

            @Override
            public void autoPhoneLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31394, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = null;
                data = (JSONObject) result.getData();

                if (data == null) {
                    Bundle datas = new Bundle();
                    // Network failures carry type 1010 and the error code as text; every other
                    // failure without data is reported as 1007.
                    if (result.getDataType() == LOGIN_FAIL_BAD_NETWORK) {
                        datas.putInt("loginFailType",
                                LOGIN_FAIL_BAD_NETWORK);
                        datas.putString("loginFailErrorcode",
                                String.valueOf(result.getErrorCode()));
                    } else {
                        datas.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                    }
                    setLoginCallback(false, datas);
                } else {
                    // Data from the server is turned into a fail type by dealLoginFail, which also
                    // calls the callbacks.
                    dealLoginFail(data);
                }
            }
        });
        mPhoneLoginTask.execute();
    }

    /*
     * 第三方联合登录，已经废弃
     */
    @Deprecated
    public synchronized void unionLogin(String unionId, String unionToken, LoginCallback callback) {
        // Marked deprecated; follows the same cancel, shared-callback and listener pattern as
        // phoneLogin.
        if (isTaskRunning(mUnionLoginTask)) { // 如果有上一次未登陆完成的操作，取消
            mUnionLoginTask.cancel();
        }
        addLoginCallback(callback);
        mUnionLoginTask = new UnionLoginTask(unionId, unionToken);
        mUnionLoginTask.setContext(mContext);
        mUnionLoginTask.setAutoUnionLoginListener(new UnionLoginTask.AutoUnionLoginListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void autoUnionLoginSucess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31395, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Success goes through the same afterLogin(false) path as phone login.
                afterLogin(false);
            }

            @Override
            public void unionLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31396, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = null;
                data = (JSONObject) result.getData();

                // As in phoneLogin, only a failure without data calls the callbacks, here with
                // type 1012.
                if (data == null) {
                    Bundle datas = new Bundle();
                    datas.putInt("loginFailType", LOGIN_FAIL_UNION_LOGIN_ERROR);
                    setLoginCallback(false, datas);
                }
            }

            @Override
            public void autoUnionLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31397, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = null;
                data = (JSONObject) result.getData();

                // Same split as the phone listener: type 1010 with the error code for network
                // failures, 1007 for other failures without data, and dealLoginFail when data is
                // present.
                if (data == null) {
                    Bundle datas = new Bundle();
                    if (result.getDataType() == LOGIN_FAIL_BAD_NETWORK) {
                        datas.putInt("loginFailType",
                                LOGIN_FAIL_BAD_NETWORK);
                        datas.putString("loginFailErrorcode",
                                String.valueOf(result.getErrorCode()));
                    } else {
                        datas.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                    }
                    setLoginCallback(false, datas);
                } else {
                    dealLoginFail(data);
                }
            }
        });
        mUnionLoginTask.execute();
    }


    /*
     * 通行证登录
     */
    public void onPassportLoginResult(SuningNetResult result) {
        // On success the result data is cast to a boolean and passed on as dfpTokenExpired; on
        // failure the data, if any, is the server's JSON error body.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31346, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            afterLogin(false, (boolean) result.getData());
        } else {
            JSONObject data = null;
            data = (JSONObject) result.getData();
            // Without a body the failure is 1010 when the result's data type says network,
            // otherwise 1007, and the callbacks are called directly.
            if (data == null) {
                Bundle datas = new Bundle();
                if (result.getDataType() == LOGIN_FAIL_BAD_NETWORK) {
                    datas.putInt("loginFailType",
                            LOGIN_FAIL_BAD_NETWORK);
                    datas.putString("loginFailErrorcode",
                            String.valueOf(result.getErrorCode()));
                } else {
                    datas.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                }
                setLoginCallback(false, datas);
            } else {
                dealLoginFail(data);
            }
        }
    }

    /**
     * Maps the server's errorCode, compared without regard to case, to a loginFailType and the
     * matching extra fields, then calls every waiting login callback with failure.
     */
    public void dealLoginFail(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31347, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String snapshot;
        Bundle datas = new Bundle();
        // optString returns "" for a missing key, so a body with no errorCode ends in the last
        // branch as type 1007 with an empty code.
        String errorcode = data.optString("errorCode");
        snapshot = data.optString("snapshotId");

        if ("needVerifyCode".equalsIgnoreCase(errorcode)) {// 需要验证码
            // If the error code asks for a verify code but the body has no needVerifyCode key, the
            // bundle stays empty and callbacks get a failure without a loginFailType.
            if (data.has("needVerifyCode")) {
                boolean needVerify = data.optBoolean("needVerifyCode");
                boolean isUseSliderVerify = data.optBoolean("isUseSlideVerifycode");
                //是否使用iar验证码
                boolean ieICP = data.optBoolean("isIarVerifyCode");
                datas.putInt("loginFailType", LOGIN_FAIL_NEED_VERIFICODE);
                datas.putString("loginFailErrorcode", errorcode);
                datas.putBoolean("loginFailNeedVerify", needVerify);
                datas.putBoolean("loginFailSliderVerify", isUseSliderVerify);
                datas.putBoolean("loginFailIarVerify", ieICP);
            }

        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorcode)
                || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorcode)
                || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorcode)) {
            datas.putInt("loginFailType", LOGIN_FAIL_NOT_ONLINE_MEMBER);
            datas.putString("loginFailErrorcode", errorcode);
        } else if ("highRiskAccount".equalsIgnoreCase(errorcode)
                || "suspectedHighRiskAccount".equalsIgnoreCase(errorcode)) {
            datas.putInt("loginFailType", LOGIN_FAIL_HIGH_RISK);
            datas.putString("loginFailErrorcode", errorcode);
            datas.putString("loginFailSnapshotId", snapshot);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorcode)) {
            datas.putInt("loginFailType", LOGIN_FAIL_LOGON_PROTECT);
            datas.putString("loginFailErrorcode", errorcode);
            datas.putString("loginFailSnapshotId", snapshot);
        } else if ("maliciousRegister".equalsIgnoreCase(errorcode)) {
            datas.putInt("loginFailType", LOGIN_FAIL_MALICIOURSS_REGISTER);
            datas.putString("loginFailErrorcode", errorcode);
            datas.putString("loginFailSnapshotId", snapshot);
        } else if ("lockedBySelf".equalsIgnoreCase(errorcode)) {
            datas.putInt("loginFailType", LOGIN_FAIL_LOCKED_BY_SELF);
            datas.putString("loginFailErrorcode", errorcode);
            datas.putString("loginFailSnapshotId", snapshot);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorcode)) {
            // 港澳台登录失败提示
            datas.putInt("loginFailType", LOGIN_FAIL_HK_LOGIN_ERROR);
            datas.putString("loginFailErrorcode", errorcode);
        } else if ("badIARVerifyCode".equalsIgnoreCase(errorcode)) {
            // 通行码验证失败
            datas.putInt("loginFailType", LOGIN_FAIL_IAR_CODE_ERROR);
            datas.putString("loginFailErrorcode", errorcode);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorcode)
                || "badPassword.msg1".equalsIgnoreCase(errorcode)) {
            // 密码错误
            if (data.optBoolean("isGraped")) {
                datas.putInt("loginFailType", LOGIN_FAIL_IS_GRAPED);
                datas.putString("loginFailErrorcode", errorcode);

            } else {
                // optInt gives 0 when the key is missing. For example, "badPassword.msg1" with
                // remainTimes 2 and isGraped false gives loginFailType 1009 and
                // loginFailRemainTimes 2.
                int remainTimes = data.optInt("remainTimes");// 剩余尝试次数
                datas.putInt("loginFailType", LOGIN_FAIL_BAD_PASSWORD);
                datas.putString("loginFailErrorcode", errorcode);
                datas.putInt("loginFailRemainTimes", remainTimes);
            }
        } else {
            datas.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
            datas.putString("loginFailErrorcode", errorcode);
        }
        // Every branch ends here, so each waiting login callback gets exactly one failure call.
        setLoginCallback(false, datas);
    }

    /*
     * 登录成功，更新数据2
     */
    public void afterLogin(boolean isAutoLogin, boolean dfpTokenExpired) {
        // Used by password login. Unlike afterLogin(boolean), it reads the cookies from the
        // network caller, passes dfpTokenExpired to the callbacks and skips the new-user check.
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoLogin ? (byte) 1 : (byte) 0), new Byte(dfpTokenExpired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31348, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must be set before queryUserInfo and getSPReceiver below: both depend on isLogin(), and
        // without it the user query fails with 5015 and the receiver keys lose their customer
        // prefix.
        isLogined = true;

        /*
         * 获取cookie
         */
        SuningCaller.getInstance().getCookies();

        // Only a manual login saves cookies and calls login callbacks; auto-login has no waiting
        // callbacks and its cookies are already stored.
        if (!isAutoLogin) {
            saveLoginCookie();
            Bundle data = new Bundle();
            // The flag comes from the login result data; callbacks read it under
            // "dfpTokenExpired".
            data.putBoolean("dfpTokenExpired", dfpTokenExpired);
            setLoginCallback(true, data);
        }

        // query user after login
        queryUserInfo(false, new QueryUserInfoCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 31398, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reset is false, so cached user info is returned if present and the listener
                // hears success at once.
                if (mIUserDataListener != null) {
                    mIUserDataListener.success(isAutoLogin);
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 31399, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mIUserDataListener != null) {
                    mIUserDataListener.faile(isAutoLogin, errorCode, errorMsg);
                }
            }
        });
        //post event
        if (isAutoLogin) {
            // Auto-login and manual login post different event types, so listeners can tell them
            // apart.
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }

        //根据最新数据修改配送地址信息
        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);

        // Receivers are reloaded under the now logged-in customer's prefix. updateReceiver then
        // refreshes the receiver list and matches the stored selection against it; a null
        // selection means only the refresh happens.
        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);
        updateReceiver(mSelectedReceiver == null ? null : mSelectedReceiver.getAddressNo());
    }

    /**
     * Used by auto, phone and union logins. Compared with the two-argument form it calls login
     * callbacks with null data, does not read cookies from the network caller first, and also runs
     * the new-user check.
     */
    public void afterLogin(boolean isAutoLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31349, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isLogined = true;

        if (!isAutoLogin) {
            saveLoginCookie();
            setLoginCallback(true, null);
        }

        // query user after login
        queryUserInfo(false, new QueryUserInfoCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 31400, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mIUserDataListener != null) {
                    mIUserDataListener.success(isAutoLogin);
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 31401, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mIUserDataListener != null) {
                    mIUserDataListener.faile(isAutoLogin, errorCode, errorMsg);
                }
            }
        });

        // 查询验证码新用户
        checkYzmNewUser(new CheckYZMInfoCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckSuccess(boolean isCheck) {
                if (PatchProxy.proxy(new Object[]{new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31402, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The check result is only logged here; checkYzmNewUser also caches it, so later
                // calls are answered without a request.
                SuningLog.d("isnew user " + isCheck);
            }

            @Override
            public void onCheckFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 31403, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d("isnew user onCheckFail");
            }
        });

        //post event
        if (isAutoLogin) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }

        //根据最新数据修改配送地址信息
        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);

        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);
        String selectedNo = null;
        if (mSelectedReceiver != null) {
            selectedNo = mSelectedReceiver.getAddressNo();
        }
        // Same receiver reload as the two-argument form: the stored selection's address number, or
        // null, decides what the refreshed list is matched against.
        updateReceiver(selectedNo);
    }

    /**
     * Starts a member-info task for the logged-in customer, except for one specific application
     * package, and only when a customer number is known.
     */
    private void queryXdUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**查询云店会员信息*/
        if ("com.mivaro.mobile.msd".equals(mContext.getPackageName())) {
            return;
        }
        if (!TextUtils.isEmpty(getLoginCustNum())) {
            new QuerySnShopMemberInfoTask(getLoginCustNum(), mContext).execute();
        }
    }

    /**
     * Reads the login-related cookies from the cookie jar and stores them through CookieKeeper.
     * Nothing is stored when ids_r_me is empty, so a login that did not set it leaves the earlier
     * stored cookies alone.
     */
    private void saveLoginCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String idRmMe;
        String authId;
        String tradeMA;
        String TGC;
        String rolloutLdc;
        idRmMe = SuningCaller.getInstance().getCookieValue("ids_r_me");
        TGC = SuningCaller.getInstance().getCookieValue("TGC");
        authId = SuningCaller.getInstance().getCookieValue("authId");
        tradeMA = SuningCaller.getInstance().getCookieValue("tradeMA");
        rolloutLdc = SuningCaller.getInstance().getCookieValue("rolloutLdc");

        // Logs only whether each cookie is present, never its value.
        SuningLog.d("saveAccountInfo",
                "save id_rm_me: " + !TextUtils.isEmpty(idRmMe) + "; save tgc: " + !TextUtils.isEmpty(TGC) + "; tradeMA: " + !TextUtils.isEmpty(tradeMA) + "; rolloutLdc: " + !TextUtils.isEmpty(rolloutLdc));
        if (!TextUtils.isEmpty(idRmMe)) {
            CookieKeeper.saveCookiesNew(idRmMe, TGC, authId, tradeMA, rolloutLdc);
        }
    }

    /**
     * Public form with the same steps as saveLoginCookie, for callers outside this class that
     * finish a login themselves.
     */
    public void saveAccountLoginCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String idRmMe;
        String authId;
        String tradeMA;
        String TGC;
        String rolloutLdc;
        idRmMe = SuningCaller.getInstance().getCookieValue("ids_r_me");
        TGC = SuningCaller.getInstance().getCookieValue("TGC");
        authId = SuningCaller.getInstance().getCookieValue("authId");
        tradeMA = SuningCaller.getInstance().getCookieValue("tradeMA");
        rolloutLdc = SuningCaller.getInstance().getCookieValue("rolloutLdc");

        SuningLog.d("saveAccountLoginCookie",
                "save id_rm_me: " + !TextUtils.isEmpty(idRmMe) + "; save tgc: " + !TextUtils.isEmpty(TGC) + "; tradeMA: " + !TextUtils.isEmpty(tradeMA) + "; rolloutLdc: " + !TextUtils.isEmpty(rolloutLdc));
        if (!TextUtils.isEmpty(idRmMe)) {
            CookieKeeper.saveCookiesNew(idRmMe, TGC, authId, tradeMA, rolloutLdc);
        }
    }

    /**
     * Reports login statistics from the cached user info when an account is stored, otherwise from
     * the stored customer number alone, and then blanks any stored password.
     */
    private void statisticLoginInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(getLogonAccount()) && userInfo != null) {
            Bundle info = new Bundle();
            info.putString("loginName", userInfo.userName);
            info.putString("membershipNumber", userInfo.custNum);
            info.putString("userId", userInfo.userId);
            if (!TextUtils.isEmpty(userInfo.custLevelNum)) {
                info.putString("userLevel", userInfo.custLevelNum);
            }
            info.putBoolean("isSuper", userInfo.isPayMember());
            StatisticsTools.login(info);
        } else {
            String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            if (!TextUtils.isEmpty(custNum)) {
                Bundle info = new Bundle();
                info.putString("membershipNumber", custNum);
                StatisticsTools.login(info);
            }
        }
        // clear logon password.
        if (!TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("logonPassword", ""))) {
            // A stored password is removed every time this runs, whichever statistics branch was
            // taken.
            SuningSP.getInstance().putPreferencesVal("logonPassword", "");
        }
    }

    /*
     * Check and set cookie.
     */
    public synchronized boolean checkAndSetLoginCookie() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31354, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // tradeMA and rolloutLdc are put back first, so they are present even when no login cookie
        // exists and false is returned.
        setTradeMaCookie();
        setRolloutLdcCookie();
        // A cookie already in the jar wins over the stored copy and is not replaced.
        if (SuningCaller.getInstance().getCookie("ids_r_me") != null) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie already exist");
            return true;
        }
        // When restoring succeeds, isIdRmeSetted makes isLogin() true before the server has
        // confirmed the session.
        if (setLoginCookie()) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie setted");
            return true;
        }
        SuningLog.i("---auto login---", "cookie doesnt exist");
        return false;
    }

    /**
     * Rebuilds the ids_r_me, TGC, authId and custno cookies from the CookieKeeper bundle and adds
     * them to the jar. Returns false when no ids_r_me is stored or a URI cannot be built, and adds
     * nothing in that case.
     */
    private boolean setLoginCookie() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31355, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Bundle data = null;
        String idRmMe = "";
        String TGC = "";
        String authId = "";
        // The bundle is read only when the "idrmeNewCookie" preference is non-empty; otherwise
        // data stays null and the method returns false below.
        if (!TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", ""))) {
            data = CookieKeeper.getCookiesNew();
        }
        if (data != null) {
            idRmMe = data.getString("idrme");
            TGC = data.getString("tgc");
            authId = data.getString("authId");
            SuningLog.i("---cookieLogin", "get id_rm_me: " + !TextUtils.isEmpty(idRmMe) + "; tgc: " + !TextUtils.isEmpty(TGC) + "; authId: " + !TextUtils.isEmpty(authId));
        }
        if (TextUtils.isEmpty(idRmMe)) {
            return false;
        } else {
            URI loginUri;
            URI domainUri;
            try {
                // ids_r_me and TGC are added for the passport login URI; authId and custno are
                // added for the environment domain.
                loginUri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
            } catch (URISyntaxException e) {
                SuningLog.e("setLoginCookie", e);
                return false;
            }
            try {
                // The environment flag picks the production domain only for "prd"; any other value
                // uses the test domain.
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    domainUri = new URI(".shop.example");
                } else {
                    domainUri = new URI(".shop-test.example");
                }
            } catch (URISyntaxException e) {
                SuningLog.e("setLoginCookie", e);
                return false;
            }
            // ids_r_me and TGC are version 0, have no explicit domain and are marked secure; TGC
            // is limited to the /ids/ path.
            HttpCookie idRmMeCookie = new HttpCookie("ids_r_me", idRmMe);
            idRmMeCookie.setVersion(0);
            idRmMeCookie.setDomain(null);
            idRmMeCookie.setPath("/");
            idRmMeCookie.setSecure(true);
            HttpCookie tgcCookie = new HttpCookie("TGC", TGC);
            tgcCookie.setVersion(0);
            tgcCookie.setDomain(null);
            tgcCookie.setPath("/ids/");
            tgcCookie.setSecure(true);
            HttpCookie authIdCookie = new HttpCookie("authId", authId);
            authIdCookie.setVersion(0);
            authIdCookie.setDomain(domainUri.getHost());
            authIdCookie.setPath("/");
            // The customer number comes straight from preferences and is "" when none is stored,
            // so custno can be added with an empty value.
            String logonCustnum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            HttpCookie custNoCookie = new HttpCookie("custno", logonCustnum);
            custNoCookie.setVersion(0);
            custNoCookie.setDomain(domainUri.getHost());
            custNoCookie.setPath("/");
            SuningCaller.getInstance().addCookie(loginUri, idRmMeCookie);
            SuningCaller.getInstance().addCookie(loginUri, tgcCookie);
            SuningCaller.getInstance().addCookie(domainUri, authIdCookie);
            SuningCaller.getInstance().addCookie(domainUri, custNoCookie);
            return true;
        }
    }

    /**
     * Puts a stored tradeMA cookie back into the jar for the environment domain. Does nothing if
     * the jar already has one or nothing is stored.
     */
    private void setTradeMaCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // set tradeMA cookie if it was persisted
        URI uri;
        if (SuningCaller.getInstance().getCookie("tradeMA") != null) {
            SuningLog.i("UserService", "tradeMA cookie already exist");
            return;
        } else {
            // The stored value is read from "tradeMACookie" and becomes the tradeMA cookie's value
            // unchanged.
            String dfpToken = SuningSP.getInstance().getPreferencesVal("tradeMACookie", "");
            if (TextUtils.isEmpty(dfpToken)) {// nothing persisted
                return;
            }
            String httpDomain;
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                httpDomain = ".shop.example";
            } else {
                httpDomain = ".shop-test.example";
            }

            try {
                uri = new URI(httpDomain);
            } catch (URISyntaxException e) {
                SuningLog.e("setTradeMaCookie", e);
                return;
            }
            HttpCookie cookie = new HttpCookie("tradeMA", dfpToken);
            cookie.setVersion(0);
            cookie.setDomain(httpDomain);
            cookie.setPath("/");
            SuningCaller.getInstance().addCookie(uri, cookie);
        }
    }

    /**
     * Puts a stored rolloutLdc cookie back into the jar, unless the "rolloutkg" switch is "1".
     * Reads mContext, so it must run after onApplicationCreate.
     */
    private void setRolloutLdcCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A switch value of exactly "1" skips restoring; an empty or any other value lets it go
        // ahead.
        String switchValue = SwitchManager.getInstance(mContext).getSwitchValue("rolloutkg", "");
        if ("1".equals(switchValue)) {
            return;
        }

        URI uri;
        if (SuningCaller.getInstance().getCookie("rolloutLdc") != null) {
            SuningLog.i("UserService", "RolloutLdc cookie already exist");
            return;
        } else {
            // Reads the value from "rolloutLdcCookie", builds a version-0 cookie for the
            // environment domain with path "/" and adds it to the jar.
            String rolloutLdc = SuningSP.getInstance().getPreferencesVal("rolloutLdcCookie", "");
            if (TextUtils.isEmpty(rolloutLdc)) {// no cookie persisted
                return;
            }
            String httpDomain;
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                httpDomain = ".shop.example";
            } else {
                httpDomain = ".shop-test.example";
            }

            try {
                uri = new URI(httpDomain);
            } catch (URISyntaxException e) {
                SuningLog.e("setRolloutLdcCookie", e);
                return;
            }
            HttpCookie cookie = new HttpCookie("rolloutLdc", rolloutLdc);
            cookie.setVersion(0);
            cookie.setDomain(httpDomain);
            cookie.setPath("/");
            SuningCaller.getInstance().addCookie(uri, cookie);
        }
    }

    /*
     * Logout task.
     */
    public synchronized void logout(LogoutCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31358, new Class[]{LogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When not logged in, the callback is told success at once and no request is sent.
        if (!isLogin()) {// not login
            if (callback != null) {
                callback.onLogoutResult(true);
            }
            SuningLog.e("logout", "has logout.");
            return;
        }
        // A non-empty waiting list means a logout is already running, so this caller only joins
        // it. A null callback is never stored, so a null-callback logout leaves the list empty and
        // does not block a later one.
        if (!mLogoutCallbacks.isEmpty()) {// on logout
            addLogoutCallback(callback);
            SuningLog.d("logout", "on logouting...");
            return;
        }
        SuningLog.i("logout", "start to logout...");
        addLogoutCallback(callback);
        // The task reports through onResult with id TASK_LOGOUT, which leads to onLogoutResult.
        mLogoutTask = new LogoutTask();
        mLogoutTask.setId(TASK_LOGOUT);
        mLogoutTask.setOnResultListener(this);
        mLogoutTask.execute();
    }

    /*
     * 使用 LogoutNewTask 登出
     */
    public synchronized void logoutForHome(final LogoutCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31359, new Class[]{LogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {// not login
            if (callback != null) {
                callback.onLogoutResult(true);
            }
            SuningLog.e("logout", "has logout.");
            return;
        }
        if (!mLogoutCallbacks.isEmpty()) {// on logout
            addLogoutCallback(callback);
            SuningLog.d("logout", "on logouting...");
            return;
        }
        SuningLog.i("logout", "start to logout...");
        addLogoutCallback(callback);
        // Same guards as logout, but the task has no id and its own listener calls onLogoutResult
        // directly, so onResult's canceled check is not applied to it.
        LogoutNewTask logoutTask = new LogoutNewTask();
        logoutTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31404, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLogoutResult(result);
            }
        });
        logoutTask.execute();
    }

    /**
     * Clears the local session without any network call: state, caches, cookies and stored login
     * cookies, then callbacks with success and a logout event.
     */
    public void logoutByWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isLogined = false;
        userInfo = null;
        yzmCheckNewUserBean = null;
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        clearAllCookies();
        clearTGCcookie();

        StatisticsTools.loginOut();
        callbackLogoutResult(true);
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
    }

    /**
     * Only a successful result clears the local session. A failed logout keeps every login flag
     * and cache and tells the callbacks false.
     */
    private void onLogoutResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31361, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            isLogined = false;
            userInfo = null;
            yzmCheckNewUserBean = null;
            if (receiverList != null) {
                receiverList.clear();
                receiverList = null;
            }
            if (receiverList2 != null) {
                receiverList2.clear();
                receiverList2 = null;
            }
            // clearAllCookies keeps a fixed set of non-empty cookies; clearTGCcookie then drops
            // the stored login cookies so setLoginCookie finds nothing on the next start.
            clearAllCookies();
            clearTGCcookie();

            StatisticsTools.loginOut();
            // Callbacks run before the logout event is posted, and they see isLogin() already
            // false.
            callbackLogoutResult(true);
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
        } else {
            callbackLogoutResult(false);
        }
    }

    /**
     * Clears the stored cookies and both stored account keys and resets isIdRmeSetted. The
     * last-login account and the stored receivers are left as they are.
     */
    private void clearTGCcookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieKeeper.clearCookies();
        isIdRmeSetted = false;
        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");// 清除此时的key
    }

    /*
     * Query user task.
     */
    public synchronized void queryUserInfo(boolean reset, QueryUserInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 31363, new Class[]{Boolean.TYPE, QueryUserInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a login state the callback gets code 5015 and no request is sent.
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryUserInfo", "query user info, not login.");
            return;
        }

        // Returns the cached info when reset is false and rewrites the stored level from it, so
        // getCustLevel stays in step even without a request.
        if (!reset && userInfo != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);
            if (callback != null) {
                callback.onQuerySuccess(userInfo);
            }
            SuningLog.d("queryUserInfo", "query user info, user info exsit.");
            return;
        }
        // Joins a query already running; its result goes to this callback too.
        if (!mQueryUserInfoCallbacks.isEmpty()) {
            addQuerUserInfoCallback(callback);
            SuningLog.i("queryUserInfo", "query user info, on querying...");
            return;
        }
        SuningLog.d("queryUserInfo", "start to query user info...");
        addQuerUserInfoCallback(callback);
        // The decoded current account is sent with the request; it is "" if none is stored or
        // decoding fails.
        String logonAccount = getLogonAccount();
        mQueryUserInfoTask = new QueryUserInfoTask(logonAccount);
        mQueryUserInfoTask.setId(TASK_QUERY_USER_INFO);
        mQueryUserInfoTask.setOnResultListener(this);
        mQueryUserInfoTask.execute();
    }

    /**
     * Replaces the cached user info with the new result and calls every waiting callback. A
     * failure sets the cache to null, so a failed refresh also drops the info cached before.
     */
    private void onQueryUserInfoResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31364, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            boolean bindEbid = false;
            boolean bindRealName = false;
            // The two bind flags are read from the old info before it is replaced and copied onto
            // the new object, so a refresh keeps them.
            if (userInfo != null) {
                bindEbid = userInfo.getEppBindState();
                bindRealName = userInfo.getEppRealNameState();
            }
            userInfo = (UserInfo) result.getData();
            if (userInfo != null) {
                userInfo.setEppBindState(bindEbid);
                userInfo.setEppRealNameStat(bindRealName);
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);

                // Statistics go out only for the first successful result while the flag is set;
                // later refreshes skip them.
                if (shouldStatistics) {
                    Bundle info = new Bundle();
                    info.putString("loginName", userInfo.userName);
                    info.putString("membershipNumber", userInfo.custNum);
                    info.putString("userId", userInfo.userId);
                    if (!TextUtils.isEmpty(userInfo.custLevelNum)) {
                        info.putString("userLevel", userInfo.custLevelNum);
                    }
                    info.putBoolean("isSuper", userInfo.isPayMember());
                    StatisticsTools.login(info);
                    shouldStatistics = false;
                }
            }
        } else {
            userInfo = null;
        }

        // Success requires non-null user info; a successful result with no data is reported to
        // callbacks as a failure with the result's code and message.
        synchronized (mQueryUserInfoCallbacks) {
            if (!mQueryUserInfoCallbacks.isEmpty()) {
                if (userInfo != null) {
                    for (QueryUserInfoCallback callback : mQueryUserInfoCallbacks) {
                        callback.onQuerySuccess(userInfo);
                    }
                } else {
                    for (QueryUserInfoCallback callback : mQueryUserInfoCallbacks) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryUserInfoCallbacks.clear();
            }
        }
    }

    /**
     * Checks login first (5015) and then the client id (5016). Callers that come while a request
     * is running join it and get its token, whatever client id they passed.
     */
    public synchronized void queryAuthToken(String clientId, QueryAuthTokenCallback callback) {
        if (PatchProxy.proxy(new Object[]{clientId, callback}, this, changeQuickRedirect, false, 31365, new Class[]{String.class, QueryAuthTokenCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryAuthToken", "query auth token, not login.");
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            if (callback != null) {
                callback.onQueryFail(5016, "");
            }
            SuningLog.e("queryAuthToken", "query auth token, clientId is empty.");
            return;
        }
        if (!mQueryAuthTokenCallbacks.isEmpty()) {
            addQueryAuthTokenCallback(callback);
            SuningLog.i("queryAuthToken", "query auth token, on querying...");
            return;
        }
        SuningLog.d("queryAuthToken", "start to query auth token...");
        addQueryAuthTokenCallback(callback);
        mQueryAuthTokenTask = new QueryAuthTokenTask(clientId);
        mQueryAuthTokenTask.setContext(mContext);
        mQueryAuthTokenTask.setId(TASK_QUERY_AUTH_TOKEN);
        mQueryAuthTokenTask.setOnResultListener(this);
        mQueryAuthTokenTask.execute();
    }

    /**
     * An empty or null token counts as failure even when the network result succeeded, so
     * callbacks get onQueryFail with the result's code.
     */
    private void onQueryAuthTokenResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31366, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        String authToken = null;
        if (result.isSuccess()) {
            authToken = (String) result.getData();
        }

        synchronized (mQueryAuthTokenCallbacks) {
            if (!mQueryAuthTokenCallbacks.isEmpty()) {
                if (!TextUtils.isEmpty(authToken)) {
                    for (QueryAuthTokenCallback callback : mQueryAuthTokenCallbacks) {
                        callback.onQuerySuccess(authToken);
                    }
                } else {
                    for (QueryAuthTokenCallback callback : mQueryAuthTokenCallbacks) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryAuthTokenCallbacks.clear();
            }
        }
    }

    /*
     * Query receiver list task.
     */
    @Deprecated
    public void performReceiverListUpdate() {
        // Clears both cached lists and forces a fresh receiver list query; the given callbacks do
        // nothing, so the work is done by the side effects in onQueryReceiverList2Result.
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }

        queryReceiverList2(true, new QueryReceiverListCallback() {

            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 重新查询收货人列表，并按收货人ID同步选中的收货人信息
     *
     * @param addressNo 收货人ID
     */
    public void updateReceiver(String addressNo) {
        // Forces a reload of the receiver list and then makes the entry with this address number
        // the selection, which also sends it for correction. If it is gone from the list and was
        // the current selection, the selection is cleared.
        if (PatchProxy.proxy(new Object[]{addressNo}, this, changeQuickRedirect, false, 31367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("UserService",
                "updateReceiver: " + (addressNo == null ? "" : addressNo));
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }

        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }

        queryReceiverList2(true, new QueryReceiverListCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
                if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 31389, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (receivers == null) {
                    return;
                }
                boolean hasUpdate = false;
                // An empty or null number skips the matching, but the reload still ran, and the
                // result handler may already have changed the default receiver.
                if (TextUtils.isEmpty(addressNo)) {
                    return;
                }

                for (SNReceiver snReceiver : receivers) {
                    if (snReceiver == null) {
                        continue;
                    }
                    // The first match wins; updateReceiver(..., true) stores it, tells the
                    // location service and starts a correction request.
                    if (snReceiver.getAddressNo().equals(addressNo)) {
                        hasUpdate = true;
                        updateReceiver(snReceiver, true);
                        break;
                    }
                }
                // Only a selection with this same number is cleared; a selection that has since
                // moved to another receiver is left alone.
                if (!hasUpdate) {// 判断用户是否删除了之前选择的地址信息
                    if (mSelectedReceiver != null && mSelectedReceiver.getAddressNo().equals(addressNo)) {
                        clearSelectReceiver();
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Reloads the receiver list and selects the first entry whose city code, district code, name
     * and address text all equal the arguments. Nothing changes when no entry matches.
     */
    public void updateReceiver(final String cityPDCode, final String districtPDCode, final String receiverName,
                               final String addressContent) {
        if (PatchProxy.proxy(new Object[]{cityPDCode, districtPDCode, receiverName, addressContent}, this, changeQuickRedirect, false, 31368, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // City code, district code and name must be non-empty, or nothing is queried;
        // addressContent is not checked here.
        if (TextUtils.isEmpty(cityPDCode) || TextUtils.isEmpty(districtPDCode) || TextUtils.isEmpty(receiverName)) {
            SuningLog.w("UserService", "B2C code or phone is null.");
            return;
        }
        SuningLog.d("UserService", "updateReceiver: " + addressContent);
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }

        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }

        queryReceiverList2(true, new QueryReceiverListCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
                if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 31390, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (receivers == null) {
                    return;
                }
                for (SNReceiver snReceiver : receivers) {
                    if (snReceiver == null) {
                        continue;
                    }
                    SNAddress add = snReceiver.getAddress();
                    // Each field must match exactly with equals. For example, a receiver with the
                    // same codes and name but different address text is passed over.
                    if (add != null && add.getCityPDCode().equals(cityPDCode)
                            && add.getDistrictPDCode().equals(districtPDCode)
                            && snReceiver.getReceiverName().equals(receiverName)
                            && snReceiver.getAddressContent().equals(addressContent)) {
                        updateReceiver(snReceiver, true);
                        break;
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {

            }
        });
    }

    // 修改收货地址
    public void updateReceiver(SNReceiver receiver, boolean isCorrect) {
        // Makes the receiver the selection: it is saved, copied, and its address is sent to the
        // location service. With isCorrect true the server is then asked for a corrected version.
        // Null or illegal receivers are ignored.
        if (PatchProxy.proxy(new Object[]{receiver, new Byte(isCorrect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31369, new Class[]{SNReceiver.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.w("-----ShopPointHelper----------------  updateReceiver---> 1");
        if (receiver == null || receiver.isIllegal()) {
            return;
        }
        SuningLog.d("UserService", "updateReceiver: " + receiver.toJSONString());
        // Saved before the in-memory field changes, so the stored and in-memory selection refer to
        // the same receiver.
        saveSPReceiver(receiver, KEY_SELECTED_NEW_RECEIVER);
        // The selection is rebuilt from JSON, so it is a separate object from the argument and
        // later changes to the argument do not affect it.
        mSelectedReceiver = SNReceiver.getSNReceiver(receiver.toJSONString());
        SuningLog.w("-----ShopPointHelper----------------  updateReceiver--->2 ");
        SNAddress address = mSelectedReceiver.getAddress();
        // mCityWatcher is passed as the listener to leave out; if it ran, it would clear the
        // selection that was just saved.
        mLocationService.updateAddressExclude(address, mCityWatcher);
        // When isCorrect is false the method ends here, which is what stops the corrected receiver
        // below from being corrected again.
        if (!isCorrect) {
            return;
        }
        correctReceiver(mSelectedReceiver, new QueryReceiverCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryResult(SNReceiver receiver) {
                if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 31391, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (receiver != null) {
                	SuningLog.w("-----ShopPointHelper----------------  correctReceiver---> ");
                    // A corrected receiver has its address type set to "address_need_correct" and
                    // then becomes the selection with isCorrect false, so no further correction is
                    // requested.
                    receiver.getAddress().setAddressType("address_need_correct");
                    updateReceiver(receiver, false);
                }
                SuningLog.w("-----ShopPointHelper----------------  correctReceiver---> "+receiver);
            }
        });
    }

    /**
     * Clears the in-memory selection and, by saving null, blanks the stored one under the current
     * customer prefix.
     */
    private void clearSelectReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSelectedReceiver = null;
        saveSPReceiver(mSelectedReceiver, KEY_SELECTED_NEW_RECEIVER);
    }

    /**
     * Returns the selection only while isLogin() is true; when logged out it gives null even if
     * the field still holds a receiver.
     */
    public SNReceiver getSelectedReceiver() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31371, new Class[0], SNReceiver.class);
        if (patchResult.isSupported) {
            return (SNReceiver) patchResult.result;
        }
        if (isLogin()) {
            return mSelectedReceiver;
        }
        return null;
    }

    /**
     * Older list query; same cache, not-logged-in and join rules as queryReceiverList2, but it
     * fills receiverList and passes "2" to its task.
     */
    @Deprecated
    public synchronized void queryReceiverList(boolean reset, QueryReceiverListCallback callback) {
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryReceiverList", "query receiver list, not login.");
            return;
        }

        if (!reset && receiverList != null) {
            if (callback != null) {
                callback.onQuerySuccess(receiverList);
            }
            SuningLog.d("queryReceiverList", "query receiver list, receiver list exsit.");
            return;
        }
        if (!mQueryReceiverListCallback.isEmpty()) {
            addQueryReceiverListCallback(callback);
            SuningLog.i("queryReceiverList", "query receiver list, on querying...");
            return;
        }
        SuningLog.d("queryReceiverList", "start to query receiver list...");
        addQueryReceiverListCallback(callback);
        mQueryReceiverListTask = new QueryReceiverListTask("2");
        mQueryReceiverListTask.setId(TASK_QUERY_RECEIVER_LIST);
        mQueryReceiverListTask.setOnResultListener(this);
        mQueryReceiverListTask.execute();
    }

    /**
     * Returns the cached list unless reset is true; otherwise it starts a request or joins one
     * already running. Every refresh path in this class passes reset true.
     */
    public synchronized void queryReceiverList2(boolean reset, QueryReceiverListCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 31372, new Class[]{Boolean.TYPE, QueryReceiverListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryReceiverList", "query receiver list 2, not login.");
            return;
        }
        if (!reset && receiverList2 != null) {
            if (callback != null) {
                callback.onQuerySuccess(receiverList2);
            }
            SuningLog.d("queryReceiverList", "query receiver list 2, receiver list exsit.");
            return;
        }
        if (!mQueryReceiverList2Callback.isEmpty()) {
            addQueryReceiverList2Callback(callback);
            SuningLog.i("queryReceiverList", "query receiver list 2, on querying...");
            return;
        }
        SuningLog.d("queryReceiverList", "start to query receiver list 2...");
        addQueryReceiverList2Callback(callback);
        mQueryReceiverList2Task = new QueryReceiverList2Task();
        mQueryReceiverList2Task.setId(TASK_QUERY_RECEIVER_LIST2);
        mQueryReceiverList2Task.setOnResultListener(this);
        mQueryReceiverList2Task.execute();
    }

    /**
     * Sends the receiver for correction and stores the callback as the task's tag;
     * onCorrectReResult takes it back. A missing receiver or address gives null at once.
     */
    public void correctReceiver(SNReceiver receiver, QueryReceiverCallback callback) {
        if (PatchProxy.proxy(new Object[]{receiver, callback}, this, changeQuickRedirect, false, 31373, new Class[]{SNReceiver.class, QueryReceiverCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver == null || receiver.getAddress() == null) {
            if (callback != null) {
                callback.onQueryResult(null);
            }
            return;
        }
        SuningLog.d("correctReceiver", "start to correct receiver...");
        CorrectReceiverTask task = new CorrectReceiverTask(receiver);
        task.setId(TASK_CORRECT_RECEIVER);
        task.setOnResultListener(this);
        // The tag is the only link between the task and its caller, so several corrections can run
        // at once without sharing a list.
        task.setTag(callback);
        task.execute();
    }

    /**
     * On success, entries marked illegal are removed from the list in place; a failure leaves
     * receiverList null and every callback gets the error.
     */
    private void onQueryReceiverListResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31374, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            receiverList = (List<SNReceiver>) result.getData();
            if (receiverList != null) {
                Iterator<SNReceiver> it = receiverList.iterator();
                while (it.hasNext()) {
                    SNReceiver snReceiver = it.next();
                    if (snReceiver.isIllegal()) {
                        it.remove();
                        continue;
                    }
                }
            }
        } else {
            receiverList = null;
        }

        synchronized (mQueryReceiverListCallback) {
            if (!mQueryReceiverListCallback.isEmpty()) {
                if (receiverList != null) {
                    for (QueryReceiverListCallback callback : mQueryReceiverListCallback) {
                        callback.onQuerySuccess(receiverList);
                    }
                } else {
                    for (QueryReceiverListCallback callback : mQueryReceiverListCallback) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryReceiverListCallback.clear();
            }
        }
    }

    /**
     * Removes null and illegal entries. If the default receiver differs from the cached default,
     * it is stored and also made the selection. Then every waiting callback is called.
     */
    private void onQueryReceiverList2Result(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31375, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            receiverList2 = (List<SNReceiver>) result.getData();
            if (receiverList2 != null) {
                Iterator<SNReceiver> it = receiverList2.iterator();
                while (it.hasNext()) {
                    SNReceiver receiver = it.next();
                    if (receiver != null && !receiver.isIllegal()) {

                        // Only the entry marked as default is compared; other entries are kept in
                        // the list without any side effect.
                        if (receiver.isDefaultReceiver()) {
                            // 保存默认地址到sp
                            if (mDefaultReceiver != null
                                    && mDefaultReceiver.getAddressNo().equals(receiver.getAddressNo())) {
                                // The default is only handled again when its address number
                                // changed, so refreshing the same list does not keep resetting the
                                // selection.
                                continue;
                            }

                            saveSPReceiver(receiver, KEY_DEFAULT_NEW_RECEIVER);
                            mDefaultReceiver = SNReceiver.getSNReceiver(receiver.toJSONString());
                            // A new default also replaces the current selection and is sent for
                            // correction.
                            updateReceiver(receiver, true);
                        }
                    } else {
                        // Removing through the iterator means callbacks and later calls never see
                        // null or illegal receivers.
                        it.remove();
                        continue;
                    }
                }
            }
        } else {
            receiverList2 = null;
        }

        // Callbacks run after the default receiver has been handled, so they can already read the
        // new selection.
        synchronized (mQueryReceiverList2Callback) {
            if (!mQueryReceiverList2Callback.isEmpty()) {
                if (receiverList2 != null) {
                    for (QueryReceiverListCallback callback : mQueryReceiverList2Callback) {
                        callback.onQuerySuccess(receiverList2);
                    }
                } else {
                    for (QueryReceiverListCallback callback : mQueryReceiverList2Callback) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryReceiverList2Callback.clear();
            }
        }
    }

    /**
     * Results go to the tag only when it is a QueryReceiverCallback; a failed request gives null.
     */
    private void onCorrectReResult(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31376, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task.getTag() != null && task.getTag() instanceof QueryReceiverCallback) {
            ((QueryReceiverCallback) task.getTag())
                    .onQueryResult(result.isSuccess() ? (SNReceiver) result.getData() : null);
        }
    }

    /**
     * 校验验证码用户是否是新用户
     */
    public synchronized void checkYzmNewUser(CheckYZMInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31377, new Class[]{CheckYZMInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a login state the cached check result is also dropped and the callback gets
        // 5015.
        if (!isLogin()) {
            if (callback != null) {
                callback.onCheckFail(5015, "");
            }
            yzmCheckNewUserBean = null;
            SuningLog.e("checkYzmNewUser", "query user info, not login.");
            return;
        }
        // A cached result answers at once; it stays until logout, a failed check or a
        // not-logged-in call clears it.
        if (yzmCheckNewUserBean != null) {
            if (callback != null) {
                callback.onCheckSuccess("1".equals(yzmCheckNewUserBean.data));
            }
            SuningLog.d("checkYzmNewUser", "query user info, yzmCheckNewUserBean exsit.");
            return;
        }
        // Joins a check already running, in the same way as the user-info query.
        if (!mCheckYZMUserCallbacks.isEmpty()) {
            addCheckYZMUserCallback(callback);
            SuningLog.i("queryUserInfo", "query user info, on querying...");
            return;
        }
        SuningLog.d("queryUserInfo", "start to query user info...");
        addCheckYZMUserCallback(callback);
        yzmCheckNewUserTask = new YZMCheckNewUserTask();
        yzmCheckNewUserTask.setId(TASK_CHECK_YZM_INFO);
        yzmCheckNewUserTask.setOnResultListener(this);
        yzmCheckNewUserTask.execute();
    }

    /**
     * Caches the check result and calls each waiting callback with true only when its data is "1";
     * a failure clears the cache and passes on the error.
     */
    private void onCheckYZMInfoResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31378, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            yzmCheckNewUserBean = (YZMCheckNewUserBean) result.getData();
        } else {
            yzmCheckNewUserBean = null;
        }

        synchronized (mCheckYZMUserCallbacks) {
            if (!mCheckYZMUserCallbacks.isEmpty()) {
                if (yzmCheckNewUserBean != null) {
                    for (CheckYZMInfoCallback callback : mCheckYZMUserCallbacks) {
                        callback.onCheckSuccess("1".equals(yzmCheckNewUserBean.data));
                    }
                } else {
                    for (CheckYZMInfoCallback callback : mCheckYZMUserCallbacks) {
                        callback.onCheckFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mCheckYZMUserCallbacks.clear();
            }
        }
    }

    /*
     * Check all login states.
     */
    public boolean isLogin() {
        // Either a confirmed login or a stored ids_r_me cookie that was put back into the jar
        // counts as logged in.
        if (isLogined || isIdRmeSetted) {
            return true;
        }

        return false;
    }

    /**
     * Only a login the server has confirmed counts; a cookie restored from storage alone does not.
     */
    public boolean isConvincedLogin() {
        return isLogined;
    }

    /**
     * Only checks whether a non-empty ids_r_me is stored; it neither adds cookies to the jar nor
     * starts a request.
     */
    public boolean actAutoLogin() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31379, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Bundle data = null;
        if (!TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "")))
            data = CookieKeeper.getCookiesNew();
        return data != null && !TextUtils.isEmpty(data.getString("idrme"));
    }

    /**
     * Setting false also clears isIdRmeSetted, so isLogin() becomes false too; setting true leaves
     * the cookie flag unchanged.
     */
    public void setLoginState(boolean isLogin) {
        isLogined = isLogin;
        if (!isLogined) {
            isIdRmeSetted = false;
        }

    }

    /*
     * Getters & Setters.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * Null is ignored. Otherwise the two bind flags of the current info are copied onto the new
     * object before it is cached, as onQueryUserInfoResult does.
     */
    public void setUserInfo(UserInfo uf) {
        if (PatchProxy.proxy(new Object[]{uf}, this, changeQuickRedirect, false, 31380, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uf != null) {
            boolean bindEbid = false;
            boolean bindRealName = false;
            if (userInfo != null) {
                bindEbid = userInfo.getEppBindState();
                bindRealName = userInfo.getEppRealNameState();

            }
            userInfo = uf;
            userInfo.setEppBindState(bindEbid);
            userInfo.setEppRealNameStat(bindRealName);
        }
    }

    /**
     * Stored customer number whatever the login state; "" when none is stored.
     */
    public String getCustNum() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31381, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
    }

    /**
     * Same as getCustNum, but "" while not logged in; receiver keys use this, so logged-out reads
     * and writes use unprefixed keys.
     */
    public String getLoginCustNum() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31382, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (isLogin()) {
            return getCustNum();
        }
        return "";
    }

    /**
     * 云信消息
     */
    public synchronized void updateMessage(MessageEvent yunxinMessage) {
        // Stores the message type and count text, writing "" for null or empty text, then posts
        // the same event object on the event bus. Null input does nothing.
        if (PatchProxy.proxy(new Object[]{yunxinMessage}, this, changeQuickRedirect, false, 31383, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == yunxinMessage) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("yunxin_message_type",
                yunxinMessage.messageType);
        String numtext = TextUtils.isEmpty(yunxinMessage.numText) ? "" : yunxinMessage.numText;
        SuningSP.getInstance().putPreferencesVal("yunxin_message_num_text",
                numtext);
        EventBusProvider.postEvent(yunxinMessage);
    }

    /**
     * Rebuilds an event from the stored values; with nothing stored it has type 0 and empty text.
     */
    public MessageEvent getLatestMessage() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31384, new Class[0], MessageEvent.class);
        if (patchResult.isSupported) {
            return (MessageEvent) patchResult.result;
        }
        int type = SuningSP.getInstance().getPreferencesVal(
                "yunxin_message_type", 0);
        String numText = SuningSP.getInstance().getPreferencesVal(
                "yunxin_message_num_text", "");
        return new MessageEvent(type, numText);
    }

    /**
     * Level stored by the user-info query and cache path; "" until the first query succeeds.
     */
    public String getCustLevel() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31385, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("logonCustLevel", "");
    }


    /**
     * Never returns null. When no list is cached it gives a new empty list, which is not kept, so
     * changes made to it are lost.
     */
    public List<SNReceiver> getReceiverList() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31386, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        return receiverList == null ? new ArrayList<SNReceiver>() : receiverList;
    }

    /*
     * 清除所有cookie，目前只保留几个cookie
     */
    private void clearAllCookies() {
        // Removes every cookie from the jar except the listed ones with non-empty values, adds
        // those back for the passport login URI, and then tries to put rolloutLdc back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31387, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If the login URI cannot be built, nothing is removed, but rolloutLdc is still restored.
        URI uri = null;
        try {
            uri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
        } catch (URISyntaxException e) {
            SuningLog.e(e.toString());
        }
        if (null != uri) {
            // Names in this set are the cookies kept; any other name, including ids_r_me and TGC,
            // is removed.
            Set<String> needThsClearCookieName = new HashSet<String>() {
                {
                    add("__snuotr");
                    add("_snmp");
                    add("_snmz");
                    add("_snmc");
                    add("_snml");
                    add("_snma");
                    add("_snmb");
                    add("_snsr");
                    add("_snms");
                    add("tradeMA");
                }
            };
            List<HttpCookie> cookies = SuningCaller.getInstance().getCookies(uri);
            List<HttpCookie> keepCookies = new ArrayList<HttpCookie>();
            for (HttpCookie cookie : cookies) {
                String name = cookie.getName();
                String value = cookie.getValue();
                // A listed cookie with an empty value is not kept either.
                if (needThsClearCookieName.contains(name) && !TextUtils.isEmpty(value)) {
                    keepCookies.add(cookie);
                    SuningLog.d("keepCookie", name);
                }
            }
            // Kept cookies are read before the jar is emptied and added back for the passport
            // login URI.
            SuningCaller.getInstance().removeAllCookies();
            for (HttpCookie cookie : keepCookies) {
                SuningCaller.getInstance().addCookie(uri, cookie);
            }
        }

        // Runs even when the URI step failed; it only adds the cookie if it is missing and the
        // switch allows it.
        setRolloutLdcCookie();

    }

    /**
     * 获取用户信息成功失败监听
     */
    public void setIUserDataListener(IUserDataListener mIUserDataListener) {
        // Only one listener is held; setting another replaces it, and null turns the notices off.
        this.mIUserDataListener = mIUserDataListener;
    }

    /**
     * Setting true makes the next successful user-info result report login statistics again.
     */
    public void setShouldStatistics(boolean shouldStatistics) {
        this.shouldStatistics = shouldStatistics;
    }

    /**
     * No actions are handled here; both serve forms always return false.
     */
    public boolean serve(Context context, String action, Bundle params) {
        return false;
    }

    @Override
    public boolean serve(Context context, String action, Bundle params, CallbackContext callbackContext) {
        return false;
    }
}
