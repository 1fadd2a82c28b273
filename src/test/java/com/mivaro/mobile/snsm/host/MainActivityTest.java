/*
 * Builds MainActivity, the tabbed main screen, under Robolectric and checks several behaviours.
 * Tab switching depends on login state, the Messages tab holds the chat's connection, intents and
 * links can ask for a tab, and start-up runs services; two dialogs are checked as well. Tests that
 * need the network start a BackendServer and stop it in finally. Those that touch chat also call
 * releaseChat before stopping it. Tabs are picked by tapping their label in the TabWidget. Results
 * are awaited with idleFor, waitFor or assertSoon, because much of the work is posted to the main
 * looper or done off it.
 */
package com.mivaro.mobile.snsm.host;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.releaseChat;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signInMember;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.tapText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.category.CategoryFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.dialog.PermissionDialog;
import com.mivaro.mobile.snsm.host.view.MsgCodeDialog;
import com.mivaro.mobile.widget.TabIconInfo;
import com.mivaro.mobile.snjsbhome.home.SNJsbHomeFragment;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.activity.fragment.YXTabFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aSignedOutUserSignsInFromMyAccountAndEachTabLabelShowsItsFragment() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the posted start-up work so the home tab is in place before its tag is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Home", main.getCurrentTabTag());
            // a moment after the home tab has loaded, the main screen offers the stand-in's newer version
            Activity update = openStarted(main);
            assertTrue(update instanceof VersionUpdateActivity);
            // Dismissing the update dialog first keeps it from lying over the tab bar during the
            // taps that follow.
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me next time");

            // the labels sit in the tab bar; my account is for a signed-in user, so a tap asks for
            // the login first, and once signed in there the tab opens
            TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
            tap(bar, "My account");
            // The tab stays on Home after the tap: the login screen is started instead, and the
            // switch to My account waits for the login to succeed.
            assertEquals("Home", main.getCurrentTabTag());
            Activity login = openStarted(main);
            assertTrue(login instanceof LoginActivity);
            // Switches the login screen to its password form before the account and password
            // fields are filled in.
            tap(login.getWindow().getDecorView(), "Log in by password");
            ((EditText) login.findViewById(R.id.account)).setText("13800000000");
            ((EditText) login.findViewById(R.id.password)).setText("secret");
            ((CheckBox) login.findViewById(R.id.tv_login_rule_checkbox)).setChecked(true);
            // clicks closer than 400 ms apart are ignored
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            login.findViewById(R.id.btn_logon_first).performClick();
            waitFor(() -> "MyEbuy".equals(main.getCurrentTabTag()));
            assertEquals("MyEbuy", main.getCurrentTabTag());
            assertTrue(main.getCurrentTabFragment() instanceof MyEbuyFragment);

            // Each row holds the label to tap, the tab tag expected and the fragment class
            // expected. For Messages the label and the tag differ ("Messages" against "Message").
            Object[][] tabs = {{"Category", "Category", CategoryFragment.class}, {"Messages", "Message", YXTabFragment.class},
                    {"Home", "Home", SNJsbHomeFragment.class}};
            for (Object[] tab : tabs) {
                tap(bar, (String) tab[0]);
                // Half a second lets the chosen fragment attach before its tag and instance are
                // read.
                idleFor(500);
                assertEquals(tab[1], main.getCurrentTabTag());
                assertTrue((String) tab[1], ((Class<?>) tab[2]).isInstance(main.getCurrentTabFragment()));
            }
            // home's reload asks for its privacy check last: its answer comes before the back end stops
            idleFor(1000);
        } finally {
            releaseChat();
            server.stop();
        }
    }

    @Test
    public void messagesShownAgainAfterMyAccountShowAnAgentsNewMessage() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            signInMember(SuningApplication.getInstance().getUserService());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleFor(500);
            TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
            tap(bar, "Messages");
            // the shown tab keeps the chat's long connection up
            ChatServer chat = MessagesHandler.chat();
            // The member is identified by the custno cookie left by the sign-in; the chat server
            // is asked about that same id.
            String member = SuningCaller.getInstance().getCookieValue("custno");
            waitFor(() -> chat.isConnected(member));
            // Leaving Messages for My account is the step under test: the message centre must
            // listen to the chat again when it is shown anew.
            tap(bar, "My account");
            idleFor(500);
            // back on the message centre, it hears the chat again
            tap(bar, "Messages");
            idleFor(500);
            assertTrue(chat.sendToApp(member, "agent1", "SC-SHOP", "It leaves today."));
            // The centre's view is taken once, and the same view must then show the first message
            // and, after the second, the count.
            View centre = main.getCurrentTabFragment().getView();
            assertSoon(() -> showsText(centre, "It leaves today."));
            // a second message leaves both unread: the store's row counts 2
            assertTrue(chat.sendToApp(member, "agent1", "SC-SHOP", "Your parcel is out for delivery."));
            // Both messages stay unread, so the store's row counter reads "2" and not "1".
            assertSoon(() -> "2".equals(((TextView) centre.findViewById(com.mivaro.mobile.yunxin.R.id.tvTipNormalCount)).getText().toString()));
        } finally {
            releaseChat();
            server.stop();
        }
    }

    @Test
    public void messagesLeftForHomeByALinkFromTheChatShowAnAgentsNewMessageWhenChosenAgain() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            signInMember(SuningApplication.getInstance().getUserService());
            // The controller is kept so the test can drive the main screen's lifecycle by hand
            // while the chat screen is on top.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            idleFor(500);
            TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
            tap(bar, "Messages");
            ChatServer chat = MessagesHandler.chat();
            String member = SuningCaller.getInstance().getCookieValue("custno");
            assertSoon(() -> chat.isConnected(member));
            assertTrue(chat.sendToApp(member, "agent1", "SC-SHOP", "Packed and ready."));
            assertSoon(() -> showsText(main.getCurrentTabFragment().getView(), "Packed and ready."));
            // the store's row opens its chat over the main screen (the list takes taps a moment after
            // the row shows), and the chat's home link brings the main screen back
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ListView list = (ListView) main.getCurrentTabFragment().getView().findViewById(android.R.id.list);
            int row = 0;
            // Finds the row by the message it shows rather than by a fixed index, since other rows
            // may sit above the store's row.
            while (!showsText(list.getChildAt(row), "Packed and ready.")) {
                row++;
            }
            // getChildAt counts only the visible children; getPositionForView turns that child
            // into the adapter position that performItemClick needs.
            int position = list.getPositionForView(list.getChildAt(row));
            list.performItemClick(list.getChildAt(row), position, list.getItemIdAtPosition(position));
            Activity store = openStarted(null);
            assertTrue(store instanceof ChatActivity);
            // Pauses, stops and saves the main screen, as happens when ChatActivity covers it.
            controller.pause().stop().saveInstanceState(new Bundle());
            // Id 1001 routed from the chat screen, as the chat's home link does; the resulting
            // intent is read from the store's shadow.
            BaseModule.pageRouter(store, 0, 1001, new Bundle());
            // The routed intent is delivered through newIntent, as to a screen already running,
            // and the screen is then brought back to the front.
            controller.newIntent(shadowOf(store).getNextStartedActivity()).restart().start().resume();
            idleFor(500);
            assertEquals("Home", main.getCurrentTabTag());
            tap(bar, "Messages");
            idleFor(500);
            assertTrue(chat.sendToApp(member, "agent1", "SC-SHOP", "Your parcel is out for delivery."));
            assertSoon(() -> showsText(main.getCurrentTabFragment().getView(), "Your parcel is out for delivery."));
        } finally {
            releaseChat();
            server.stop();
        }
    }

    @Test
    public void myAccountChosenByALinkWhileTheMainScreenIsPausedAsksForItsOrdersOnce() throws Exception {
        BackendServer server = BackendServer.start();
        // The modifier in place before the test; it is restored in finally so later tests see the
        // caller as it was.
        SuningCaller.HttpUrlModifier modifier = SuningCaller.getInstance().getHttpUrlModifier();
        try {
            signInMember(SuningApplication.getInstance().getUserService());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            idleFor(500);
            // the requests for My account's orders, counted on their way out
            AtomicInteger asked = new AtomicInteger();
            // Every outgoing URL passes through this lambda. It counts those containing
            // myOrderQuick and passes each one on to the saved modifier, or leaves it unchanged
            // when there was none.
            SuningCaller.getInstance().setHttpUrlModifier(url -> {
                if (url.contains("myOrderQuick")) {
                    asked.incrementAndGet();
                }
                return modifier == null ? url : modifier.performModify(url);
            });
            // Tab index 3 is My account, the same index the router table expects for id 1025.
            Intent myAccount = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);
            // the first show, and a show again after Home
            for (int shows = 1; shows <= 2; shows++) {
                if (shows == 2) {
                    tap(((TabHost) controller.get().findViewById(android.R.id.tabhost)).getTabWidget(), "Home");
                    idleFor(1000);
                }
                // pause, newIntent, resume is the order in which a link reaches a screen that is
                // already running: the intent arrives while the screen is paused.
                controller.pause().newIntent(myAccount).resume();
                idleFor(500);
                assertEquals("MyEbuy", controller.get().getCurrentTabTag());
                assertEquals(shows, asked.get());
            }
        } finally {
            SuningCaller.getInstance().setHttpUrlModifier(modifier);
            server.stop();
        }
    }

    @Test
    public void theAppsStartRunsItsServices() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // A full second gives the start-up work time to run and start its services before they
            // are listed.
            idleFor(1000);

            // the start service's work, run on its own thread, starts the chat's service
            List<String> started = new ArrayList<String>();
            Intent service;
            // Drains every service started so far. The list's text becomes the failure message, so
            // a failure shows which services did start.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                started.add(service.getComponent().getClassName());
            }
            assertTrue(started.toString(), started.contains("com.mivaro.mobile.yunxin.ui.service.YXBaseChatService"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSignedOutUserIsSentToLoginAndStaysOnTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget(), "Messages");

        // The tap leaves the tab on Home, and the only effect is the login screen being started
        // from the main screen.
        assertEquals("Home", main.getCurrentTabTag());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedAtMyEbuyForASignedOutUserTheMainScreenTurnsHome() {
        // Asks for tab 3, My account, for a user who is not signed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A signed-out user cannot have My account, so the screen falls back to Home and its home
        // fragment.
        assertEquals("Home", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof SNJsbHomeFragment);
    }

    @Test
    public void aLoginCancelledFromCategoryShowsCategorysStatusIcon() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger iconTaps = new AtomicInteger();
        SparseArray<List<TabIconInfo>> icons = new SparseArray<List<TabIconInfo>>();
        // Icons are keyed by tab index. Index 1 is Category, the tab left showing behind the
        // login; it gets an 8x8 bitmap and a listener that counts taps.
        icons.put(1, Collections.singletonList(new TabIconInfo(0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                v -> iconTaps.incrementAndGet())));
        main.setTabIconInfos(icons);
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        tap(bar, "Category");
        idleFor(500);
        assertEquals("Category", main.getCurrentTabTag());

        // Messages asks a signed-out user to log in; backing out of the login puts Category's icon up
        tap(bar, "Messages");
        Activity login = openStarted(main);
        assertTrue(login instanceof LoginActivity);
        // Back is sent as a key event to the login screen instead of finishing it, so the login's
        // own cancel handling runs.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        View icon = main.getStatusTabView(1);
        // The status view for tab 1 takes the tab's place: the icon is shown and the tab's own
        // view turns invisible, which keeps its space in the bar.
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.INVISIBLE, bar.getChildTabViewAt(1).getVisibility());
        icon.performClick();
        // The click on the status view reaches the listener given in its TabIconInfo exactly once.
        assertEquals(1, iconTaps.get());
    }

    @Test
    public void thePhoneStatePermissionDialogAsksToAllowAndTheTapReachesItsListener() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger allowTaps = new AtomicInteger();

        PermissionDialog dialog = new PermissionDialog(main, 11, v -> allowTaps.incrementAndGet());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        tap(dialog.getWindow().getDecorView(), "Allow");
        // The Allow tap reaches the listener passed to the constructor exactly once.
        assertEquals(1, allowTaps.get());
    }

    @Test
    public void theMessageCodeDialogShowsItsOfferOpensAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger opens = new AtomicInteger();

        MsgCodeDialog dialog = new MsgCodeDialog(main, "10 yuan off your next order", v -> opens.incrementAndGet());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(showsText(dialog.getWindow().getDecorView(), "10 yuan off your next order"));
        // secret_open runs the listener given to the constructor; close_img then dismisses the
        // dialog.
        dialog.findViewById(com.mivaro.mobile.snsm.R.id.secret_open).performClick();
        assertEquals(1, opens.get());
        dialog.findViewById(com.mivaro.mobile.snsm.R.id.close_img).performClick();
        assertFalse(dialog.isShowing());
    }
}
