package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/**
 * The account settings screen, opened as the my-ebuy header opens it, names the signed-in member
 * with the member's real-name and VAT invoice states, and its header row opens the person screen
 * with the member's data from the stand-in, where a nickname another member has is refused,
 * parts of the personal info can be deleted and a birthday, once set, cannot be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signIn(Module.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TestSupport.Condition shows(TextView view, String text) {
        return () -> text.equals(view.getText().toString());
    }

    @Test
    public void settingsAndPersonScreenShowTheSignedInMember() throws Exception {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        TextView name = (TextView) settings.findViewById(R.id.tv_member_info_header_title);
        waitFor(shows(name, "member01"));
        assertEquals("member01", name.getText().toString());
        // the same load brings the real-name and VAT invoice states (no VAT qualification yet)
        TextView realName = (TextView) settings.findViewById(R.id.ll_yfb_auth_type);
        waitFor(shows(realName, "Not verified"));
        assertEquals("Not verified", realName.getText().toString());
        assertEquals("添加增票资质", ((TextView) settings.findViewById(R.id.tv_vatQlfctStat)).getText().toString());

        settings.findViewById(R.id.ll_member_info_header).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, started).setup().get();
        TextView nick = (TextView) person.findViewById(R.id.tv_member_nickname);
        waitFor(shows(nick, "member01"));
        assertEquals("member01", nick.getText().toString());
    }

    @Test
    public void deletedNicknameIsGoneFromTheMemberRecord() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup().get();
        waitFor(shows((TextView) person.findViewById(R.id.tv_member_nickname), "member01"));

        person.findViewById(R.id.delete_userinfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView kinds = (RecyclerView) dialog.findViewById(R.id.info_recycle);
        waitFor(() -> kinds.getChildCount() > 0);
        // nothing ticked, nothing to confirm
        assertFalse(dialog.findViewById(R.id.button_sure).isEnabled());
        kinds.getChildAt(0).performClick();
        dialog.findViewById(R.id.button_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(TestSupport.hasText(ShadowToast.getLatestToast().getView(), "Deleted"));
        assertEquals("", memberInfo().nickName);
    }

    @Test
    public void aBirthdayOnceSetCannotBeChangedAgain() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup().get();
        waitFor(shows((TextView) person.findViewById(R.id.tv_member_nickname), "member01"));
        pastFastClickWindow();
        person.findViewById(R.id.rl_member_birth).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.time_confirm).performClick();
        TextView birth = (TextView) person.findViewById(R.id.tv_member_birth);
        waitFor(() -> birth.getText().toString().matches("\\d+-\\d+-\\d+"));

        // opened again, the page knows the birthday is set: a tap only says so
        PersonActivity again = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup().get();
        TextView birthAgain = (TextView) again.findViewById(R.id.tv_member_birth);
        waitFor(shows(birthAgain, birth.getText().toString()));
        pastFastClickWindow();
        again.findViewById(R.id.rl_member_birth).performClick();
        assertSoon(() -> ShadowToast.getLatestToast() != null
                && TestSupport.hasText(ShadowToast.getLatestToast().getView(), "The birthday can be set only once"));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Forgets the last tap's time, so the person screen takes the next tap: FastClickUtil takes 0 as
     * no tap yet, and an earlier test's tap on a clock that starts again would drop this one.
     */
    private static void pastFastClickWindow() {
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", 0L);
    }

    /** The member info as the user service asks for it again. */
    private static UserInfo memberInfo() throws Exception {
        final UserInfo[] info = new UserInfo[1];
        Module.getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                info[0] = userInfo;
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> info[0] != null);
        return info[0];
    }

    @Test
    public void takenNicknameIsRefusedAndANewOneIsShown() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup().get();
        TextView nick = (TextView) person.findViewById(R.id.tv_member_nickname);
        waitFor(shows(nick, "member01"));

        person.findViewById(R.id.ll_member_info_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_nickname)).setText("member02");
        dialog.findViewById(R.id.tv_save).performClick();
        TextView error = (TextView) dialog.findViewById(R.id.tv_error);
        waitFor(shows(error, "The nickname is already taken"));
        assertEquals("The nickname is already taken", error.getText().toString());

        ((EditText) dialog.findViewById(R.id.edt_nickname)).setText("member09");
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(shows(nick, "member09"));
        assertEquals("member09", nick.getText().toString());

        // one member record: the user service's member info, asked again, has the new nickname
        assertEquals("member09", memberInfo().nickName);
    }
}
