package com.mivaro.mobile.ebuy.member.login.common.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivaro.captcha.CaptchaDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.host.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;
import standin.backend.MemberHandler;

/**
 * The member module's page 1052 opens the login screen; signing in there against the stand-in
 * leaves the user service signed in; a wrong or empty password or a failed request does not;
 * after repeated wrong passwords a login must pass the security check first. In its default mode
 * the screen logs in by a code sent to the phone (the stand-in keeps the code it would text); a new
 * number signed in so starts with no orders and no red packets.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    // the login screen that askForCode opened
    private LoginActivity login;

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

    /** Whether the view shows with a size, inside the window's width. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] + view.getWidth() <= view.getRootView().getWidth();
    }

    /**
     * Opens the screen in its default mode, types the number, agrees to the terms and taps "Get
     * verification code": the page for the code opens.
     */
    private LoginSecondActivity askForCode(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseModule.pageRouter(app, 0, 1052, new Bundle());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        login = activity;
        Button getCode = (Button) activity.findViewById(R.id.btn_logon_first);
        assertEquals("Get verification code", getCode.getText().toString());
        ((EditText) activity.findViewById(R.id.custom_login_account_dx_number).findViewById(R.id.account)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.tv_login_rule_checkbox)).setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        getCode.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("The verification code has been sent to your phone", toastText());
        return Robolectric.buildActivity(LoginSecondActivity.class, started).setup().get();
    }

    /** Types the code and taps Log in, then waits for the answer. */
    private static void logInWithCode(LoginSecondActivity second, String code) throws Exception {
        ((EditText) second.findViewById(R.id.et_sms_code)).setText(code);
        int toasts = ShadowToast.shownToastCount();
        second.findViewById(R.id.btn_sms_login).performClick();
        waitFor(() -> second.isFinishing() || ShadowToast.shownToastCount() != toasts);
    }

    @Test
    public void signsInWithTheCodeSentToThePhone() throws Exception {
        LoginSecondActivity second = askForCode("13800000000");
        // the button to ask again counts down
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Button again = (Button) second.findViewById(R.id.tv_resend_code);
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString().matches("\\d+s"));

        logInWithCode(second, MemberHandler.lastSmsCode("13800000000"));
        assertTrue(second.isFinishing());
        assertTrue(second.getUserService().isLogin());
        // the login screen closes with the code page's answer
        shadowOf(login).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertTrue(login.isFinishing());
        waitFor(() -> second.getUserService().getUserInfo() != null);
        assertEquals("13800000000", second.getUserService().getUserInfo().mobileNum);
    }

    @Test
    public void aNewNumberSignedInByCodeHasNoOrdersAndNoRedPackets() throws Exception {
        LoginSecondActivity second = askForCode("13700000000");
        logInWithCode(second, MemberHandler.lastSmsCode("13700000000"));
        assertTrue(second.getUserService().isLogin());
        // My account: the new member's own orders and balance, not the first member's
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("main_tab_index", 3)).setup().get();
        View tab = main.getCurrentTabFragment().getView();
        TextView cash = (TextView) tab.findViewById(R.id.tv_red_packet_tx_amount);
        assertSoon(() -> showsText(tab, "member3") && cash.isShown());
        tap(tab, "To pay");
        View orders = openStarted(main).getWindow().getDecorView();
        assertSoon(() -> showsText(orders, "No orders waiting for payment"));
        assertFalse(showsText(orders, "Rice cooker"));
        // the balance, asked for as the tab opened, has come by then
        assertEquals("¥0.00", cash.getText().toString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginSecondActivity second = askForCode("13800000000");
        String sent = MemberHandler.lastSmsCode("13800000000");
        logInWithCode(second, sent.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误或已失效，请重新输入", toastText());
        assertFalse(second.getUserService().isLogin());
        assertFalse(second.isFinishing());
    }

    @Test
    public void signsInThroughTheLoginScreen() throws Exception {
        LoginActivity activity = openLogin();
        assertFalse(activity.getUserService().isLogin());
        for (int id : new int[]{R.id.account, R.id.password, R.id.tv_login_rule_checkbox, R.id.btn_logon_first}) {
            assertTrue(onScreen(activity.findViewById(id)));
        }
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
    public void securityCheckIsAskedAfterThreeWrongPasswordsAndCanBePassed() throws Exception {
        LoginActivity activity = openLogin();
        for (int i = 0; i < 3; i++) {
            signIn(activity, "13800000000", "wrong-pass");
        }
        // the screen asks whether a check is needed, and for the check's ticket, as the user types
        idleFor(1500);
        ((EditText) activity.findViewById(R.id.password)).setText("secret");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_logon_first).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        assertFalse(activity.getUserService().isLogin());

        // the check's page: it is ready, the user slides the piece into its gap, and the page
        // hands the app the code that the check's server answers
        Field field = CaptchaDialog.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(ShadowDialog.getLatestDialog());
        String url = shadowOf(page).getLastLoadedUrl();
        Object bridge = shadowOf(page).getJavascriptInterface("JSInterface");
        Matcher gap = Pattern.compile("id=\"gap\" class=\"b\" style=\"left:(\\d+)px").matcher(fetch(url));
        assertTrue(gap.find());
        bridge.getClass().getMethod("captchaReady").invoke(bridge);
        JSONObject answer = new JSONObject(fetch(url.substring(0, url.indexOf("webview.html")) + "verify.json?ticket="
                + Uri.parse(url).getQueryParameter("ticket") + "&x=" + gap.group(1)));
        bridge.getClass().getMethod("captchaCallBack", String.class, String.class, String.class)
                .invoke(bridge, answer.getString("result"), answer.optString("validate"), "");

        waitFor(() -> activity.isFinishing());
        assertTrue(activity.getUserService().isLogin());
    }

    @Test
    public void anEmptyCodeFromTheSecurityCheckLeavesNoSpinnerOverTheScreen() throws Exception {
        LoginActivity password = openLogin();
        for (int i = 0; i < 3; i++) {
            signIn(password, "13800000000", "wrong-pass");
        }
        // the screen in its default mode, by a code to the phone: the number now needs the check first
        Application app = RuntimeEnvironment.getApplication();
        BaseModule.pageRouter(app, 0, 1052, new Bundle());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        ((EditText) activity.findViewById(R.id.custom_login_account_dx_number).findViewById(R.id.account)).setText("13800000000");
        ((CheckBox) activity.findViewById(R.id.tv_login_rule_checkbox)).setChecked(true);
        idleFor(1500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_logon_first).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        Field field = CaptchaDialog.class.getDeclaredField("webView");
        field.setAccessible(true);
        Object bridge = shadowOf((WebView) field.get(ShadowDialog.getLatestDialog())).getJavascriptInterface("JSInterface");
        // the check passes but hands the app no code: no code is sent, and the screen stays usable
        bridge.getClass().getMethod("captchaCallBack", String.class, String.class, String.class).invoke(bridge, "1", "", "");
        idleFor(1500);
        assertEquals("服务器异常，请稍后再试", toastText());
        View spinner = ReflectionHelpers.getField(activity, "mLoadingView");
        assertTrue(spinner == null || spinner.getParent() == null);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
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
