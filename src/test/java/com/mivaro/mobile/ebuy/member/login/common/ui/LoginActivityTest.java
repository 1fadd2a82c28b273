package com.mivaro.mobile.ebuy.member.login.common.ui;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.module.BaseModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * The member module's page 1052 opens the login screen; signing in there against the stand-in
 * leaves the user service signed in; a wrong or empty password or a failed request does not.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the last click time outlives the test's clock, which starts again at 100 ms
        Field lastClick = AppInstallChecker.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // password login rather than SMS
        bundle.putInt("toZmOrDxType", 1);
        BaseModule.pageRouter(app, 0, 1052, bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    /** Types the account and password, agrees to the terms, taps login and waits for the answer. */
    private void signIn(LoginActivity activity, String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.account)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.tv_login_rule_checkbox)).setChecked(true);
        // clicks closer than 400 ms apart are ignored
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_logon_first).performClick();
        waitFor(() -> activity.isFinishing() || ShadowToast.shownToastCount() != toasts);
    }

    /** The text of the last toast (the app's toasts are a view of their own). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null && found.length() > 0) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signsInThroughTheLoginScreen() throws Exception {
        LoginActivity activity = openLogin();
        assertFalse(activity.getUserService().isLogin());
        signIn(activity, "13800000000", "secret");
        assertTrue(activity.getUserService().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordKeepsTheUserOutAndCountsDown() throws Exception {
        LoginActivity activity = openLogin();
        signIn(activity, "13800000000", "wrong-pass");
        assertFalse(activity.getUserService().isLogin());
        assertEquals("Wrong account name or password", toastText());
        signIn(activity, "13800000000", "wrong-pass");
        signIn(activity, "13800000000", "wrong-pass");
        assertEquals("Wrong password: 2 more tries before the account is locked", toastText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPasswordIsNotSent() throws Exception {
        LoginActivity activity = openLogin();
        signIn(activity, "13800000000", "");
        assertEquals("Please enter the password", toastText());
        assertFalse(activity.getUserService().isLogin());
    }

    @Test
    public void failedRequestLeavesTheUserSignedOut() throws Exception {
        LoginActivity activity = openLogin();
        server.stop();
        signIn(activity, "13800000000", "secret");
        assertEquals("网络异常", toastText());
        assertFalse(activity.getUserService().isLogin());
        assertFalse(activity.isFinishing());
    }
}
