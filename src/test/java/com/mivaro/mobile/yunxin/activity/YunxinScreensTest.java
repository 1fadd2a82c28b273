package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snsm.module.YunxinPageRouter;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.P5Handler;

/**
 * The message screens opened as their routes open them, for a signed-in member whose chat service
 * is connected to the stand-in's chat server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class YunxinScreensTest {


    private BackendServer server;
    private Application app;
    private ServiceController<YXBaseChatService> service;
    // the member setUp signs in, and the name the chat server knows it by
    private String member;
    private String chatUser;

    interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServicesApp services = (TestServicesApp) app;
        ModuleManager modules = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
            }
        }).setDatabaseHelper(services.getSuningDBHelper()).build();
        modules.registerService("user", services.getUserService());
        modules.registerService("location", services.getLocationService());
        SuningCaller.getInstance().init(app);
        final boolean[] done = new boolean[1];
        services.getUserService().login("13800000000", "secret", "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                done[0] = true;
            }
        });
        final UserService users = services.getUserService();
        // the member number comes with the user info that follows the sign-in
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return done[0] && !users.getCustNum().isEmpty();
            }
        });
        member = users.getCustNum();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        ConnectionManager.getInstance().release();
        server.stop();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Activity open(int page, Bundle bundle) throws Exception {
        assertTrue(new YunxinPageRouter().route(app, 0, page, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return build(intent);
    }

    private Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /**
     * The chat service connects for the signed-in member, as the app's start does. The chat server
     * knows the member by the sign-in's "custno" cookie (the stand-in's user info numbers the same
     * member differently), so that is the name its agent writes to.
     */
    private ChatServer connectChat() throws Exception {
        YXUserInfo user = new YXUserInfo();
        user.custNum = member;
        YunxinChatConfig.getInstance(app).setUserInfo(user);
        chatUser = SuningCaller.getInstance().getCookieValue("custno");
        service = Robolectric.buildService(YXBaseChatService.class).create();
        ConnectionManager.getInstance().doSessionAuth();
        final ChatServer chat = P5Handler.chat();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return chat.isConnected(chatUser);
            }
        });
        return chat;
    }

    /** A conversation with the agent as the app keeps it once the channel is known. */
    private void saveConversation() {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setContactNo("agent1");
        conversation.setContactName("Parcel service");
        conversation.setChatId("chat1");
        ConversationDao.saveConversation(app, conversation, false);
    }

    @Test
    public void messageCentreListsTheAgentsConversation() throws Exception {
        final ChatServer chat = connectChat();
        saveConversation();
        final ImEvent[] arrived = new ImEvent[1];
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "It leaves today."));
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return arrived[0] != null;
            }
        });
        final Activity centre = open(1075, new Bundle());
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return showsText(centre.getWindow().getDecorView(), "It leaves today.");
            }
        });
        assertTrue(showsText(centre.getWindow().getDecorView(), "Parcel service"));
        assertTrue(showsText(centre.getWindow().getDecorView(), "It leaves today."));
    }
}
