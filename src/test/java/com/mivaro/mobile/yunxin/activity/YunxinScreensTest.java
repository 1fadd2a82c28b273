/*
 * Runs the message screens end to end under Robolectric for a member that setUp signs in. Each
 * test either builds screens from the local conversation store alone, or first calls connectChat
 * so the chat service talks to the ChatServer from MessagesHandler and that server can push
 * messages to the app. Screens are reached by giving a page id to a router, taking the intent it
 * started from the shadow application, and building that activity with an AppCompat theme. State
 * is shared through fields: setUp fills server and member, connectChat fills chatUser and service,
 * and tearDown releases them. Recursive helpers walk the decor view to find, count or match text.
 */
package com.mivaro.mobile.yunxin.activity;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.module.YunxinPageRouter;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.dialog.AlterationApplyDialog;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.view.dialog.ChatMessageDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

/**
 * The message screens opened as their routes open them, for a signed-in member whose chat service
 * is connected to the stand-in's chat server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YunxinScreensTest {

    /**
     * Started in each setUp and stopped in tearDown, so every test gets its own back end.
     */
    private BackendServer server;
    private Application app;
    /**
     * Stays null unless the test called connectChat, which is why tearDown checks it before
     * destroying.
     */
    private ServiceController<YXBaseChatService> service;
    // the member setUp signs in, and the name the chat server knows it by
    private String member;
    /**
     * Null until connectChat reads the cookie, so every sendToApp and isConnected call needs
     * connectChat to have run first.
     */
    private String chatUser;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        final UserService users;
        // Under TestServicesApp the modules are assembled here by hand; tests configured with
        // another application take the else branch and rely on that application's own start.
        if (app instanceof TestServicesApp) {
            TestServicesApp services = (TestServicesApp) app;
            // buildModules is overridden empty, so building the manager registers no modules of
            // its own; only the user and location services below are registered.
            ModuleManager modules = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
                @Override
                public void buildModules() {
                }
            }).setDatabaseHelper(services.getSuningDBHelper()).build();
            modules.registerService("user", services.getUserService());
            modules.registerService("location", services.getLocationService());
            // The caller is initialised before signing in; connectChat later reads the "custno"
            // cookie from this same singleton.
            SuningCaller.getInstance().init(app);
            users = services.getUserService();
        } else {
            // the real application: its start registered the services and modules
            users = SuningApplication.getInstance().getUserService();
        }
        // The value signInMember returns becomes the custNum that connectChat and
        // disturbPageForAnUnknownFloorCloses put into the chat config.
        member = TestSupport.signInMember(users);
    }

    @After
    public void tearDown() throws Exception {
        // Only a test that connected chat has a service to destroy.
        if (service != null) {
            service.destroy();
        }
        // Runs whether or not the test connected, so chat state is released after every test.
        TestSupport.releaseChat();
        server.stop();
    }


    private Activity open(int page, Bundle bundle) throws Exception {
        // The router reports whether it handled the page id; a false answer fails the test here,
        // before any intent is looked for.
        assertTrue(new YunxinPageRouter().route(app, 0, page, bundle));
        // getNextStartedActivity removes the intent it returns, so each call to open consumes
        // exactly one started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return build(intent);
    }

    private Activity build(Intent intent) throws Exception {
        // The class comes from the intent's component name, so build works for whichever screen
        // the router picked; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // setup drives the activity through create, start, resume and visible, so the returned
        // screen is fully on screen.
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
        // The user info is set before the service is built and session auth runs, so both find the
        // member in the chat config.
        YunxinChatConfig.getInstance(app).setUserInfo(user);
        chatUser = SuningCaller.getInstance().getCookieValue("custno");
        // Only create is run here; tearDown destroys the service through the service field.
        service = Robolectric.buildService(YXBaseChatService.class).create();
        ConnectionManager.getInstance().doSessionAuth();
        final ChatServer chat = MessagesHandler.chat();
        // Polls until the ChatServer reports a connection under the cookie's name; only after that
        // can sendToApp reach the app.
        waitFor(() -> chat.isConnected(chatUser));
        return chat;
    }

    /** A conversation with the agent as the app keeps it once the channel is known. */
    private void saveConversation() {
        // The ids chan1 and agent1 are repeated in openAgentsChat and in every sendToApp of the
        // tests; changing one here means changing them all.
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setContactNo("agent1");
        conversation.setContactName("Parcel service");
        conversation.setChatId("chat1");
        ConversationDao.saveConversation(app, conversation, false);
    }

    /** The chat page (1078) with the agent, who has written in the channel before: the back end knows it. */
    private Activity openAgentsChat(ChatServer chat) throws Exception {
        // The conversation is stored and a message sent before the page opens, so the page finds
        // both when it loads.
        saveConversation();
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "How can I help?"));
        Bundle bundle = new Bundle();
        // gId must equal the saved conversation's channel id, chan1, for the page to open that
        // conversation.
        bundle.putString("gId", "chan1");
        bundle.putString("shopName", "Parcel service");
        return open(1078, bundle);
    }

    @Test
    public void messageCentreListsTheAgentsConversation() throws Exception {
        final ChatServer chat = connectChat();
        saveConversation();
        // A one-element array lets the anonymous callback store the event that the test then
        // polls.
        final ImEvent[] arrived = new ImEvent[1];
        // The listener is registered before the message is sent, so the arrival cannot be missed;
        // waiting for it makes sure the message was handled before the centre opens.
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "It leaves today."));
        waitFor(() -> arrived[0] != null);
        final Activity centre = open(1075, new Bundle());
        // The list may fill after the screen starts, so the text is polled first and then
        // asserted.
        waitFor(() -> holdsText(centre.getWindow().getDecorView(), "It leaves today."));
        assertTrue(holdsText(centre.getWindow().getDecorView(), "Parcel service"));
        assertTrue(holdsText(centre.getWindow().getDecorView(), "It leaves today."));
    }

    /**
     * Counts every TextView in the subtree, the root included, whose text contains the string; a
     * substring match means a row whose preview also contains the name counts twice, for example a
     * title and a preview both holding "Parcel service" give 2.
     */
    private static int countText(View view, String text) {
        int count = view instanceof TextView && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }

    @Test
    public void messageCentreListsEachConversationOnce() throws Exception {
        // No chat connection: the centre's list comes only from the conversations stored here.
        saveConversation();
        // a subscription parent (3) and an official account (6) beside the chat
        String[] names = {"Parcel service", "Deals club", "Store news"};
        int[] types = {3, 6};
        // names[0] belongs to saveConversation, so i=0 stores type 3 on channel own3 as "Deals
        // club", and i=1 stores type 6 on own6 as "Store news".
        for (int i = 0; i < types.length; i++) {
            ConversationEntity conversation = new ConversationEntity();
            conversation.setChannelId("own" + types[i]);
            conversation.setContactName(names[i + 1]);
            conversation.setConversationType(types[i]);
            ConversationDao.saveConversation(app, conversation, false);
        }
        final Activity centre = open(1075, new Bundle());
        // Waits for the last stored name, then checks every name.
        waitFor(() -> holdsText(centre.getWindow().getDecorView(), "Store news"));
        for (String name : names) {
            // Exactly one match per name: 0 means a conversation is missing, 2 or more means it
            // was listed twice.
            assertEquals(name, 1, countText(centre.getWindow().getDecorView(), name));
        }
    }

    @Test
    public void chatSendsTheTypedTextToTheAgentAndShowsTheAnswer() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        ((TextView) page.findViewById(R.id.et_sendmessage)).setText("Where is my parcel?");
        page.findViewById(R.id.send_btn).performClick();
        // the page's own notices (type 103) go first; the typed text is a text message (100)
        ChatServer.AgentMessage got = chat.nextFromApp(10000);
        // Messages of other types are skipped; the loop ends at the first type 100 message or when
        // nextFromApp returns null after its 10000 wait.
        while (got != null && !"100".equals(got.msgType)) {
            got = chat.nextFromApp(10000);
        }
        assertNotNull("the agent got nothing", got);
        assertEquals("Where is my parcel?", got.content);
        // The agent answers only after the typed text has reached it, so both messages must end up
        // in the list.
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "It leaves today."));
        waitFor(() -> {
            // the list lays its rows out on the next frames
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return holdsText(page.getWindow().getDecorView(), "It leaves today.")
                    && holdsText(page.getWindow().getDecorView(), "Where is my parcel?");
        });
        assertTrue(holdsText(page.getWindow().getDecorView(), "Where is my parcel?"));
        assertTrue(holdsText(page.getWindow().getDecorView(), "It leaves today."));
    }

    @Test
    public void theChatOpenedAgainKeepsTheTextTypedInIt() throws Exception {
        final ChatServer chat = connectChat();
        saveConversation();
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "How can I help?"));
        Bundle bundle = new Bundle();
        bundle.putString("gId", "chan1");
        bundle.putString("shopName", "Parcel service");
        assertTrue(new YunxinPageRouter().route(app, 0, 1078, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // ChatActivity is built directly, not through build, so the controller is kept and can
        // deliver a new intent later.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final ChatActivity page = controller.setup().get();
        // the member types once the chat has loaded and shows the agent's message
        waitFor(() -> TestSupport.showsText(page.getWindow().getDecorView(), "How can I help?"));
        ((TextView) page.findViewById(R.id.et_sendmessage)).setText("Where is my parcel?");
        // the same chat is opened again (a link or notice) while it is on screen
        controller.newIntent(new Intent(intent));
        final TextView input = (TextView) page.findViewById(R.id.et_sendmessage);
        // The page may reload after the new intent, so the input is polled until it settles on the
        // typed text.
        waitFor(() -> "Where is my parcel?".equals(input.getText().toString()));
        assertEquals("Where is my parcel?", input.getText().toString());
    }

    @Test
    @Config(application = SuningApplication.class)
    public void thePopChatOpenedAgainKeepsTheTextTypedInIt() throws Exception {
        Bundle bundle = new Bundle();
        // The adId value is passed to the router exactly as written.
        bundle.putString("adId", "4$$0$$m$$s$$b$$0$$shop1$$p1");
        bundle.putString("gId", "SC-SHOP");
        // This test routes through BaseModule.pageRouter, not YunxinPageRouter, and idles the main
        // looper because the start may be posted.
        BaseModule.pageRouter(app, 0, 240005, bundle);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PopChatActivity> controller = Robolectric.buildActivity(PopChatActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final PopChatActivity page = controller.setup().get();
        // Half a second lets the page's first loading finish before the member types.
        idleFor(500);
        ((TextView) page.findViewById(R.id.et_sendmessage)).setText("Is it in stock?");
        // the same chat is opened again while it is on screen
        controller.newIntent(new Intent(intent));
        final TextView input = (TextView) page.findViewById(R.id.et_sendmessage);
        waitFor(() -> "Is it in stock?".equals(input.getText().toString()));
        assertEquals("Is it in stock?", input.getText().toString());
    }

    @Test
    public void theRobotsLogisticsReplyShowsItsOptions() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // Type 140 carries a template as JSON; template 1006 holds a logDialog with content, a log
        // list and a button list, and each of their three texts must show.
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "140", "{\"templateCode\":\"1006\",\"init\":\"show\","
                + "\"dialog\":{\"logDialog\":{\"content\":[{\"text\":\"Your parcel is on its way.\"}],"
                + "\"logList\":[{\"time\":\"09:00\",\"text\":\"Left the depot\"}],"
                + "\"buttonList\":[{\"text\":\"Track again\"}]}}}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return TestSupport.showsText(page.getWindow().getDecorView(), "Your parcel is on its way.");
        });
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "Left the depot"));
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "Track again"));
    }

    @Test
    public void anOrderCheckWhoseTotalIsAWholeNumberShowsItsCard() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // totalAmount is the whole number 99; the card must show it with two decimals, as 99.00
        // after the escaped sign.
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "306", "{\"cmmdtyName\":\"Kettle\",\"saleQtyTotal\":\"1\","
                + "\"totalAmount\":\"99\",\"consignee\":\"Amy\",\"mobPhoneNum\":\"13800000000\",\"address\":\"1 Main Street\"}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return TestSupport.showsText(page.getWindow().getDecorView(), "Kettle");
        });
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "Kettle"));
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "\uffe599.00"));
    }

    @Test
    public void aReminderWhosePriceIsOneDigitShowsItsCard() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // cmmdtyPrice is the single digit 5; the card must show 5.00 after the escaped sign.
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "309", "{\"cmmdtyName\":\"Tea towel\",\"cmmdtyPrice\":\"5\","
                + "\"invitationType\":\"002\"}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return TestSupport.showsText(page.getWindow().getDecorView(), "Tea towel");
        });
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "Tea towel"));
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "\uffe55.00"));
    }

    @Test
    public void theRobotsWelcomeWithAnEmptySelfHelpEntryShowsTheOthers() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // The first iconList entry is null; the entry after it must still show.
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "140", "{\"templateCode\":\"1024\",\"init\":\"show\","
                + "\"dialog\":{\"content\":[{\"text\":\"Hello, how can I help?\"}],"
                + "\"iconList\":[null,{\"text\":\"Track my parcel\"}]}}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return TestSupport.showsText(page.getWindow().getDecorView(), "Track my parcel");
        });
        assertTrue(TestSupport.showsText(page.getWindow().getDecorView(), "Track my parcel"));
    }

    @Test
    public void aTemplateRowReusedForAMessageWithoutTitleShowsNothingOfTheEarlierOne() throws Exception {
        // Only the centre is needed, as host for the row; no chat is connected.
        Activity centre = open(1075, new Bundle());
        java.util.List<MsgEntity> messages = new java.util.ArrayList<>();
        String[] contents = {
                "{\"templateCode\":\"1003\",\"customerContent\":{\"title\":{\"text\":[{\"text\":\"Your order\"}]},"
                        + "\"labels\":[{\"text\":[{\"text\":\"Shipped\"}]}],"
                        + "\"description\":[{\"text\":[{\"text\":\"Arrives on Friday\"}]}],"
                        + "\"buttons\":[{\"text\":\"Track it\"}]}}",
                "{\"templateCode\":\"1003\",\"customerContent\":{"
                        + "\"description\":[{\"text\":[{\"text\":\"Your refund is done\"}]}]}}"};
        // Both messages are type 142 with template 1003: the first has title, label, description
        // and button, the second only a description.
        for (String content : contents) {
            MsgEntity message = new MsgEntity();
            message.setMsgType("142");
            message.setMsgContent(content);
            messages.add(message);
        }
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        // the list hands the row of the first message back for the second
        com.mivaro.mobile.yunxin.ui.view.message.template.OtoLeftView row =
                new com.mivaro.mobile.yunxin.ui.view.message.template.OtoLeftView(centre);
        // Binding the same row twice, first with message 0 and then message 1, does what the list
        // does when it recycles a row.
        row.bindMessage((com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity) centre, messages.get(0), conversation, messages, 0);
        row.bindMessage((com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity) centre, messages.get(1), conversation, messages, 1);
        // Nothing of the first message may remain: the title is empty, the label and button are
        // gone, and the description is replaced.
        assertEquals("", ((TextView) row.findViewById(R.id.chat_item_title_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.chat_item_label_one_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.chat_item_button_one_tv).getVisibility());
        assertEquals("Your refund is done", ((TextView) row.findViewById(R.id.chat_item_desc_one_tv)).getText().toString());
    }

    /**
     * The robot's product card of the template (1016 or 1017) shows page 1 of 2 (three products).
     * The member taps the footer for more and, while it loads, swipes the card back to its first
     * product; the robot's product list answers page 2 with one product; the member swipes to the
     * end again: the new product and the end of the list show. The stand-in has no product list,
     * so a server of the test's own answers it from the page asked for.
     */
    private void theRobotsProductCardShowsTheNextPage(final String templateCode, final String bean, final String list,
            final Class<?> adapter) throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // Three products make page 1 of 2, so the card adds a footer after them at adapter
        // position 3.
        org.json.JSONArray firstPage = new org.json.JSONArray();
        for (String name : new String[]{"Kettle", "Toaster", "Mixer"}) {
            firstPage.put(new org.json.JSONObject().put("productName", name).put("price", "99"));
        }
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "140", new org.json.JSONObject()
                .put("templateCode", templateCode).put("dialog", new org.json.JSONObject().put(bean, new org.json.JSONObject()
                        .put("countPage", "2").put("currentPage", "1").put(list, firstPage))).toString()));
        final RecyclerView[] products = new RecyclerView[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            products[0] = productCard(page.getWindow().getDecorView(), adapter);
            return products[0] != null;
        });
        // The handler waits on this latch until the member has swiped back, so the swipe happens
        // while page 2 is still loading.
        final java.util.concurrent.CountDownLatch swipedBack = new java.util.concurrent.CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back when the backend URL is set.
        com.sun.net.httpserver.HttpServer robot = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        robot.createContext("/", exchange -> {
            // readAllBytes reads the whole request body before the page number is taken from it.
            String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // Keeps only the digits after queryPage, for example "a=1&queryPage=2&b=3" gives "2";
            // a body without queryPage is kept whole and becomes currentPage as it is.
            String asked = form.replaceAll(".*queryPage=(\\d+).*", "$1");
            byte[] answer;
            try {
                // The wait is capped at 10 seconds, so a test that never counts down still gets an
                // answer.
                swipedBack.await(10, java.util.concurrent.TimeUnit.SECONDS);
                org.json.JSONObject template = new org.json.JSONObject().put("templateCode", templateCode)
                        .put("dialog", new org.json.JSONObject().put(bean, new org.json.JSONObject().put("countPage", "2")
                                .put("currentPage", asked).put(list, new org.json.JSONArray()
                                        .put(new org.json.JSONObject().put("productName", "Blender").put("price", "129")))));
                // The answer wraps the template as a string under "template", beside code "1".
                answer = new org.json.JSONObject().put("code", "1").put("template", template.toString()).toString().getBytes("UTF-8");
            } catch (org.json.JSONException | InterruptedException e) {
                // The handler may throw only IOException, so the JSON and interrupt exceptions are
                // wrapped in one.
                throw new java.io.IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        robot.start();
        try {
            // The app's backend calls go to this local server from here on.
            com.mivaro.service.ebuy.config.SuningUrl.setBackend("http://127.0.0.1:" + robot.getAddress().getPort());
            final RecyclerView shown = products[0];
            // Scrolling far right brings the footer at position 3 into the layout, so its view
            // holder exists for the click.
            shown.scrollBy(10000, 0);
            ShadowLooper.idleMainLooper();
            // Position 3 is the footer after the three products; clicking it asks for page 2.
            shown.findViewHolderForAdapterPosition(3).itemView.performClick();
            shown.scrollBy(-10000, 0);
            ShadowLooper.idleMainLooper();
            // Releases the handler only after the swipe back has been laid out.
            swipedBack.countDown();
            waitFor(() -> {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                // Five items are the four products plus the footer: Kettle, Toaster, Mixer,
                // Blender, then the end of the list.
                return shown.getAdapter().getItemCount() == 5;
            });
            shown.scrollBy(10000, 0);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertTrue(TestSupport.showsText(shown, "Blender"));
            // The footer text that marks the end of the list.
            assertTrue(TestSupport.showsText(shown, "别扯了到底啦"));
        } finally {
            // The server is stopped even when an assertion fails.
            robot.stop(0);
        }
    }

    /** The robot card's product list of that adapter in the tree. */
    private static RecyclerView productCard(View view, Class<?> adapter) {
        // Depth first, the first RecyclerView whose adapter is an instance of the given class is
        // returned, so subclasses of that adapter also match.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = productCard(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRobotsSaleProductsShowTheNextPage() throws Exception {
        theRobotsProductCardShowsTheNextPage("1017", "saleProductBean", "saleProductList",
                com.mivaro.mobile.yunxin.ui.view.message.robot.SaleProductListAdapter.class);
    }

    @Test
    public void theRobotsGuideProductsShowTheNextPage() throws Exception {
        theRobotsProductCardShowsTheNextPage("1016", "sxyProductBean", "sxyProductList",
                com.mivaro.mobile.yunxin.ui.view.message.robot.SxyProductListAdapter.class);
    }

    @Test
    public void theRobotsOrderListWithMorePagesDoesNotSayThereAreNoMore() throws Exception {
        final ChatServer chat = connectChat();
        openAgentsChat(chat);
        // the first of three pages of the member's orders
        assertTrue(chat.sendToApp(chatUser, "agent1", "chan1", "140", "{\"templateCode\":\"1007\","
                + "\"dialog\":{\"hint\":[{\"text\":\"Which order is it about?\"}],"
                + "\"orderPageBean\":{\"countPage\":\"3\",\"currentPage\":\"1\",\"pageSize\":\"10\"},"
                + "\"orderList\":[{\"orderId\":\"o1\",\"prodName\":\"Kettle\",\"price\":\"99.00\",\"quantity\":\"1\"}]}}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The orders open in a dialog, so the poll waits for the latest dialog to be showing.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.showsText(list, "Which order is it about?"));
        assertEquals(View.GONE, list.findViewById(R.id.footer_no_load_ll).getVisibility());
    }

    @Test
    public void disturbPageForAnUnknownFloorCloses() throws Exception {
        // Only the chat config's user is set; no chat is connected for this page.
        YXUserInfo user = new YXUserInfo();
        user.custNum = member;
        YunxinChatConfig.getInstance(app).setUserInfo(user);
        Intent intent = new Intent(app, MsgDisturbActivity.class);
        // Floor 99 is one the page cannot find, which must make it close.
        intent.putExtra("floorId", "99");
        final Activity page = build(intent);
        waitFor(() -> {
            // Each poll idles a full second, giving the page time to ask for the floor and give
            // up.
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            return page.isFinishing();
        });
        assertTrue(page.isFinishing());
        // The page must have shown this exact toast text as it closed.
        assertEquals("没有找到楼层信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each page id of the router, as a link routes it on the real application for a signed-in
     * member, opens its screen and the screen starts (the contact chat and the feedback pages
     * have their own tests below).
     */
    @Test
    @Config(application = SuningApplication.class)
    public void eachPageOpensItsScreen() throws Exception {
        // Each row holds the page id, the adId (null allowed), the activity class the router must
        // start, and a text the screen must show.
        Object[][] pages = {
                {1008, null, NewsListActivity.class, "Blender"},
                {240001, "n1_2", NewsListActivity.class, "Blender"},
                {1142, "b2cThirdParty_shop1", ChatActivity.class, "Store service"},
                {240002, null, ChatActivity.class, "Store service"},
                {1149, null, MessageSettingsActivity.class, "Order notices"},
                {240004, null, MessageSettingsActivity.class, "Order notices"},
                {240005, "4$$0$$m$$s$$b$$0$$shop1$$p1", PopChatActivity.class, "Store service"},
        };
        for (Object[] row : pages) {
            Bundle bundle = new Bundle();
            bundle.putString("adId", (String) row[1]);
            // the chat pages' channel: a service desk the stand-in knows (without one they go back)
            bundle.putString("gId", "SC-SHOP");
            BaseModule.pageRouter(app, 0, (Integer) row[0], bundle);
            // The start may be posted, so the looper is idled before the started intent is read.
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("page " + row[0] + " opened nothing", intent);
            assertEquals("page " + row[0], ((Class<?>) row[2]).getName(), intent.getComponent().getClassName());
            Activity page = build(intent);
            // the page's first answers arrive: a page that gives up closes
            idleFor(200);
            // A page that gave up during its first 200 ms would be finishing by now.
            assertTrue("page " + row[0] + " closed", !page.isFinishing());
            // a chat page shows the desk it talks to, the news list its recommended products, the
            // settings the directory's categories
            final View screen = page.getWindow().getDecorView();
            final String text = (String) row[3];
            if (text == null) {
                continue;
            }
            waitFor(() -> holdsText(screen, text));
            assertTrue("page " + row[0] + " shows " + text, holdsText(screen, text));
        }
    }

    @Test
    public void anEmojiTappedInThePanelIsSentAndShownAsItsPicture() throws Exception {
        final ChatServer chat = connectChat();
        final Activity page = openAgentsChat(chat);
        // The expression button opens the emoji panel; idling lets its pager lay out its pages.
        page.findViewById(R.id.expression_btn).performClick();
        ShadowLooper.idleMainLooper();
        // the panel's first page: its first picture
        GridView grid = (GridView) ((ViewPager) page.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.face_gv);
        // Position 0 is the first picture of the first page, as the existing comment above says.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        page.findViewById(R.id.send_btn).performClick();
        // the agent gets the picture's code
        ChatServer.AgentMessage got = chat.nextFromApp(10000);
        while (got != null && !"100".equals(got.msgType)) {
            got = chat.nextFromApp(10000);
        }
        assertNotNull("the agent got nothing", got);
        // The agent receives the picture's code as plain text.
        assertEquals("[baoquan]", got.content);
        // the member's message shows the picture over the code
        final TextView[] bubble = new TextView[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Finds the bubble by the exact code text; the picture is carried as a span over that
            // text.
            bubble[0] = textView(page.getWindow().getDecorView(), "[baoquan]");
            return bubble[0] != null;
        });
        assertNotNull(bubble[0]);
        CharSequence text = bubble[0].getText();
        assertTrue(text instanceof Spanned);
        // Exactly one ImageSpan across the whole text: one picture, no duplicate.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
    }

    /**
     * Unlike countText, this needs an exact match and returns the first TextView found depth
     * first, or null.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the router starts for the page (once it has), built and started. */
    private Activity route(int page, Bundle bundle) throws Exception {
        BaseModule.pageRouter(app, 0, page, bundle);
        // peekNextStartedActivity does not remove the intent, so polling with it leaves the intent
        // for getNextStartedActivity to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("page " + page + " opened nothing", intent);
        return build(intent);
    }

    @Test
    @Config(application = SuningApplication.class)
    public void contactPageOpensTheChatWithTheContact() throws Exception {
        final ChatServer chat = connectChat();
        // a store's clerk has written to the member
        assertTrue(chat.sendToApp(chatUser, "clerk7", "clerk7", "Hello from the store"));
        Bundle bundle = new Bundle();
        // The adId string is passed to the router as written.
        bundle.putString("adId", "SNMD_clerk7_Amy_Corner store_");
        Activity point = route(1226, bundle);
        assertEquals(PointChatActivity.class, point.getClass());
        // The contact page only forwards: it starts the chat and finishes, so its own started
        // intent leads to the chat.
        assertTrue(point.isFinishing());
        Intent intent = shadowOf(point).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        final Activity page = build(intent);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return holdsText(page.getWindow().getDecorView(), "Hello from the store");
        });
        assertTrue(holdsText(page.getWindow().getDecorView(), "Hello from the store"));
        ((TextView) page.findViewById(R.id.et_sendmessage)).setText("Is the kettle in stock?");
        page.findViewById(R.id.send_btn).performClick();
        ChatServer.AgentMessage got = chat.nextFromApp(10000);
        while (got != null && !"100".equals(got.msgType)) {
            got = chat.nextFromApp(10000);
        }
        assertNotNull("the clerk got nothing", got);
        // The reply goes out on the clerk's channel.
        assertEquals("clerk7", got.channelId);
        assertEquals("Is the kettle in stock?", got.content);
    }

    @Test
    @Config(application = SuningApplication.class)
    public void feedbackWithPicturesIsSentAndListedInMyFeedback() throws Exception {
        // two photos on the device
        MediaScreensTest.Photos.ROWS.clear();
        // Registers the Photos provider under the "media" authority, so the album's queries read
        // ROWS.
        Robolectric.setupContentProvider(MediaScreensTest.Photos.class, "media");
        // Writes two real 40 by 30 JPEG files, so their paths point at readable images; the last
        // value is 1000 and 1001.
        for (long i = 0; i < 2; i++) {
            java.io.File file = java.io.File.createTempFile("parcel", ".jpg");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(image, "jpg", file);
            MediaScreensTest.Photos.ROWS.add(new Object[]{file.getAbsolutePath(), "10", "Camera", 1000L + i});
        }
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");

        final Activity feedback = route(241001, new Bundle());
        assertEquals(FeedbackActivity.class, feedback.getClass());
        final View screen = feedback.getWindow().getDecorView();
        waitFor(() -> TestSupport.showsText(screen, "Payment and refunds"));
        // its kind, then what happened
        textView(screen, "Payment and refunds").performClick();
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("The refund has not arrived.");
        // two pictures from the album
        Intent albumIntent = openAlbum(feedback);
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        Activity album = build(albumIntent);
        GridView photos = (GridView) album.findViewById(R.id.myGrid);
        // getView builds a fresh view for each of positions 0 and 1, and clicking its toggle
        // selects that photo.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.toggle_button).performClick();
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.toggle_button).performClick();
        album.findViewById(R.id.ok_button).performClick();
        // Robolectric does not hand results between activities, so the album's result code and
        // intent are given to the feedback screen by hand.
        shadowOf(feedback).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // the pictures are uploaded: their delete marks show
        final RecyclerView attachments = (RecyclerView) feedback.findViewById(R.id.feedback_attachments);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The second tile may not exist yet while uploads run, so it is checked for null
            // before its delete mark is read.
            View delete = attachments.getChildAt(1) == null ? null : attachments.getChildAt(1).findViewById(R.id.delete_attachment);
            return delete != null && delete.getVisibility() == View.VISIBLE
                    && attachments.getChildAt(0).findViewById(R.id.delete_attachment).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, attachments.getChildAt(0).findViewById(R.id.delete_attachment).getVisibility());
        assertEquals(View.VISIBLE, attachments.getChildAt(1).findViewById(R.id.delete_attachment).getVisibility());
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The screen closes after a successful submit; the toast text is checked after that.
        waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals("Thank you, your feedback is sent", ShadowToast.getTextOfLatestToast());

        // The list is opened after sending, so it must show the feedback just sent with its kind.
        final Activity mine = route(241002, new Bundle());
        assertEquals(MyFeedbackActivity.class, mine.getClass());
        waitFor(() -> TestSupport.showsText(mine.getWindow().getDecorView(), "The refund has not arrived."));
        assertTrue(TestSupport.showsText(mine.getWindow().getDecorView(), "Payment and refunds"));
        assertTrue(TestSupport.showsText(mine.getWindow().getDecorView(), "The refund has not arrived."));
    }

    @Test
    @Config(application = SuningApplication.class)
    public void aPickedPictureWhoseFileIsGoneIsDropped() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        final Activity feedback = route(241001, new Bundle());
        Intent albumIntent = openAlbum(feedback);
        // the album hands back a photo whose file has since been deleted
        com.mivaro.mobile.yunxin.ui.album.ImageItem gone = new com.mivaro.mobile.yunxin.ui.album.ImageItem();
        // The path lies in the cache directory, but no file is ever written there.
        gone.setImagePath(new java.io.File(app.getCacheDir(), "gone.jpg").getAbsolutePath());
        // selectedItems is static album state, so adding to it stands for the album's hand-back
        // before the result is delivered.
        com.mivaro.mobile.yunxin.ui.album.AlbumState.selectedItems.add(gone);
        shadowOf(feedback).receiveResult(albumIntent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // only the picker tile is left
        assertEquals(1, ((RecyclerView) feedback.findViewById(R.id.feedback_attachments)).getAdapter().getItemCount());
    }

    /** "Add a picture", then "Choose from the album", storage allowed: the album's intent. */
    private static Intent openAlbum(Activity feedback) {
        TestSupport.tap(feedback.getWindow().getDecorView(), "Add a picture");
        TestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from the album");
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Removes and returns the album intent that the feedback screen started.
        return shadowOf(feedback).getNextStartedActivity();
    }

    @Test
    public void aReturnCardWithoutAmountShowsNoEarlierPriceAndTheNextCardItsSign() throws Exception {
        // A plain activity is enough as the dialog's host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlterationApplyDialog apply = new AlterationApplyDialog(host, null);
        // The same dialog shows three cards in turn: 128.5 must show the sign and 128, the empty
        // amount nothing, and 8 the sign and 8.
        String[] amounts = {"128.5", "", "8"};
        String[][] shown = new String[amounts.length][];
        for (int i = 0; i < amounts.length; i++) {
            MsgEntity card = new MsgEntity();
            card.setMsgContent("{\"dialog\": {\"eventCardObj\": {\"returnAmount\": \"" + amounts[i] + "\", \"quantity\": \"1\"}}}");
            apply.showMsg(card);
            android.app.Dialog window = ShadowDialog.getLatestDialog();
            TextView sign = (TextView) window.findViewById(R.id.refund_product_price_y);
            // A hidden sign counts as "", so for the empty amount both the sign and the price
            // field must be blank for the pair to equal "".
            shown[i] = new String[]{sign.getVisibility() == View.VISIBLE ? sign.getText().toString() : "",
                    ((TextView) window.findViewById(R.id.refund_product_price)).getText().toString()};
        }
        // The expected sign is read from the app's string resource rather than written out.
        String symbol = app.getString(R.string.prcie_symbol);
        assertEquals(symbol + "128", shown[0][0] + shown[0][1]);
        assertEquals("", shown[1][0] + shown[1][1]);
        assertEquals(symbol + "8", shown[2][0] + shown[2][1]);
    }

    @Test
    public void aShowListenerSetOnTheChatDialogIsToldWhenItShows() throws Exception {
        Activity centre = open(1075, new Bundle());
        ChatMessageDialog dialog = new ChatMessageDialog();
        final int[] shown = new int[1];
        // The counter records each call of the listener; the test expects exactly one for one
        // show.
        dialog.setOnShowListener(d -> shown[0]++);
        dialog.show(centre.getFragmentManager(), "ChatMessageDialog");
        // Idling the looper lets the fragment transaction run, so the dialog is showing before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, shown[0]);
    }
}
