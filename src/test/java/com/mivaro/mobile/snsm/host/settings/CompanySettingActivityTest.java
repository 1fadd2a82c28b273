/*
 * Runs the Settings page against a started BackendServer with a member signed in by signInMember
 * in setUp, so sign-out has a session to end. One test waits for the version row to show the
 * server's update state and taps through to About; the other confirms the sign-out dialog, then
 * checks the session, the closing of Settings and the login page it starts.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signInMember;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Settings (page 100006): the version row that opens About, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class CompanySettingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signInMember(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAboutRowShowsTheVersionStateAndOpensAbout() throws Exception {
        Activity settings = openPage(100006, null);
        View window = settings.getWindow().getDecorView();
        // The update note depends on the server's answer, so this waits rather than checking once.
        assertSoon(() -> showsText(window, "V9.5.0 (new version available)"));

        tapText(window, "About");
        Activity about = openStarted(settings);

        assertEquals(AboutActivity.class, about.getClass());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensTheLoginPage() throws Exception {
        Activity settings = openPage(100006, null);
        tapText(settings.getWindow().getDecorView(), "Sign out");
        // The confirmation is a dialog with its own window, so its decor view is searched, not the
        // activity's.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(showsText(confirm, "Sign out of this account?"));

        tapText(confirm, "Confirm");

        // Waiting for finishing first lets the sign-out complete before the session and the
        // started intent are read.
        assertSoon(() -> settings.isFinishing());
        assertFalse(SuningApplication.getInstance().getUserService().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
