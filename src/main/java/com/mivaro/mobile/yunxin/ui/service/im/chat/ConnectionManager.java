/*
 * Owns the single long-lived socket connection and runs session authentication ahead of the socket
 * handshake. tryReconnect checks the network, the connection and the auth state, then either
 * reports a failure at once or calls doSessionAuth. doSessionAuth starts SessionAuthProcessor,
 * which reports back through mHandler. On success the handler stores the session in memory and in
 * the yunxin_info preferences, then either marks the open socket established or closes it and
 * calls doConnect with an address from getConnectAddress. doEstablishConnection sends the
 * handshake packet, built from the stored session and user IDs, through ChatManager.
 * sessionAuthing keeps auth runs from overlapping, and userDisabled blocks new runs once the user
 * is reported.
 */
package com.mivaro.mobile.yunxin.ui.service.im.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.ui.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.SessionAuthProcessor;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetErrorResult;
import com.mivaro.mobile.yunxin.ui.network.socket.core.NettyConnection;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.body.ConnectBody;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;
import com.mivaro.mobile.yunxin.ui.switches.GlobalSwitchFlags;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.UUID;

/**
 * 连接管理类，负责建立连接和鉴权
 */
public class ConnectionManager extends BaseChatManager {
    private static final String TAG = "ConnectionManager";
    /**
     * 唯一实例
     */
    private static ConnectionManager instance = null;
    /**
     * 长连接
     */
    private NettyConnection connection;
    /**
     * 保持当前会话信息
     */
    private SessionInfoEntity sessionInfo;
    /**
     * 用户是否禁用或被踢（reported）
     */
    private boolean userDisabled = false;
    /**
     * 正在鉴权
     */
    private volatile boolean sessionAuthing;
    /**
     * 鉴权合法
     */
    private boolean authSuccess = false;
    /**
     * 上一次成功的地址
     */
    private KeyValueEntity<String, Integer> lastSuccessAddress = null;
    /**
     * 连接失败重试次数
     * 用于端口轮询使用，达到3次后切换端口
     */
    private int connectRetryCount = 0;

    /**
     * Instances come only from getInstance. The connection is created here at once because
     * doConnect and mHandler use it directly, without a null check.
     */
    private ConnectionManager() {
        connection = new NettyConnection();
    }

    /**
     * 获取全局唯一长连接
     */
    public synchronized NettyConnection getConnection() {
        if (connection == null) {
            connection = new NettyConnection();
        }

        return connection;
    }

    /**
     * Creates the singleton on first use; the method is synchronized on the class, so concurrent
     * first calls still get one instance.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }

        return instance;
    }

    /**
     * 获取当前Socket连接状态
     */
    public Status getStatus() {
        // With no connection object, the status is reported as INITIALIZED rather than null.
        if (null == connection) {
            return Status.INITIALIZED;
        } else {
            return connection.getStatus();
        }
    }

    /**
     * Socket是否建立完成
     */
    public boolean isConnected() {
        // ESTABLISHED and IDLE both count as connected, so tryReconnect leaves an idle but open
        // socket alone.
        return connection != null && (connection.getStatus() == Status.ESTABLISHED
                || connection.getStatus() == Status.IDLE);
    }

    /**
     * Socket是否建立中
     */
    public boolean isConnecting() {
        return connection != null && connection.getStatus() == Status.CONNECTING;
    }

    /**
     * 当前用户是否禁用或被踢
     */
    public boolean isUserDisabled() {
        return userDisabled;
    }

    /**
     * Besides this setter, the flag is set to true only by the auth-failure branch for error code
     * "2". It is cleared by tryReconnect, by a successful auth and by most other failure outcomes.
     */
    public void setUserDisabled(boolean userDisabled) {
        this.userDisabled = userDisabled;
    }

    /**
     * 设置socket长连接状态
     */
    public void setConnectionStatus(Status status, boolean needUpdate) {
        // Does nothing when no connection exists; needUpdate is passed straight to the connection.
        if (connection != null) {
            connection.setStatus(status, needUpdate);
        }
    }

    /**
     * 开始鉴权
     */
    public synchronized void doSessionAuth() {
        // The context is restored first because SessionAuthProcessor is built with it.
        ensureContext();

        // Only one auth runs at a time. sessionAuthing is set below and cleared only in mHandler
        // when the processor posts its result.
        if (sessionAuthing) {
            SuningLog.w(TAG, "_fun#doSessionAuth:isSessionAuthing = " + sessionAuthing);
            return;
        }

        // A reported user is not authenticated again until userDisabled is cleared.
        if (userDisabled) {
            SuningLog.w(TAG, "_fun#doSessionAuth:isUserDisable = " + userDisabled);
            return;
        }

        SuningLog.i(TAG, "doSessionAuth");
        sessionAuthing = true;
        // The result arrives later on mHandler. msg.obj holds a SessionInfoEntity on success and
        // may hold a CommonNetErrorResult on failure.
        new SessionAuthProcessor(context, mHandler).startAuth();
    }

    /**
     * Falls back to the chat service's context when initialize was never called; context stays
     * null if that service has no instance either.
     */
    private void ensureContext() {
        //确保context不为空
        if (context == null) {
            if (YXBaseChatService.getInstance() != null) {
                context = YXBaseChatService.getInstance().getContext();
            }
        }
    }

    /**
     * 获取当前SessionId
     */
    public String getSessionId() {
        // Prefers the in-memory session, then the session_id that saveSessionInfo persisted.
        // Returns an empty string when neither exists or context is null.
        String sessionId = "";
        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionId())) {
            sessionId = sessionInfo.getSessionId();
        } else if (context != null) {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    sessionId = sharedPreferences.getString("session_id", "");
                }
            }
        }

        return sessionId;
    }

    /**
     * 进行连接
     */
    public synchronized void doConnect(final KeyValueEntity<String, Integer> connectAddress) {
        SuningLog.i(TAG, "_fun#doConnect: connection = " + connection);
        SuningLog.i(TAG, "_fun#doConnect: connectAddress = " + connectAddress);
        // Needs a non-empty host and a positive port. A port of 0, a null port or an empty host
        // goes to the else branch, which only logs and records the failure.
        if (null != connectAddress
                && !TextUtils.isEmpty(connectAddress.getKey())
                && null != connectAddress.getValue()
                && connectAddress.getValue() > 0) {
            ensureContext();
            //若网络不可用，不再尝试重连
            if (!NetworkUtils3.isNetworkAvailable(context)) {
                // Returns without connecting and without reporting an event; nothing in this
                // method schedules another try.
                SuningLog.e(TAG, "_fun#doConnect: network is not avaliable");
                return;
            }

            // Prevents a second, parallel connect on the same connection object.
            if (connection.isConnected() || connection.isConnecting()) {
                SuningLog.w(TAG, "_fun#doConnect:but is connecting or connected!");
                return;
            }

            // connect runs on its own thread, so this synchronized method returns and releases the
            // manager's lock before the connection attempt ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connection.connect(connectAddress);
                }
            }).start();
        } else {
            SuningLog.e(TAG, "doConnect: invaild:connectAddress = " + connectAddress);
            LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "", LogStatisticsUtils.buildTag("appsocketsend", "21004"), "host or port is error", getClass());
        }
    }

    /**
     * 真正握手连接
     */
    public synchronized void doEstablishConnection(YXUserInfo userInfo) {
        SuningLog.i(TAG, "_fun#doEstablishConnection userInfo = " + userInfo);
        ensureContext();
        String sessionId = "";
        String userId = "";
        // Memory is checked first. If either ID is empty and a context exists, both IDs are read
        // again from preferences together, so a partly filled in-memory session is replaced as a
        // pair.
        if (sessionInfo != null) {
            sessionId = sessionInfo.getSessionId();
            userId = sessionInfo.getUserId();
            SuningLog.i(TAG, "_fun#doEstablishConnection: get session from memory sessionId empty = " + TextUtils.isEmpty(sessionId) + ",userId = " + userId);
        }
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId)) {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
                sessionId = sharedPreferences == null ? "" : sharedPreferences.getString("session_id", "");
                userId = sharedPreferences == null ? "" : sharedPreferences.getString("user_id", "");
                SuningLog.i(TAG, "_fun#doEstablishConnection: get session from preferences sessionId empty = " + TextUtils.isEmpty(sessionId) + ",userId = " + userId);
            }
        }
        // The handshake is sent only when both IDs are present; otherwise the else branch reports
        // ACTION_CONN_FAILED at once.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userId)) {
            Header header = new Header();
            header.setAppVer(RuntimeUtils.getAppVersion());
            header.setBiz("0006");
            header.setId(UUID.randomUUID().toString());
            header.setType("1");
            header.setFrom(userId);
            header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));

            ConnectBody body = new ConnectBody();
            body.setUserID(userId);
            body.setSessionID(sessionId);
            // The nickname falls back to partName when nickName is empty, and to an empty string
            // when there is no userInfo.
            body.setNickName(userInfo == null ? "" : TextUtils.isEmpty(userInfo.nickName) ? userInfo.partName : userInfo.nickName);

            Packet<ConnectBody> packet = new Packet<ConnectBody>();
            packet.setBody(body);
            packet.setHead(header);

            // Reset before sending, so onFailure can tell whether setAuthSuccess(true) came for
            // this handshake. A timeout after success reports no connect failure but is still
            // logged.
            authSuccess = false;
            //发送建立连接
            final String capturedSessionId = sessionId;
            final String capturedUserId = userId;
            // Only onFailure does anything; onReceive and onAck are empty. authSuccess therefore
            // has to be set through setAuthSuccess for a later timeout to skip the failure event.
            ChatManager.getInstance().sendPacket(packet, new TimeoutTask() {
                @Override
                public void onReceive(String data) {
                }

                @Override
                public void onFailure(String data, int code) {
                    SuningLog.i(TAG, "_fun#doEstablishConnection:onFailed,repeat connect  isAuthSuccess = " + authSuccess);
                    if (!authSuccess) {
                        ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED,
                                "0006 timeout sessionId = " + capturedSessionId + " userId = " + capturedUserId);
                    }
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "", LogStatisticsUtils.buildTag("appsocketsend", "2100061"), "发消息超时", getClass());
                }

                @Override
                public void onAck(String data) {
                }
            });
        } else {
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED, "");
            SuningLog.i(TAG, "_fun#doEstablishConnection: invalid session id empty = " + TextUtils.isEmpty(sessionId) + ",userId = " + userId);
            LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"), "发消息异常 Empty SessionId = " + TextUtils.isEmpty(sessionId) + ",UserId = " + userId, getClass());
        }
    }

    /**
     * 重连
     */
    public synchronized void tryReconnect() {
        SuningLog.i(TAG, "_fun#tryReconnect");
        ensureContext();
        //若网络不可用，不再尝试重连
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            SuningLog.w(TAG, "_fun#tryReconnect:network not avaliable");
            return;
        }

        //若连接中，不再尝试
        if (getStatus() == Status.CONNECTING || getInstance().isConnected()) {
            // Returns when a connect is already running or the socket counts as connected
            // (ESTABLISHED or IDLE).
            SuningLog.w(TAG, "_fun#tryReconnect:connecting");
            return;
        }

        //若正在鉴权，不再尝试
        if (sessionAuthing) {
            SuningLog.w(TAG, "_fun#tryReconnect:is session authing");
            return;
        }

        //域名解析失败时直接通知连接失败，不再鉴权
        if (GlobalSwitchFlags.enabled && PushUtils.isAppActive()) {
            // The flag is set when auth fails with an UnknownHostException. While it is on and the
            // app is active, failure is reported directly and no auth starts; only a successful
            // auth clears it.
            userDisabled = false;
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED,
                    "java.net.UnknownHostException");
        } else {
            // Otherwise the reconnect goes through a fresh auth, and the socket connect follows
            // from the success message in mHandler.
            doSessionAuth();
        }
    }

    /**
     * Called from mHandler on auth success. It persists session_id, user_id and con_url with a
     * synchronous commit, so getSessionId, doEstablishConnection and getConnectAddress can read
     * them later. ACTION_SESSION_SUCCESS is posted even when sessionInfo is null.
     */
    private void saveSessionInfo(SessionInfoEntity sessionInfo) {
        this.sessionInfo = sessionInfo;

        SuningLog.i(TAG, "_fun#saveSessionInfo:current session info = " + sessionInfo);

        if (sessionInfo != null && context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                sharedPreferences.edit()
                        .putString("session_id", sessionInfo.getSessionId())
                        .putString("user_id", sessionInfo.getUserId())
                        .putString("con_url", sessionInfo.getConUrl())
                        .commit();
            }
        }
        ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_SESSION_SUCCESS, "");
    }

    /**
     * 处理鉴权回调
     */
    private Handler mHandler = new Handler() {

        // Runs on the Looper of the thread that created this singleton, because the Handler is
        // built without an explicit Looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //鉴权成功
                case 458753:
                    // Clears the flag that makes tryReconnect report failure instead of starting
                    // auth.
                    GlobalSwitchFlags.enabled = false;
                    SessionInfoEntity resultInfo = (SessionInfoEntity) msg.obj;
                    SuningLog.i(TAG, "_class#Handler:get sessionId success , session info = " + resultInfo);
                    saveSessionInfo(resultInfo);
                    // An inactive socket is closed and reconnected to a freshly chosen address. An
                    // active socket only needs its status set to ESTABLISHED, with no reconnect.
                    if (!connection.isActive()) {
                        SuningLog.i(TAG, "_class#Handler: Connection is not active");
                        //若Socket已经不可用，内部尝试重连
                        connection.close();
                        ensureContext();
                        doConnect(getConnectAddress());
                    } else {
                        SuningLog.i(TAG, "_class#Handler: Connection is active");
                        //若Socket可用，直接更新状态
                        setConnectionStatus(Status.ESTABLISHED, true);
                    }
                    // Both flags are cleared after the connect or the status update, so later
                    // doSessionAuth calls can proceed.
                    userDisabled = false;
                    sessionAuthing = false;
                    break;
                //鉴权失败
                case 458754:
                    // sessionAuthing is cleared first, so every outcome below, including the early
                    // returns, allows another auth.
                    sessionAuthing = false;
                    String errorResultString = "sessiong auth failed";
                    if (null != msg.obj && msg.obj instanceof CommonNetErrorResult) {
                        CommonNetErrorResult errorResult = (CommonNetErrorResult) msg.obj;
                        SuningLog.w(TAG, "_class#Handler:get sessionId failed,errorResult = " + errorResult);
                        errorResultString = errorResult.getNerErrorInfo();
                        //用户被禁用，被提出
                        String errorCode = errorResult.getErrorMsg();
                        // The code is read from getErrorMsg. "2" blocks further auth through
                        // userDisabled, while "5" and errorType 3 each post their own event. All
                        // three branches return without posting ACTION_CONN_FAILED.
                        if ("2".equals(errorCode)) {
                            userDisabled = true;
                            SuningLog.w(TAG, "_class#Handler:get sessionId failed,the user is reported!");
                            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_REPORTED, errorResultString);
                            return;
                        } else if ("5".equals(errorCode)) {//降级
                            SuningLog.w(TAG, "_class#Handler:get sessionId failed,the user is reported!");
                            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_DOWNGRADE, errorResultString);
                            return;
                        } else if (errorResult.getErrorType() == 3) {
                            SuningLog.w(TAG, "_class#Handler:get sessionId failed,no login");
                            userDisabled = false;
                            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_NO_LOGIN, errorResultString);
                            return;
                        }

                        // Only this fall-through path sets the flag that makes tryReconnect skip
                        // auth.
                        if (!TextUtils.isEmpty(errorResult.getErrorMsg()) && errorResult.getErrorMsg().contains("java.net.UnknownHostException")) {
                            SuningLog.w(TAG, "_class#Handler:get sessionId failed,UnknownHost");
                            GlobalSwitchFlags.enabled = true;
                        }
                    }

                    SuningLog.w(TAG, "_class#Handler:get sessionId failed,error info = " + errorResultString);
                    userDisabled = false;
                    ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED, errorResultString);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Closes the socket but keeps the instance and its session data, so getInstance returns the
     * same manager afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (connection != null) {
            SuningLog.i(TAG, "_fun#release:close");
            connection.close();
        }
    }

    /**
     * 获取连接地址
     * 按如下顺序获取：
     * 1、上一次成功的地址
     * 2、鉴权返回的地址
     * 3、默认地址
     *
     * @return 连接地址
     */
    private KeyValueEntity<String, Integer> getConnectAddress() {

        //获取连接地址
        String connectUrl = "";
        // 80 is returned only when context or its application context is null; every other path
        // assigns its own port.
        int connectPort = 80;
        // A con_url saved by saveSessionInfo takes priority over every default host.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
            connectUrl = sharedPreferences == null ? "" : sharedPreferences.getString("con_url", "");
        }

        // Without a usable context, the ENVIRONMENT setting picks the host. Unknown values get the
        // same host as prd.
        if (context == null || context.getApplicationContext() == null) {
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                if (TextUtils.isEmpty(connectUrl)) {
                    connectUrl = "im.example";
                }
            } else if ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                if (TextUtils.isEmpty(connectUrl)) {
                    connectUrl = "im-pre.example";
                }
            } else if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                if (TextUtils.isEmpty(connectUrl)) {
                    connectUrl = "im-sit.example";
                }
            } else if ("prexg".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                if (TextUtils.isEmpty(connectUrl)) {
                    connectUrl = "im-prexg.example";
                }
            } else {
                if (TextUtils.isEmpty(connectUrl)) {
                    connectUrl = "im.example";
                }
            }
        } else {

            // With a context, an empty stored URL falls back to the configured host.
            if (TextUtils.isEmpty(connectUrl)) {
                connectUrl = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyConnectHost();
            }
            //如果私有配置中有更换端口的标记,则通过轮询的方式更换端口
            if (YxSwitchConfig.getInstance().isNeedYxConnectPort(context)) {
                //若上一次有成功连接记录，直接使用上一次成功记录
                if (null != lastSuccessAddress && lastSuccessAddress.getKey() != null
                        && lastSuccessAddress.getValue() != null && lastSuccessAddress.getValue() > 0) {
                    // A port saved by setAuthSuccess after a confirmed handshake comes first and
                    // leaves connectRetryCount unchanged. Only its port is used; the host is still
                    // connectUrl.
                    return new KeyValueEntity<>(connectUrl, lastSuccessAddress.getValue());
                }

                // Otherwise the port rotates. With a last successful port P, calls with
                // connectRetryCount at 0, 1 and 2 reuse P and raise the count to 3. The next call
                // switches to the backup port (or the default port if P equals the backup) and
                // resets the count to 1, so P is reused twice more before the next switch.
                KeyValueEntity<String, Integer> lastAddress = connection.getLastSuccessHostAddress();
                if (null != lastAddress && null != lastAddress.getValue()) {
                    connectPort = lastAddress.getValue();//将连接成功的端口用于下次重连（比如重连,保证还是走同一个端口）
                    //轮询一次
                    if (connectRetryCount >= 3) {
                        //切换端口
                        connectPort = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyConnectPortBak();
                        //如果连接成功的端口与备用端口一致,则使用配置的默认端口连接
                        if (connectPort == lastAddress.getValue()) {
                            connectPort = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyConnectPort();
                        }
                        connectRetryCount = 1;
                    } else {
                        //继续使用上次成功的端口
                        connectRetryCount++;
                    }
                } else {
                    //拿到备用端口，将次数加1
                    connectPort = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyConnectPortBak();
                    // With no last successful address, every call uses the backup port and the
                    // count only grows.
                    connectRetryCount++;
                }
            } else {//默认连接获取端口
                // Without the port-switch flag, the configured default port is used every time.
                connectPort = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyConnectPort();
            }
        }

        return new KeyValueEntity<>(connectUrl, connectPort);
    }

    /**
     * Sets the flag that onFailure checks and records the connection's last successful host
     * address. While the port-switch flag is on, getConnectAddress uses that address's port for
     * later connects. Passing false refreshes the address too.
     */
    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
        lastSuccessAddress = connection == null ? null : connection.getLastSuccessHostAddress();
    }
}
