package com.mivaro.service.ebuy.service.user;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class UserServiceTest {

    private UserService service() {
        return ((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService();
    }

    @Test
    public void rememberedLoginCookieAllowsAutoLoginUntilCleared() {
        // With no saved cookies auto-login fails. Saving cookies makes it succeed, and clearing
        // them makes it fail again, after which getCookiesNew returns null.
        assertFalse(service().actAutoLogin());
        CookieKeeper.saveCookiesNew("id-rm-me", "tgc", "auth", "trade", "ldc");
        assertTrue(service().actAutoLogin());
        assertEquals("tgc", CookieKeeper.getCookiesNew().getString("tgc"));

        CookieKeeper.clearCookies();
        assertFalse(service().actAutoLogin());
        assertNull(CookieKeeper.getCookiesNew());
    }

    /** Signs in through the back-end stand-in and waits for the login callback. */
    private static Bundle login(UserService service, String user, String password) throws Exception {
        final Bundle[] answer = new Bundle[1];
        final boolean[] success = new boolean[1];
        service.login(user, password, "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                success[0] = ok;
                // A null bundle is replaced with an empty one, so waitFor, which waits for a
                // non-null answer, still ends on a callback without data.
                answer[0] = data == null ? new Bundle() : data;
            }
        });
        waitFor(() -> answer[0] != null);
        // Adding the flag to the returned bundle lets the tests read the outcome and the failure
        // details from one object.
        answer[0].putBoolean("success", success[0]);
        return answer[0];
    }

    @Test
    public void signInKeepsTheUserSignedInAndAMissingPasswordIsRefused() throws Exception {
        BackendServer server = BackendServer.start();
        // The server is started inside this test, so the finally block stops it even when an
        // assertion fails.
        try {
            server.pointApp();
            SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
            UserService service = service();

            Bundle first = login(service, "13800000000", "secret");
            assertTrue(first.getBoolean("success"));
            assertTrue(service.isLogin());

            // The same user with an empty password is expected to fail with
            // LOGIN_FAIL_BAD_PASSWORD under the "loginFailType" key.
            Bundle second = login(service, "13800000000", "");
            assertFalse(second.getBoolean("success"));
            assertEquals(UserService.LOGIN_FAIL_BAD_PASSWORD, second.getInt("loginFailType"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void keepsTheLatestMessageForTheHeaderBadge() {
        // The assertions expect the event's messageType to be 2 and its numText to be "5".
        service().updateMessage(new MessageEvent(2, "5"));
        MessageEvent latest = service().getLatestMessage();
        assertEquals(2, latest.messageType);
        assertEquals("5", latest.numText);
    }
}
