/*
 * Robolectric tests of what the chat connection pushes besides chat messages: online banner
 * reminders and the message centre's floors. connect puts a plain page in front, records the chat
 * service start and runs it until the chat server sees the member. The chat server then sends
 * banners built by banner, and the screen the app starts is read back through nextStarted and
 * built. The same per-test server, sign-in and teardown order as the other screen tests keep each
 * test separate.
 */
package com.mivaro.mobile.yunxin.activity;

import static com.mivaro.mobile.TestSupport.assertSoon;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.popup.PopOnlineBannerReminderActivity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

/**
 * What the chat's long connection brings besides messages, on the real application for a
 * signed-in member: the online banner reminder the server pushes, and the message centre's floors
 * once the connection is up.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBannerTest {

    private BackendServer server;
    private Application app;
    /**
     * Null unless runChatService ran; tearDown destroys it only in that case.
     */
    private ServiceController<YXBaseChatService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = SuningApplication.getInstance();
        TestSupport.signInMember(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        TestSupport.releaseChat();
        server.stop();
    }

    /** Runs the chat service the app started (the host runs no started service by itself). */
    private ChatServer runChatService() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("nothing started the chat service", started);
        service = Robolectric.buildService(YXBaseChatService.class, started).create().startCommand(0, 1);
        final ChatServer chat = MessagesHandler.chat();
        // assertSoon both waits and fails when the member never connects, so no separate assertion
        // follows.
        assertSoon(() -> chat.isConnected(chatUser()));
        return chat;
    }

    /** The member as the chat server knows it: the sign-in's "custno" cookie. */
    private static String chatUser() {
        return SuningCaller.getInstance().getCookieValue("custno");
    }

    /** An app page in front and the chat connected, as the pop message's test has it. */
    private ChatServer connect() throws Exception {
        // The resumed plain activity must exist before the service starts, so banners arrive while
        // an app page is in front.
        Robolectric.buildActivity(Activity.class).setup();
        ActivityJumpUtils.startChatService(app);
        return runChatService();
    }

    /** A banner's content: its push part, and the policy when one is given. */
    private static JSONObject banner(String title, String text, JSONObject policy) throws Exception {
        // The JSON takes the shape {"pushContent":{"title":…,"content":…,"subTitle":"From your
        // store"}, "policy":{…}}. For example, banner("Old sale", "It ended.", expired) adds
        // policy under the same object that put returns.
        JSONObject content = new JSONObject().put("pushContent", new JSONObject().put("title", title)
                .put("content", text).put("subTitle", "From your store"));
        return policy == null ? content : content.put("policy", policy);
    }

    /** The next screen the app started, once one is. */
    private Intent nextStarted() throws Exception {
        // Returns null when the wait ends with no start recorded; callers assert on that.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both the current uptime, the point is (5, 5) inside the
        // view, and the meta state is 0. The event is recycled after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5f, 5f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pushedBannerShowsAndItsTapOpensTheNewsList() throws Exception {
        ChatServer chat = connect();
        // Popup mode 3 is the one that shows a banner. The banner carries no policy, so there is
        // no expiry to check.
        assertTrue(chat.sendOnlineBanner(chatUser(), 3, banner("Parcel on its way", "It arrives today.", null)));
        Intent intent = nextStarted();
        assertNotNull("no banner", intent);
        assertEquals(PopOnlineBannerReminderActivity.class.getName(), intent.getComponent().getClassName());
        Activity pop = build(intent);
        assertEquals("Parcel on its way", ((TextView) pop.findViewById(R.id.pop_message_title)).getText().toString());
        assertEquals("It arrives today.", ((TextView) pop.findViewById(R.id.pop_message_content)).getText().toString());
        assertEquals("From your store", ((TextView) pop.findViewById(R.id.pop_message_subtitle)).getText().toString());
        // a tap on the message closes the banner and opens the message list with what it carried
        View message = pop.findViewById(R.id.pop_message_layout);
        // A DOWN followed by an UP delivered to the message layout makes the tap its touch
        // handling reacts to.
        touch(message, MotionEvent.ACTION_DOWN);
        touch(message, MotionEvent.ACTION_UP);
        assertTrue(pop.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
        // The news list gets the banner's content as msgContent.
        assertEquals("It arrives today.", opened.getStringExtra("msgContent"));
    }

    @Test
    public void tapBesideTheMessageOnlyClosesTheBanner() throws Exception {
        // Built with the same msgTitle and msgContent extras the pushed banner's intent carries,
        // without any chat connection.
        Intent intent = new Intent(app, PopOnlineBannerReminderActivity.class);
        intent.putExtra("msgTitle", "Parcel on its way");
        intent.putExtra("msgContent", "It arrives today.");
        Activity pop = build(intent);
        // pop_message_linear_layout is the area around the message, not the message layout itself.
        pop.findViewById(R.id.pop_message_linear_layout).performClick();
        assertTrue(pop.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyABannerMarkedForThePopupShowsOne() throws Exception {
        ChatServer chat = connect();
        // silent 1: a quiet message, no banner
        assertTrue(chat.sendOnlineBanner(chatUser(), 1, banner("Quiet note", "Nothing to see.", null)));
        assertTrue(chat.sendOnlineBanner(chatUser(), 3, banner("Parcel on its way", "It arrives today.", null)));
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals("Parcel on its way", intent.getStringExtra("msgTitle"));
    }

    @Test
    public void expiredBannerShowsNothing() throws Exception {
        ChatServer chat = connect();
        // The policy gives an expiry time in the past; the later banner with no policy is the one
        // expected first.
        JSONObject expired = new JSONObject().put("pushExpireTime", "2020-01-01T00:00:00+0000");
        assertTrue(chat.sendOnlineBanner(chatUser(), 3, banner("Old sale", "It ended.", expired)));
        assertTrue(chat.sendOnlineBanner(chatUser(), 3, banner("Parcel on its way", "It arrives today.", null)));
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals("Parcel on its way", intent.getStringExtra("msgTitle"));
    }

    /**
     * Scans the current floor list for an exact name match. A block with a null name never matches
     * because equals is called on the argument.
     */
    private static boolean hasFloor(Application app, String name) {
        for (MsgBlockEntity block : YXBlockInfo.getInstance().getBlockEntityList(app)) {
            if (name.equals(block.getBlockName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageCentreLoadsItsFloorsOnceTheChatConnects() throws Exception {
        // none kept from before (the floors outlive a test)
        ConversationDao.deleteBlocksInfo(app);
        // Clears the in-memory floors as well as the stored ones, so hasFloor can only succeed on
        // floors loaded during this test.
        YXBlockInfo.getInstance().setBlockInfo(app, null, null);
        Bundle bundle = new Bundle();
        BaseModule.pageRouter(app, 0, 1075, bundle);
        // The message centre's own start is consumed and the page built before runChatService
        // takes the service start it recorded.
        build(nextStarted());
        runChatService();
        // the stand-in's floors: one for each account the member follows
        assertSoon(() -> hasFloor(app, "Order notices"));
        // After the first floor appears, the second is expected to be there already.
        assertTrue(hasFloor(app, "Corner store"));
    }
}
