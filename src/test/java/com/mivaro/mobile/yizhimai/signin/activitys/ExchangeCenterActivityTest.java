/*
 * Tests the sign-in exchange centre against a BackendServer. The page is opened as a user reaches
 * it, through the sign page's exchange button once that page has loaded. Sign-in API calls are
 * blocking, so post runs them on a single background thread while the test waits for the Future.
 * The static login state on SigninApi is reset before each test. The second test earns coins
 * through the API before opening the page, then spends them on a coupon.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import signin.api.ApiResponse;
import signin.api.SigninApi;
import signin.dialog.CouponResultDialog;
import signin.dialog.ExchangeCouponDialog;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class ExchangeCenterActivityTest {

    private BackendServer server;
    /**
     * One thread keeps the API calls in submission order and off the test thread.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // userInfo and canRetry are static on SigninApi, so state from an earlier test would
        // otherwise reach this one.
        SigninApi.userInfo = null;
        SigninApi.canRetry = true;
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any call still running before the server it talks to stops.
        background.shutdownNow();
        server.stop();
    }

    private ApiResponse post(final String uri, final String key, final String value) throws Exception {
        Future<ApiResponse> future = background.submit(new Callable<ApiResponse>() {
            @Override
            public ApiResponse call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // A null key sends an empty parameter map, as the login and sign calls use.
                if (key != null) {
                    params.put(key, value);
                }
                return SigninApi.postSigninRequest(uri, params);
            }
        });
        // Since waitFor has seen the Future done, get returns at once; an exception thrown by the
        // call comes back wrapped in an ExecutionException.
        waitFor(future::isDone);
        return future.get();
    }

    /** The exchange centre, as the sign-in page's button opens it once the page has loaded. */
    private static ExchangeCenterActivity openFromTheSignPage() throws Exception {
        final SignActivity sign = SignActivityTest.openSignPage();
        // Two task rows show the sign page's data has loaded; the button is clicked only then.
        assertSoon(() -> sign.taskGroup.getChildCount() == 2);
        sign.findViewById(R.id.bt_exchange).performClick();
        // The click only records the started intent; the exchange centre is built from that intent
        // by hand.
        return Robolectric.buildActivity(ExchangeCenterActivity.class, shadowOf(sign).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void theCentreShowsTheRedPacketsOfTheRunningSlot() throws Exception {
        final ExchangeCenterActivity page = openFromTheSignPage();
        // once loaded, the red packets take the wait view's place
        assertSoon(() -> page.redPacketList.getChildCount() == 2);
        assertEquals(View.GONE, page.waitView.getVisibility());
        assertEquals(View.VISIBLE, page.redPacketContainer.getVisibility());
        assertTrue(hasText(page.redPacketList, "Red packet 1.88"));
        // the slot running now offers the exchange
        assertEquals(View.VISIBLE, page.redPacketList.getChildAt(0).findViewById(R.id.bt_duihuan).getVisibility());
        // and its tab counts down the time left
        final TextView left = page.redPacketTabs[page.currentTabIndex].statusView;
        final String shown = left.getText().toString();
        // The status text is captured, then polled until it differs, which shows the countdown
        // updates it.
        assertSoon(() -> !shown.equals(left.getText().toString()));
    }

    @Test
    public void coinsBuyACouponAndTheCentreShowsWhatIsLeft() throws Exception {
        SigninApi.userInfo = new UserInfo();
        // The login answer's data is JSON text whose "token" is kept on a fresh UserInfo for the
        // calls that follow.
        SigninApi.userInfo.token = JSON.parseObject(post("yizhimai/sign/activity-login", null, null).data).getString("token");
        // 5 for signing in, 10 for a done task and 20 for the blessing bag
        assertTrue(post("yizhimai/sign/activity-sign", null, null).result);
        assertTrue(post("yizhimai/sign/complete-task", "taskId", "t1").result);
        assertTrue(post("yizhimai/sign/receive-task-reward", "taskId", "t1").result);
        assertTrue(post("yizhimai/sign/open-blessing-bag", "subActivityId", "bag1").result);

        final ExchangeCenterActivity page = openFromTheSignPage();
        final TextView coins = (TextView) page.findViewById(R.id.tv_coin);
        // 35 is 5 + 10 + 20 from the sign, the task reward and the blessing bag; two coupons must
        // also be listed.
        assertSoon(() -> "35".equals(coins.getText().toString()) && page.couponGroup.getChildCount() == 2);

        // the first coupon costs 30 coins
        page.couponGroup.getChildAt(0).findViewById(R.id.bt_duihuan).performClick();
        ShadowLooper.idleMainLooper();
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertTrue(exchange instanceof ExchangeCouponDialog);
        exchange.findViewById(R.id.bt_exchange).performClick();
        assertSoon(() -> ShadowDialog.getLatestDialog() instanceof CouponResultDialog);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bt_2use) != null);
        // 35 coins minus the 30-coin price leaves 5.
        assertSoon(() -> "5".equals(coins.getText().toString()));
        assertEquals("5", coins.getText().toString());
    }
}
