/*
 * Robolectric tests of the message centre's pages for a signed-in member, backed by a local
 * back-end server started for each test. Each test opens a page either through the app's page
 * router or by building an intent directly, then checks the views or the next started intent. The
 * chat service is never run by the host, so runChatService must come after something has recorded
 * its start intent; it builds the service and waits for the chat server to see the member
 * connected. tearDown destroys that service, releases chat state and stops the server.
 */
package com.mivaro.mobile.yunxin.activity;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

/**
 * The message centre's screens on the real application for a signed-in member: the news list, the
 * message settings, the chat's shortcut labels and the pop message of a new message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreScreensTest {

    /**
     * Started fresh in setUp and stopped last in tearDown, so no test sees another test's back-end
     * state.
     */
    private BackendServer server;
    private Application app;
    /**
     * Set only by runChatService, so it stays null in tests that never run the chat service;
     * tearDown checks for that before destroying it.
     */
    private ServiceController<YXBaseChatService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = SuningApplication.getInstance();
        // The sign-in sets the cookie that chatUser reads, so it must happen before any chat
        // message is addressed to the member.
        TestSupport.signInMember(SuningApplication.getInstance().getUserService());
        // as a fresh start has it (the chat settings outlive a test: an earlier test's chat page
        // in front turned pop messages off)
        YunxinChatConfig.getInstance(app).setShowPopMessage(true);
    }

    @After
    public void tearDown() throws Exception {
        // Teardown undoes the setup in reverse: the service is destroyed first, then chat state is
        // released, and the server is stopped last.
        if (service != null) {
            service.destroy();
        }
        TestSupport.releaseChat();
        server.stop();
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose text equals the given
     * text exactly, including views that are not shown. It returns null when nothing matches. A
     * non-ViewGroup ends the loop at once because of the instanceof test in its condition.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Resolves the activity class from the intent's component name and runs Robolectric's setup
     * lifecycle on it. Class.forName fails on an unknown name, and asSubclass fails on a class
     * that is not an Activity.
     */
    private static Activity build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Opens a page as a link in the app does. */
    private Activity open(int page, String adId, String gId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("adId", adId);
        bundle.putString("gId", gId);
        // Routes with the page code the same way a link would. The activity starts on the
        // application context, which is why the wait and the read below go through shadowOf(app).
        BaseModule.pageRouter(app, 0, page, bundle);
        // peek leaves the recorded intent in place, so the following getNextStartedActivity call
        // is the one that consumes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return build(shadowOf(app).getNextStartedActivity());
    }

    /** Runs the chat service the app started (the host runs no started service by itself). */
    private ChatServer runChatService() throws Exception {
        // Consumes the recorded service start. When nothing recorded one, the assertion fails with
        // its message instead of the build failing on a null intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("nothing started the chat service", started);
        // The service goes through create and then one start command, with flags 0 and start id 1,
        // as a running host would do.
        service = Robolectric.buildService(YXBaseChatService.class, started).create().startCommand(0, 1);
        final ChatServer chat = MessagesHandler.chat();
        waitFor(() -> chat.isConnected(chatUser()));
        assertTrue(chat.isConnected(chatUser()));
        return chat;
    }

    /** The member as the chat server knows it: the sign-in's "custno" cookie. */
    private static String chatUser() {
        return SuningCaller.getInstance().getCookieValue("custno");
    }

    @Test
    public void newsListShowsItsProductsAndAnAgentsMessageWhoseRowOpensTheChat() throws Exception {
        // Page code 1008 must land on NewsListActivity. The assertion on the class pins that
        // route.
        final Activity news = open(1008, null, null);
        assertEquals(NewsListActivity.class, news.getClass());
        final View screen = news.getWindow().getDecorView();
        // the recommended products of the stand-in's channel, with their prices
        waitFor(() -> find(screen, "Blender") != null);
        assertNotNull(find(screen, "129.00"));
        ChatServer chat = runChatService();
        // The message is sent from agent1 in group SC-SHOP. sendToApp must report true, and its
        // text is what the list row is then waited for.
        assertTrue(chat.sendToApp(chatUser(), "agent1", "SC-SHOP", "It leaves today."));
        waitFor(() -> find(screen, "It leaves today.") != null);
        // The conversation row for group SC-SHOP shows this name; the pop-message test below
        // expects the same title.
        View name = find(screen, "Store service");
        assertNotNull(name);
        ListView list = (ListView) news.findViewById(android.R.id.list);
        // Climbs from the name's text view to the list's direct child, because getPositionForView
        // and performItemClick expect the row itself. The climb only ends if the name sits inside
        // the list.
        View row = name;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // a tap comes a moment after the row shows (the list ignores taps within half a second)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The news list's own start was already consumed in open, so the next recorded start is
        // the one caused by the tap.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The chat intent carries a serializable HashMap under "map"; its gId has to be the group
        // the message came from.
        assertEquals("SC-SHOP", ((HashMap<?, ?>) opened.getSerializableExtra("map")).get("gId"));
    }

    @Test
    public void aShortLinkOfRoute1002OpensThePageItNames() throws Exception {
        // a short link that names its page; the look-up finds no other address here, so the link
        // itself is opened
        ActivityJumpUtils.routePageByCode(app, 0, 1002, "https://m.shop.example/dl/?adTypeCode=1008", null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened nothing", opened);
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Looks up the category's label, then searches the label's parent row for its switch. It
     * returns null while the label is not yet shown, and backgroundOf accepts that null.
     */
    private static View switchOf(View screen, String category) {
        View row = find(screen, category);
        return row == null ? null : ((View) row.getParent()).findViewById(R.id.categorySwitch);
    }

    /**
     * Returns the drawable resource the background was created from, or 0 when the view or its
     * background is missing. A wait can therefore poll before the switches exist, because 0 never
     * equals a resource id.
     */
    private static int backgroundOf(View view) {
        return view == null || view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The message settings, opened with the message centre's settings button. */
    private Activity openSettings(Activity centre) throws Exception {
        // The settings button starts its page from the message-centre activity, so the intent is
        // read from that activity's shadow, not the application's.
        centre.findViewById(R.id.navi_yi).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertNotNull("the settings button opened nothing", intent);
        return build(intent);
    }

    @Test
    public void settingsSwitchesChangeAtTheStandInAndReadBack() throws Exception {
        Activity centre = open(1075, null, null);
        // the chat service the message centre starts: the settings ask for the chat's member
        runChatService();
        Activity settings = openSettings(centre);
        final View screen = settings.getWindow().getDecorView();
        final View quiet = settings.findViewById(R.id.night_disturb_switch);
        // the directory's categories and the chat reminders, on unless set; the quiet hours, off
        waitFor(() -> backgroundOf(switchOf(screen, "聊天消息提醒")) == R.drawable.yunxin_switch_open && quiet.isShown());
        assertEquals(R.drawable.yunxin_switch_open, backgroundOf(switchOf(screen, "Order notices")));
        assertEquals(R.drawable.yunxin_switch_off, backgroundOf(quiet));
        // Each click flips one switch, and its background is awaited before the next click so the
        // three changes happen one after another.
        switchOf(screen, "Order notices").performClick();
        waitFor(() -> backgroundOf(switchOf(screen, "Order notices")) == R.drawable.yunxin_switch_off);
        switchOf(screen, "聊天消息提醒").performClick();
        waitFor(() -> backgroundOf(switchOf(screen, "聊天消息提醒")) == R.drawable.yunxin_switch_off);
        quiet.performClick();
        waitFor(() -> backgroundOf(quiet) == R.drawable.yunxin_switch_open);
        assertEquals(R.drawable.yunxin_switch_open, backgroundOf(quiet));
        // the stand-in keeps them: the settings opened again read them back, the quiet hours with
        // their period
        Activity again = openSettings(centre);
        final View screen2 = again.getWindow().getDecorView();
        final View quiet2 = again.findViewById(R.id.night_disturb_switch);
        waitFor(() -> backgroundOf(switchOf(screen2, "聊天消息提醒")) == R.drawable.yunxin_switch_off
                && backgroundOf(quiet2) == R.drawable.yunxin_switch_open);
        assertEquals(R.drawable.yunxin_switch_off, backgroundOf(switchOf(screen2, "Order notices")));
        assertEquals(R.drawable.yunxin_switch_open, backgroundOf(switchOf(screen2, "Delivery updates")));
        assertEquals(R.drawable.yunxin_switch_off, backgroundOf(switchOf(screen2, "聊天消息提醒")));
        assertEquals(R.drawable.yunxin_switch_open, backgroundOf(quiet2));
        assertTrue(TestSupport.showsText(screen2, "23:00至07:00"));
    }

    @Test
    public void chatShowsTheDesksShortcutLabels() throws Exception {
        // Page code 240002 with gId SC-SHOP opens the chat for that group; no adId is given.
        Activity page = open(240002, null, "SC-SHOP");
        final View screen = page.getWindow().getDecorView();
        waitFor(() -> find(screen, "Returns and refunds") != null);
        assertNotNull(find(screen, "Where is my order?"));
        assertNotNull(find(screen, "Returns and refunds"));
    }

    @Test
    public void newMessageWhileTheAppIsElsewhereShowsThePopMessage() throws Exception {
        // A plain resumed activity gives the app a page in front that is neither the message
        // centre nor a chat.
        Robolectric.buildActivity(Activity.class).setup();
        // Records the chat service's start intent, which runChatService then consumes.
        ActivityJumpUtils.startChatService(app);
        ChatServer chat = runChatService();
        assertTrue(chat.sendToApp(chatUser(), "agent1", "SC-SHOP", "It leaves today."));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no pop message", intent);
        assertEquals(PopMessageActivity.class.getName(), intent.getComponent().getClassName());
        Activity pop = build(intent);
        assertEquals("Store service", ((TextView) pop.findViewById(R.id.pop_message_title)).getText().toString());
        assertEquals("It leaves today.", ((TextView) pop.findViewById(R.id.pop_message_content)).getText().toString());
    }

    @Test
    public void noPopMessageWhileAChatPageIsInFront() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        ActivityJumpUtils.startChatService(app);
        ChatServer chat = runChatService();
        // as a chat page in front sets it
        YunxinChatConfig.getInstance(app).setShowPopMessage(false);
        // A one-element array, so the anonymous callback can store the event while the reference
        // the lambda reads stays effectively final.
        final ImEvent[] arrived = new ImEvent[1];
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        assertTrue(chat.sendToApp(chatUser(), "agent1", "SC-SHOP", "It leaves today."));
        // the app has taken the message in (it tells its pages after the pop message's turn)
        waitFor(() -> arrived[0] != null);
        assertNotNull(arrived[0]);
        // Once the message has arrived, no activity may have been started, the pop message
        // included.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popMessageWithoutTheContactsPictureCloses() throws Exception {
        // Builds the conversation map directly, without the chat service: a contact name and an
        // empty picture address.
        HashMap<String, Object> conversation = new HashMap<String, Object>();
        conversation.put("contactName", "Store service");
        conversation.put("contactUrl", "");
        Intent intent = new Intent(app, PopMessageActivity.class);
        intent.putExtra("channelInfoMap", conversation);
        intent.putExtra("msgType", "100");
        intent.putExtra("msgContent", "It leaves today.");
        // The page must already be finishing right after setup.
        assertTrue(build(intent).isFinishing());
    }
}
