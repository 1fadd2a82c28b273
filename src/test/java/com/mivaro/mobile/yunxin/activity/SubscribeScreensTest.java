/*
 * Robolectric tests of the message centre's subscription screens, where a signed-in member follows
 * three accounts on the local back end. Pages are opened through the page router or by intent and
 * built with an AppCompat theme. Each next screen is taken from the activity that started it, and
 * click finds shown text and climbs to whatever handles the tap. Some tests store a push message
 * locally or have the chat server push one after messageCentre has connected. followedCount
 * reopens the subscription list to read how many accounts remain after following or unfollowing;
 * the baseline is 3.
 */
package com.mivaro.mobile.yunxin.activity;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.common.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;
import standin.backend.MessagesHandler;

/**
 * The subscription screens of the message centre, opened as the app opens them for a signed-in
 * member, answered by the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeScreensTest {

    private BackendServer server;
    private Application app;
    /**
     * Set only by messageCentre; tests that never call it leave it null, and tearDown skips it.
     */
    private ServiceController<YXBaseChatService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Robolectric's own application object. It must be the same instance the page router and
        // the chat code use.
        app = RuntimeEnvironment.getApplication();
        // This suite uses signIn, not the signInMember call the other screen tests make.
        TestSupport.signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        TestSupport.releaseChat();
        server.stop();
    }

    /** The shown text view whose text is the text. */
    private static TextView find(View view, String text) {
        // Only shown text views match, so hidden copies of the same text in the hierarchy are
        // skipped. The search is depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The theme is set on the unstarted activity, because setup creates the views and
        // AppCompat widgets need an AppCompat theme to inflate.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The screen the page starts next (once it has), built and started. */
    private static Activity next(Activity from) throws Exception {
        // Reads the start recorded on the starting activity's shadow. Starts made on the
        // application context do not appear here.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        return build(intent);
    }

    /** Clicks the list row, or the clickable view, that shows the text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // the lists drop a click within half a second of the last; each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // With the last-click time reset to 0, advancing the main looper a second moves the click
        // past the half-second guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The climb checks two things at each level. If the parent is an AdapterView, it does an
        // item click on the current view as that list's child. Otherwise, if the current view has
        // its own click listener, it clicks it. RecyclerView is not an AdapterView, so its rows
        // are clicked through their listeners. Reaching the root fails the test.
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            view = parent;
        }
        throw new AssertionError(text + " is not clickable");
    }

    /** A message of the account, as the push connection stores it. */
    private void storeMessage(String channel, String text) {
        // Built the way the push connection stores a message: title "News", templet "1", and the
        // current time, so it sorts as newest.
        PushMsgEntity message = new PushMsgEntity();
        message.setChannelId(channel);
        message.setMsgTitle("News");
        message.setMsgContent(text);
        message.setMsgTemplet("1");
        message.setMsgTime(System.currentTimeMillis());
        // Stored before the centre opens so the account's page finds it in the local database.
        ConversationDao.insertPushMsg(app, message, false);
    }

    @Test
    public void followedAccountOpensFromTheListWithItsNameAndMessages() throws Exception {
        storeMessage("LOGISTICS", "Your parcel has left");
        // the message centre's second title button is the list of the accounts the member follows
        BaseModule.pageRouter(app, 0, 1075, new android.os.Bundle());
        Activity centre = build(shadowOf(app).getNextStartedActivity());
        centre.findViewById(R.id.navi_yi_2).performClick();
        Activity list = next(centre);
        assertEquals(SubscriptionListActivity.class, list.getClass());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.act_subscription_recycler_view);
        // The member follows three accounts on the back end; all three rows must be bound before
        // the names are compared.
        waitFor(() -> rows.getChildCount() == 3);
        // by name: the shop, delivery, orders
        String[] names = {"Corner store", "Delivery updates", "Order notices"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        click(rows, "Delivery updates");
        final Activity page = next(list);
        assertEquals(NewSubscribeMsgActivity.class, page.getClass());
        // Waits for both the account's name and the stored message text, since they may load at
        // different times.
        waitFor(() -> showsText(page.getWindow().getDecorView(), "Delivery updates")
                && showsText(page.getWindow().getDecorView(), "Your parcel has left"));
        assertTrue(showsText(page.getWindow().getDecorView(), "Delivery updates"));
        assertTrue(showsText(page.getWindow().getDecorView(), "Your parcel has left"));
    }

    /** The member as the chat server knows it: the sign-in's "custno" cookie. */
    private static String chatUser() {
        return SuningCaller.getInstance().getCookieValue("custno");
    }

    /**
     * The message centre, with the chat service it starts running (the host runs no started
     * service by itself) and connected: the server has sent the floors.
     */
    private Activity messageCentre() throws Exception {
        BaseModule.pageRouter(app, 0, 1075, new android.os.Bundle());
        // Building the centre records the chat service start, which the next line consumes.
        Activity centre = build(shadowOf(app).getNextStartedActivity());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("nothing started the chat service", started);
        service = Robolectric.buildService(YXBaseChatService.class, started).create().startCommand(0, 1);
        waitFor(() -> MessagesHandler.chat().isConnected(chatUser()));
        assertTrue(MessagesHandler.chat().isConnected(chatUser()));
        return centre;
    }

    /**
     * The server pushes a message of the account; its row in the message centre (the account's
     * floor, or the account itself when it has none) opens the messages, whose title button
     * opens their settings.
     */
    private Activity pushAndOpenSettings(Activity centre, String code, String row, String text) throws Exception {
        // The server pushes a "News" message for the account code; it must report the send as
        // done.
        assertTrue(MessagesHandler.chat().sendSubscriptionMessage(chatUser(), code, "News", text));
        final View screen = centre.getWindow().getDecorView();
        // Waits for both the row and the message text. The row name alone could already show from
        // an earlier load.
        waitFor(() -> showsText(screen, row) && showsText(screen, text));
        assertTrue(showsText(screen, text));
        click(screen, row);
        final Activity messages = next(centre);
        assertEquals(PushMessageActivity.class, messages.getClass());
        waitFor(() -> showsText(messages.getWindow().getDecorView(), text));
        assertTrue(showsText(messages.getWindow().getDecorView(), text));
        // The messages page's title button leads to the settings; which settings page opens
        // depends on the account, and callers check the class.
        messages.findViewById(R.id.navi_yi).performClick();
        return next(messages);
    }

    @Test
    public void aPushedMessageShowsUnderItsFloorWhoseSettingsMuteIt() throws Exception {
        // Code ORDER falls under the Order notices floor, whose settings page is
        // MsgDisturbActivity.
        Activity settings = pushAndOpenSettings(messageCentre(), "ORDER", "Order notices", "Your order 1001 has shipped.");
        assertEquals(MsgDisturbActivity.class, settings.getClass());
        final View screen = settings.getWindow().getDecorView();
        waitFor(() -> showsText(screen, "Order notices"));
        final View toggle = settings.findViewById(R.id.subscription_disturb_switch);
        // the floor's messages come: the switch shows "not muted"
        waitFor(() -> backgroundOf(toggle) == R.drawable.yunxin_switch_off);
        assertEquals(R.drawable.yunxin_switch_off, backgroundOf(toggle));
        // Each state change is awaited, because the switch shows the new state only after the
        // server answers.
        toggle.performClick();
        waitFor(() -> backgroundOf(toggle) == R.drawable.yunxin_switch_open);
        assertEquals(R.drawable.yunxin_switch_open, backgroundOf(toggle));
    }

    /** The followed accounts, opened with the message centre's second title button. */
    private Activity followedAccounts(Activity centre) throws Exception {
        centre.findViewById(R.id.navi_yi_2).performClick();
        Activity list = next(centre);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.act_subscription_recycler_view);
        // Waits for the first row to be bound, then idles 100 ms so the rest bind before anyone
        // clicks.
        waitFor(() -> rows.getChildCount() > 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    @Test
    public void aFollowedShopIsMutedInItsSettingsWhichOfferNoUnfollow() throws Exception {
        Activity centre = messageCentre();
        // the shop among the followed accounts opens its messages, whose title button its settings
        Activity list = followedAccounts(centre);
        click(list.getWindow().getDecorView(), "Corner store");
        final Activity messages = next(list);
        assertEquals(PushMessageActivity.class, messages.getClass());
        final View settingsButton = messages.findViewById(R.id.navi_yi);
        assertTrue(settingsButton.isShown());
        settingsButton.performClick();
        final Activity settings = next(messages);
        assertEquals(SubscribeDetailsActivity.class, settings.getClass());
        // a shop's page (feed type 6) shows its description and the do-not-disturb row, no follow or unfollow
        final View toggle = settings.findViewById(R.id.subscription_disturb_switch);
        assertSoon(toggle::isShown);
        assertTrue(showsText(settings.getWindow().getDecorView(), "Messages from Corner store"));
        assertFalse(settings.findViewById(R.id.subscription_change_state).isShown());
        assertFalse(settings.findViewById(R.id.subscription_has_focus).isShown());
        toggle.performClick();
        assertSoon(() -> backgroundOf(toggle) == R.drawable.yunxin_switch_open);
        // Muting leaves the shop followed, so the count stays at the baseline of 3.
        assertEquals(3, followedCount());
    }

    @Test
    public void anAccountNotFollowedCanBeFollowedInItsSettings() throws Exception {
        // a message of an account the member does not follow gets a row of its own, whose messages'
        // title button opens the account's page
        Activity settings = pushAndOpenSettings(messageCentre(), "DEALS", "Deals club", "Half price on blenders.");
        assertEquals(SubscribeDetailsActivity.class, settings.getClass());
        waitFor(() -> showsText(settings.getWindow().getDecorView(), "Deals club"));
        final View follow = settings.findViewById(R.id.subscription_has_focus);
        final View followed = settings.findViewById(R.id.subscription_ll);
        // the account's page says it is not followed: the follow button in place of the rest
        waitFor(() -> follow.isShown() && !followed.isShown());
        assertTrue(follow.isShown() && !followed.isShown());
        follow.performClick();
        waitFor(followed::isShown);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following adds one account to the baseline of three: 3 + 1 = 4.
        assertEquals(4, followedCount());
    }

    private static int backgroundOf(View view) {
        // Unlike the helper in the other screen tests, this one has no null check on the view, so
        // callers must pass a view that exists.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A notice of the delivery account opens its messages, and their title its info page. */
    private Activity openInfo() throws Exception {
        // A subscription notice for LOGISTICS with message type "2" and category "1". The news
        // list forwards it to that account's SubscribeMsgActivity.
        Intent notice = new Intent(app, NewsListActivity.class);
        notice.putExtra("pushChannelId", "LOGISTICS");
        notice.putExtra("messageType", "2");
        notice.putExtra("categoryType", "1");
        final Activity messages = next(build(notice));
        assertEquals(SubscribeMsgActivity.class, messages.getClass());
        final TextView title = (TextView) messages.findViewById(R.id.title);
        waitFor(() -> "Delivery updates".equals(title.getText().toString()));
        assertEquals("Delivery updates", title.getText().toString());
        messages.findViewById(R.id.navi_yi).performClick();
        Activity info = next(messages);
        assertEquals(SubscribeInfoActivity.class, info.getClass());
        return info;
    }

    @Test
    public void aNoticeWithoutItsCategoryReachingTheOpenMessageCentreSaysNoAccountIsFound() throws Exception {
        // The controller is kept so that a later intent can reach the already running centre.
        ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class, new Intent(app, NewsListActivity.class));
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        NewsListActivity centre = controller.setup().get();
        // the member taps a subscription notice that names no category while the centre is open
        Intent notice = new Intent(app, NewsListActivity.class);
        notice.putExtra("pushChannelId", "LOGISTICS");
        notice.putExtra("messageType", "2");
        // Delivers the notice through newIntent to the open centre, this time without
        // categoryType.
        controller.newIntent(notice);
        final Activity messages = next(centre);
        assertEquals(SubscribeMsgActivity.class, messages.getClass());
        // The messages page finishes by itself and shows the toast read below.
        waitFor(messages::isFinishing);
        assertTrue(messages.isFinishing());
        assertEquals("没有找到相关订阅信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeOpensTheAccountAndItsPastMessages() throws Exception {
        Activity info = openInfo();
        assertEquals("Delivery updates", ((TextView) info.findViewById(R.id.subscription_name)).getText().toString());
        // The history row opens the account's past messages; the server holds a welcome message
        // for Delivery updates.
        info.findViewById(R.id.subscription_history_layout).performClick();
        final Activity history = next(info);
        assertEquals(SubscribeMsgActivity.class, history.getClass());
        waitFor(() -> showsText(history.getWindow().getDecorView(), "Welcome to Delivery updates"));
        assertTrue(showsText(history.getWindow().getDecorView(), "Welcome to Delivery updates"));
    }

    @Test
    public void unsubscribingOnTheInfoPageLeavesTheAccount() throws Exception {
        final Activity info = openInfo();
        // On the info page the title button opens a dialog; idling the looper lets it show before
        // it is read.
        info.findViewById(R.id.navi_yi).performClick();
        ShadowLooper.idleMainLooper();
        // click searches the latest dialog's window for the shown entry with that text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再订阅");
        waitFor(info::isFinishing);
        assertTrue(info.isFinishing());
        // Leaving Delivery updates drops the count from three to 3 − 1 = 2.
        assertEquals(2, followedCount());
    }

    /** The accounts the subscription list shows, once it has loaded. */
    private int followedCount() throws Exception {
        // A new list activity each call, so the count reflects the server's current state. An
        // empty list would only end the wait on timeout and give 0.
        Activity list = build(new Intent(app, SubscriptionListActivity.class));
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.act_subscription_recycler_view);
        waitFor(() -> rows.getChildCount() > 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rows.getChildCount();
    }

    @Test
    public void officialAccountRowOpensItsPage() throws Exception {
        // Saves a type-6 conversation locally, so the centre shows a Corner store row without any
        // chat connection.
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("yunxin_push_SHOP-7001");
        conversation.setContactName("Corner store");
        conversation.setConversationType(6);
        ConversationDao.saveConversation(app, conversation, false);
        BaseModule.pageRouter(app, 0, 1075, new android.os.Bundle());
        final Activity centre = build(shadowOf(app).getNextStartedActivity());
        // The row shown comes from the saved conversation, read when the centre loads.
        waitFor(() -> showsText(centre.getWindow().getDecorView(), "Corner store"));
        click(centre.getWindow().getDecorView(), "Corner store");
        final Activity page = next(centre);
        assertEquals(NewSubscribeMsgActivity.class, page.getClass());
        final TextView title = (TextView) page.findViewById(R.id.subs_title);
        waitFor(() -> "Corner store".equals(title.getText().toString()));
        assertEquals("Corner store", title.getText().toString());
    }

    @Test
    public void anUnknownAccountsPageSaysSoAndCloses() throws Exception {
        // as a subscription message's row opens its account
        Intent intent = new Intent(app, NewSubscribeMsgActivity.class);
        // categoryType goes in as an int here, unlike the string "1" used in the notice intents
        // above.
        intent.putExtra("categoryType", 1);
        intent.putExtra("categoryCode", "GONE");
        final Activity page = build(intent);
        // Each poll idles the main looper a second, so delayed work such as the finish after the
        // toast gets to run.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return page.isFinishing();
        });
        assertTrue(page.isFinishing());
        assertEquals("没有找到相关订阅信息", ShadowToast.getTextOfLatestToast());
    }
}
