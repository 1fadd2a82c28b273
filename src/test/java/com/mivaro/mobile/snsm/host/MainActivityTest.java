package com.mivaro.mobile.snsm.host;

import static com.mivaro.mobile.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.ebuy.category.CategoryFragment;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment;
import com.mivaro.mobile.snjsbhome.home.SNJsbHomeFragment;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.activity.fragment.YXTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.SandboxlessPackageManager.class)
public class MainActivityTest {

    /** The message tab's embedded activity asks the package manager for the SDK sandbox, which Robolectric leaves out. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class SandboxlessPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            return "com.android.sdksandbox";
        }
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the message and my-ebuy tabs are for a signed-in user
            signIn(SuningApplication.getInstance().getUserService());
            // the message tab launches its activity through the ActivityThread, which asks its
            // system context about it: Robolectric's thread has none
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
                    RuntimeEnvironment.getApplication().getBaseContext());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Home", main.getCurrentTabTag());

            Object[][] tabs = {{1, "Category", CategoryFragment.class}, {2, "Message", YXTabFragment.class},
                    {3, "MyEbuy", MyEbuyFragment.class}, {0, "Home", SNJsbHomeFragment.class}};
            for (Object[] tab : tabs) {
                main.selectTab((Integer) tab[0]);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(tab[1], main.getCurrentTabTag());
                assertTrue((String) tab[1], ((Class<?>) tab[2]).isInstance(main.getCurrentTabFragment()));
            }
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
