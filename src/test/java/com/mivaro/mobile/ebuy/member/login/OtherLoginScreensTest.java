package com.mivaro.mobile.ebuy.member.login;

import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.EAuthActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.LoginUnionActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLastActivity;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AssociatedAccountActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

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

import standin.backend.BackendServer;

/**
 * The member screens besides the plain login page, opened as their callers open them on the real
 * app: the one-tap SDK stand-ins answer unavailable, so those screens hand over to the app's login.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginScreensTest {

    private BackendServer server;
    /**
     * The Robolectric application serves as the context for every intent and records the
     * activities the router starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start. If nothing was started, next is null and the following line throws instead of
        // failing the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    @Test
    public void page1053OpensTheLoginScreen() {
        // Routes page 1053 with no bundle; the router is expected to start LoginActivity from the
        // application itself.
        BaseModule.pageRouter(app, 0, 1053, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Opening the started intent only checks that the screen builds without throwing.
        open(LoginActivity.class, started);
    }

    @Test
    public void secretFreeLoginShowsTheNumberAndFallsBackToLogin() throws Exception {
        // The number is stored before the screen opens, and the test expects the screen to show it
        // once it is created.
        SuningSP.getInstance().putPreferencesVal("phone_number", "13800000000");
        final SecretFreeLoginActivity activity = open(SecretFreeLoginActivity.class, new Intent(app, SecretFreeLoginActivity.class));
        assertEquals("13800000000", text(activity, R.id.tv_login_operator_phone));
        ((CheckBox) activity.findViewById(R.id.tv_login_rule_checkbox)).setChecked(true);
        // The terms box is ticked first; the click on the agreement view then starts the one-tap
        // flow.
        activity.findViewById(R.id.tv_logon_free_agreement).performClick();
        // the carrier's pre-verification fails, so the failure dialog comes up
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // After the dialog is dismissed, running the main looper lets queued work run, after which
        // the screen should have started LoginActivity and be finishing.
        ShadowLooper.idleMainLooper();
        assertStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unicomSecretFreeLoginFallsBackToLogin() {
        // the intent the router builds for carrier mode 3
        Intent intent = new Intent(app, LoginActivity.class);
        // This extra alone marks the unicom mode, and LoginActivity is expected to forward
        // straight to UnicomSecretFreeLoginActivity.
        intent.putExtra("unicomSecret", true);
        LoginActivity login = open(LoginActivity.class, intent);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(UnicomSecretFreeLoginActivity.class.getName(), started.getComponent().getClassName());
        UnicomSecretFreeLoginActivity unicom = open(UnicomSecretFreeLoginActivity.class, started);
        // Runs posted work so that the unicom screen can hand over to LoginActivity before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertStarted(unicom, LoginActivity.class);
        assertTrue(unicom.isFinishing());
    }

    @Test
    public void unionScreensShowTheLastWeixinNickname() {
        // Both union screens read the same stored nickname, so one stored value serves both
        // checks.
        SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "Wei");
        assertEquals("Wei", text(open(EAuthActivity.class, new Intent(app, EAuthActivity.class)), R.id.tv_name));
        assertEquals("Wei", text(open(UnionLastActivity.class, new Intent(app, UnionLastActivity.class)), R.id.tv_name));
    }

    /** The union login's binding screen, as the union login builds it for an account that still has to be bound. */
    private LoginUnionActivity openUnionBinding(String account) throws Exception {
        Intent intent = new Intent(app, LoginUnionActivity.class);
        Bundle bundle = new Bundle();
        // The account JSON becomes a UnionLoginInfo stored as a Serializable under "model" in a
        // nested bundle, which is itself passed as the "bundle" extra.
        bundle.putSerializable("model", new UnionLoginInfo(new JSONObject(account)));
        intent.putExtra("bundle", bundle);
        return open(LoginUnionActivity.class, intent);
    }

    @Test
    public void unionBindingScreenShowsTheWeixinAccount() throws Exception {
        LoginUnionActivity activity = openUnionBinding(
                "{\"isBinding\":\"1\",\"unionId\":\"u1\",\"nickname\":\"Wei\",\"providerType\":\"SnLittleCheapWeixinProvider\"}");
        // A WeChat provider type is expected to set the title to the WeChat union-login string.
        assertEquals(app.getString(R.string.login_unionlogon_pagetitle_wechat), text(activity, R.id.tv_login_new_title_name));
    }

    @Test
    public void unionBindingScreenOfAnotherProviderTakesTheNumber() throws Exception {
        // an account to bind whose provider is not the WeChat one
        LoginUnionActivity activity = openUnionBinding(
                "{\"isBinding\":\"1\",\"unionId\":\"u2\",\"nickname\":\"Li\",\"providerType\":\"SnQQProvider\"}");
        EditText phone = (EditText) activity.findViewById(R.id.et_union_phone);
        phone.setText("13800000000");
        ((CheckBox) activity.findViewById(R.id.cb_new_rule_checkbox)).setChecked(true);
        // After the looper idles, the typed number must still be in the field and the screen must
        // not be closing.
        ShadowLooper.idleMainLooper();
        assertEquals("13800000000", phone.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void associatedAccountsShowWhatTheMemberLinked() throws Exception {
        // Signs the shared user service in first, so the screen has a member whose linked accounts
        // it can load.
        signIn(Module.getUserService());
        AssociatedAccountActivity activity = open(AssociatedAccountActivity.class, new Intent(app, AssociatedAccountActivity.class));
        final TextView epa = (TextView) activity.findViewById(R.id.myebuy_ass_acc_epa).findViewById(R.id.common_menu_option_right);
        final TextView weixin = (TextView) activity.findViewById(R.id.myebuy_ass_acc_weixin).findViewById(R.id.common_menu_option_right);
        // The right-hand texts fill in asynchronously; the weixin text is read only once the EPA
        // text is non-empty.
        waitFor(() -> epa.getText().length() > 0);
        assertEquals("Linked", epa.getText().toString());
        assertEquals("Not linked", weixin.getText().toString());
    }
}
