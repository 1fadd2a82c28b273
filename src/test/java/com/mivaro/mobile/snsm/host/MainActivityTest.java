package com.mivaro.mobile.snsm.host;

import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.mivaro.mobile.ebuy.category.CategoryFragment;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment;
import com.mivaro.mobile.snjsbhome.home.SNJsbHomeFragment;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.activity.fragment.YXTabFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabLabelShowsItsFragment() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the message and my-ebuy tabs are for a signed-in user
            signIn(SuningApplication.getInstance().getUserService());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Home", main.getCurrentTabTag());

            // the labels sit in the tab bar, a tap on one selects its tab
            TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
            Object[][] tabs = {{"Category", "Category", CategoryFragment.class}, {"Messages", "Message", YXTabFragment.class},
                    {"My account", "MyEbuy", MyEbuyFragment.class}, {"Home", "Home", SNJsbHomeFragment.class}};
            for (Object[] tab : tabs) {
                tap(bar, (String) tab[0]);
                idleFor(500);
                assertEquals(tab[1], main.getCurrentTabTag());
                assertTrue((String) tab[1], ((Class<?>) tab[2]).isInstance(main.getCurrentTabFragment()));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void theAppsStartRunsItsServices() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            idleFor(1000);

            // the start service's work, run on its own thread, starts the chat's service
            List<String> started = new ArrayList<String>();
            Intent service;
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

        main.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Home", main.getCurrentTabTag());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedAtMyEbuyForASignedOutUserTheMainScreenTurnsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Home", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof SNJsbHomeFragment);
    }
}
