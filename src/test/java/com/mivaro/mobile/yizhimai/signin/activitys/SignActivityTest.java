/*
 * Tests the sign-in page and its login handling against a BackendServer. openSignPage follows the
 * router's path: route 500001 does not open the page at once. A RouteCallback invoked for the host
 * then starts SignActivity, and the test builds that from the recorded intent.
 * ExchangeCenterActivityTest shares openSignPage. The tests sign for the day, claim a task reward,
 * open the coin detail page and check what ensureLogin reports for a logged-out and a logged-in
 * user.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.signin.router.RouteCallback;
import app.signin.router.SigninRouter;
import signin.api.SigninApi;
import signin.dialog.GoldRewardDialog;
import signin.dialog.SignRewardFriendDialog;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class SignActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The caller is set up with the application before any page request, and SigninApi's
        // static state is cleared so each test starts logged out with no loaded activity content.
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        SigninApi.userInfo = null;
        SigninApi.canRetry = true;
        SigninApi.activityContent = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Page 500002 as the router opens it once the host login answers. */
    static SignActivity openSignPage() {
        // setup() brings the host to resumed so it can start activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SigninRouter router = new SigninRouter();
        assertFalse(router.route(host, 0, 500001, null));
        // Invoking the callback with 1 makes it start SignActivity from the host, which the next
        // lines read back.
        new RouteCallback(router.new RouteParams(host, null, SignActivity.class), new Intent()).invoke(1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SignActivity.class, started).setup().get();
    }

    @Test
    public void signPageLoadsFromTheServerAndSigningAddsTheDaysCoins() throws Exception {
        final SignActivity page = openSignPage();
        final TextView coins = (TextView) page.findViewById(R.id.tv_coin);
        final TextView sign = (TextView) page.findViewById(R.id.bt_sign);
        // Two task rows mean the page data has loaded; at that point there are no coins and the
        // sign button is enabled.
        assertSoon(() -> page.taskGroup.getChildCount() == 2);
        assertEquals("0", coins.getText().toString());
        assertTrue(sign.isEnabled());
        // The sign sheet shows seven day cells.
        assertEquals(7, page.signSheetGroup.getChildCount());

        sign.performClick();
        assertSoon(() -> ShadowDialog.getLatestDialog() instanceof SignRewardFriendDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        // Signing for the day is answered with a reward dialog showing +5.
        assertEquals("+5", ((TextView) reward.findViewById(R.id.gold_num)).getText().toString());

        // closing the reward reloads the page: five coins, and signed for today
        reward.findViewById(R.id.bt_close).performClick();
        assertSoon(() -> "5".equals(coins.getText().toString()));
        assertFalse(sign.isEnabled());

        // the coins open their detail: the sign-in is the one income
        coins.performClick();
        // Clicking the coin count starts CoinDetailActivity, built here from the recorded intent.
        final CoinDetailActivity detail = Robolectric.buildActivity(CoinDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The detail lists one income, the 5 coins from signing, and no outgoings.
        assertSoon(() -> detail.incomeList.getAdapter().getCount() == 1);
        assertEquals("5", ((TextView) detail.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(0, detail.outcomeList.getAdapter().getCount());
    }

    @Test
    public void aDoneTaskGivesItsRewardOnce() throws Exception {
        final SignActivity page = openSignPage();
        assertSoon(() -> page.taskGroup.getChildCount() == 2);
        // the first task has no link: its button reports it done, then offers the reward
        final TextView button = (TextView) page.taskGroup.getChildAt(0).findViewById(R.id.bt_task);
        // The report replaces the button view, so the poll waits for a different view in row 0
        // that is enabled.
        button.performClick();
        assertSoon(() -> {
            TextView now = (TextView) page.taskGroup.getChildAt(0).findViewById(R.id.bt_task);
            return now != button && now.isEnabled();
        });
        // The second click claims the task's reward, shown as +10.
        page.taskGroup.getChildAt(0).findViewById(R.id.bt_task).performClick();
        assertSoon(() -> ShadowDialog.getLatestDialog() instanceof GoldRewardDialog);
        assertEquals("+10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gold_num)).getText().toString());
    }

    @Test
    public void aLoginTheUserCancelsIsReportedToTheCallbackOfEnsureLogin() throws Exception {
        final SignActivity page = openSignPage();
        ((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService().setLoginState(false);
        final List<Boolean> results = new CopyOnWriteArrayList<>();
        page.ensureLogin((result, msg) -> results.add(result));
        // The cancel event must reach the callback before postEvent returns, since the size is
        // checked without polling.
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }

    @Test
    public void aSignedInUserIsReportedToTheCallbackOfEnsureLogin() throws Exception {
        final SignActivity page = openSignPage();
        ((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService().setLoginState(true);
        final List<Boolean> results = new CopyOnWriteArrayList<>();
        // Already logged in, ensureLogin reports true, possibly later, so the check polls.
        page.ensureLogin((result, msg) -> results.add(result));
        assertSoon(() -> results.size() == 1);
        assertTrue(results.get(0));
    }
}
