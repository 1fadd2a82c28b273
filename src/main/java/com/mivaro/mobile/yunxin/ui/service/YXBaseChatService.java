/*
 * Runs as an Android service whose onCreate fills a business registry, initializes the connection
 * and chat managers, and subscribes the service to incoming packets, the ESTABLISHED socket
 * status, connect events and network broadcasts; onDestroy drops each of these subscriptions. Each
 * packet goes from onPacket through findServiceByBiz to the handler registered for the biz in its
 * head. When the socket opens, onStatusChanged starts the handshake with the stored user info, and
 * each successful connect triggers a floor-info request. onStartCommand and onChatReady both lead
 * to connectIfSignedIn, which authenticates only for a signed-in user with user info and no
 * connection up or under way. Other classes share the static instance and flags.
 */
package com.mivaro.mobile.yunxin.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseService;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.task.GetFloorInfoTask;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.business.BusinessRegistry;
import com.mivaro.mobile.yunxin.ui.service.business.PacketHandler;
import com.mivaro.mobile.yunxin.ui.service.business2.ChannelMsgBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ConfirmMsgVersionBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ConnectionBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ConnectionConflictBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ConversationCloseBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ConversationCreateBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.DeviceUnregisterBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.HeartBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.MessageNoticeBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.NewMessageBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.NewMessageBusiness2;
import com.mivaro.mobile.yunxin.ui.service.business2.NewPushMsgBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.OrderConfirmBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.PushMsgBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.QueuingMessageBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ReadedMsgVersionBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.ReconnectBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.RegisterDeviceBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.SendMessageBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.StopAndReConnectionBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.SubscriptionBusiness;
import com.mivaro.mobile.yunxin.ui.service.business2.SubscriptionMsgBusiness;
import com.mivaro.mobile.yunxin.ui.service.helper.NetworkBroadCast;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ChannelCallback;
import com.mivaro.mobile.yunxin.ui.service.im.socket.StatusEventDispatcher;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.StatusListener;
import com.mivaro.mobile.yunxin.popup.OnlineBannerReminderBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.PacketListener;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

/**
 * The chat's background service: it keeps the long connection, hands each packet the server
 * sends to the business of its biz type, and knows the signed-in user.
 */
public class YXBaseChatService extends SuningBaseService implements PacketListener, StatusListener, ChannelCallback {

    private static final String TAG = "YXBaseChatService";

    private static YXBaseChatService instance;

    // 1 while the online banner waits to stick on screen
    public static int stickyPopStatus = 0;
    // the user has just signed in and the server is told so on the next auth
    public static boolean loginPending = false;
    // connect even when the connection was dropped on purpose
    public static boolean forceConnect = false;
    // how long the banner waits before it sticks
    public static long reconnectDelayMs = 3000;

    /**
     * Built and filled in onCreate before the packet listener is added, so packets reaching
     * onPacket find it ready; it is null only before onCreate.
     */
    private BusinessRegistry registry;
    // network changes and the reconnect alarm
    private NetworkBroadCast networkReceiver;

    // the running service, or null before it starts and after it stops
    public static YXBaseChatService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registry = new BusinessRegistry();
        registerBusinesses(getUserService());
        // The connection manager must be initialized before getConnection is called below to add
        // the packet listener.
        ConnectionManager.getInstance().initialize(getApplicationContext());
        // the chat manager's sends and uploads read the app's settings and database through it
        ChatManager.getInstance().initialize(getApplicationContext());
        // From here on, each packet on the connection reaches onPacket.
        ConnectionManager.getInstance().getConnection().addPacketListener(this);
        // Only the ESTABLISHED status is subscribed, so onStatusChanged gets no other status from
        // this dispatcher.
        StatusEventDispatcher.getInstance().register(Status.ESTABLISHED, this);
        ImEventBus.getInstance().registerConnectEventListener(this);
        networkReceiver = new NetworkBroadCast();
        // Listens for network connectivity changes and the app's own intent.action.reconnect
        // broadcast; onDestroy must unregister the receiver or Android reports it as leaked.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("intent.action.reconnect");
        registerReceiver(networkReceiver, filter);
        SuningLog.i(TAG, "_fun#onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request tries to connect, including a restart by the system; the intent is
        // not read, so the null intent of a sticky restart does no harm.
        connectIfSignedIn();
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes each subscription made in onCreate, so the destroyed service stops receiving
        // packets, status changes and connect events.
        ConnectionManager.getInstance().getConnection().removePacketListener(this);
        StatusEventDispatcher.getInstance().unregister(this);
        ImEventBus.getInstance().unregisterConnectEventListener(this);
        // The null check and reset keep the receiver from being unregistered twice, which Android
        // rejects with an IllegalArgumentException.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Clears the shared handle only if it still points at this service, so a newer instance
        // that has already taken over is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Creates one business for each supported packet kind, all on the application context, and
     * hands each to the registry; those that need the signed-in user also get the user service.
     */
    private void registerBusinesses(UserService userService) {
        Context context = getApplicationContext();
        AbstractBusiness[] businesses = {
                new SendMessageBusiness(context), new NewMessageBusiness2(context, userService),
                new ConversationCreateBusiness(context), new MessageNoticeBusiness(context),
                new ConnectionBusiness(context), new ConversationCloseBusiness(context),
                new ConnectionConflictBusiness(context), new StopAndReConnectionBusiness(context),
                new ReconnectBusiness(context), new PushMsgBusiness(context, userService),
                new QueuingMessageBusiness(context), new SubscriptionMsgBusiness(context, userService),
                new SubscriptionBusiness(context, userService), new NewPushMsgBusiness(context, userService),
                new OrderConfirmBusiness(context, userService), new HeartBusiness(context),
                new ConfirmMsgVersionBusiness(context), new ReadedMsgVersionBusiness(context),
                new NewMessageBusiness(context, userService), new RegisterDeviceBusiness(context),
                new DeviceUnregisterBusiness(context), new ChannelMsgBusiness(context),
                new OnlineBannerReminderBusiness(context, userService)};
        for (AbstractBusiness business : businesses) {
            registry.register(business);
        }
    }

    // the business that answers packets of this biz type, or null
    public PacketHandler findServiceByBiz(String bizType) {
        // A null registry or biz type returns null without asking the registry, and onPacket
        // treats that as an unknown biz.
        return registry == null || bizType == null ? null : registry.getHandler(bizType);
    }

    @Override
    public void onPacket(Packet<Map<String, ?>> packet) {
        // Packets without a head carry no biz and are dropped silently.
        if (packet == null || packet.getHead() == null) {
            return;
        }
        PacketHandler handler = findServiceByBiz(packet.getHead().getBiz());
        // An unregistered biz is logged and its packet dropped, so a new packet kind needs its
        // business added in registerBusinesses.
        if (handler == null) {
            SuningLog.w(TAG, "_fun#onPacket: no business for biz " + packet.getHead().getBiz());
            return;
        }
        handler.handle(packet);
    }

    // the socket is open: shake hands with the session of the last sign-in
    @Override
    public void onStatusChanged(Status status) {
        if (status == Status.ESTABLISHED) {
            ConnectionManager.getInstance().doEstablishConnection(getUserInfo());
        }
    }

    // the long connection is up: the message centre's floors (blocks) from the server
    @Override
    public void onChannelEvent(ConnAction action, String data) {
        if (action == ConnAction.ACTION_CONN_SUCCESS) {
            // Runs after every successful connect, reconnects included, and each time starts a new
            // floor request on the application context.
            new GetFloorInfoTask(getApplicationContext()).execute();
        }
    }

    // authenticates and connects once the user is known
    private void connectIfSignedIn() {
        // Without a signed-in user nothing happens; a later start request or onChatReady call
        // tries again.
        if (!isLogin()) {
            return;
        }
        fetchUserInfo(new RobotUserCallback() {
            @Override
            public void onUserInfo(YXUserInfo yxUserInfo) {
                // Auth starts only when user info exists and no connection is up or being made, so
                // repeated start requests do not open a second auth.
                if (yxUserInfo != null && !ConnectionManager.getInstance().isConnected()
                        && !ConnectionManager.getInstance().isConnecting()) {
                    ConnectionManager.getInstance().doSessionAuth();
                }
            }
        });
    }

    // a chat page is ready: make sure the connection is up
    public void onChatReady(Activity activity) {
        if (!ConnectionManager.getInstance().isConnected() || forceConnect) {
            // The flag is cleared before connecting, so setting it once affects a single call.
            forceConnect = false;
            connectIfSignedIn();
        }
    }

    // the message centre's floors (blocks) from the server
    public void requestFloorData(Activity activity) {
        // Uses the calling activity as the task's context, unlike onChannelEvent, which uses the
        // application context.
        new GetFloorInfoTask(activity).execute();
    }

    public Context getContext() {
        // Returns the application context, not the service itself.
        return getApplicationContext();
    }

    public YXUserInfo getUserInfo() {
        // Read from the chat config on every call; nothing is cached here.
        return YunxinChatConfig.getInstance(this).getUserInfo();
    }

    public DeviceInfoService getDeviceInfoService() {
        return getSNApplication().getDeviceInfoService();
    }
}
