/*
 * Shows the account settings screen. On each resume it sends a member-info request tagged 513, and
 * onNetResult fills the avatar, nickname, VAT status and real-name hint from the returned map; if
 * that request fails, it falls back to a user-service profile query. A second request, tagged 200,
 * is sent only after a login started from this screen and refreshes the profile alone. Row clicks
 * go through onClick, which sends a logged-out user to login and remembers the clicked view id so
 * the click can be replayed after a successful login. Red-dot prompts for phone binding and
 * real-name auth follow preference flags that the matching row click clears.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.QuickAppAuth;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.MemberInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.QueryMemberBaseInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.util.DialogHelper;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;

/**
 * 账户设置
 */
public class AccountSettingActivity extends SuningBaseActivity implements
        View.OnClickListener {

    private CircleImageView avatarImage;
    private TextView nicknameView;
    private Button logoutButton;
    private ImageView unbindPromptView;
    private ImageView unauthPromptView;
    private TextView vatStatusView;
    private TextView realNameTypeView;
    /**
     * Filled only by a successful 513 result, so it stays null until then; while null, a tap on
     * the real-name row only clears its prompt.
     */
    private QuickAppAuth userAuthInfo;
    private LinearLayout receiverAccountLayout; // 取货账户显示控制

    /**
     * -1 means no click is waiting; handleLoginResult replays only positive ids, which resource
     * view ids are.
     */
    private int pendingViewId; // 未登录时点击的控件id，登录成功后恢复点击

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_member_information, true);
        setHeaderTitle(R.string.myebuy_manager_account);
        setSatelliteMenuVisible(false);
        initViews();

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_account));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so data changed on pages opened from this
        // screen is reloaded when the user returns.
        requestCustomerInfo();
    }

    private void initViews() {
        pendingViewId = -1;
        avatarImage = (CircleImageView) findViewById(R.id.hiv_member_info_header);
        avatarImage.setBorderWith(1);
        // The leading 00 is a zero alpha channel, so the 1px border is fully transparent.
        avatarImage.setBorderColor("#00ffffff");
        nicknameView = (TextView) findViewById(R.id.tv_member_info_header_title);
        StatisticsUtil.exposure("139", "2", "13902002");
        logoutButton = (Button) findViewById(R.id.setting_zhuxiao);
        unbindPromptView = (ImageView) findViewById(R.id.iv_unbind_prompt);
        unauthPromptView = (ImageView) findViewById(R.id.iv_unauth_prompt);
        vatStatusView = (TextView) findViewById(R.id.tv_vatQlfctStat);
        StatisticsUtil.exposure("139", "2", "13902008");
        LinearLayout ysSettingLayout = (LinearLayout) findViewById(R.id.ll_ys_setting);
        realNameTypeView = (TextView) findViewById(R.id.ll_yfb_auth_type);
        receiverAccountLayout = (LinearLayout) findViewById(R.id.ll_receiver_account);

        StatisticsUtil.exposure("139", "2", "13902011");
        StatisticsUtil.exposure("139", "2", "13902006");
        StatisticsUtil.click("139", "2", "13902007");
        StatisticsUtil.exposure("139", "2", "13902009");
        StatisticsUtil.exposure("139", "2", "13902010");
        StatisticsUtil.exposure("139", "2", "13902012");
        StatisticsUtil.exposure("139", "2", "13902015");
        // The default "1" shows the privacy row when the key has never been stored; any other
        // stored value hides it.
        String showPrivacy = SuningSP.getInstance().getPreferencesVal("key_sp_show_privacy", "1");
        if ("1".equals(showPrivacy)) {
            ysSettingLayout.setVisibility(View.VISIBLE);
            StatisticsUtil.exposure("139", "2", "13902014");
        } else {
            ysSettingLayout.setVisibility(View.GONE);
        }

        // Runs only from the confirm button of the logout dialog; the loading view is hidden and
        // the safescore_showtime preference is reset to 0 whether logout succeeds or not.
        View.OnClickListener logoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getUserService().logout(new UserService.LogoutCallback() {
                    @Override
                    public void onLogoutResult(boolean success) {
                        hideLoadingView();
                        SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
                        if (success) {
                            // A success flag alone is not enough: the screen cleans up and leaves
                            // only when the user service also reports logged out, otherwise it
                            // stays open.
                            if (!isLogin()) {
                                // Clears the stored gender so the next account does not see it.
                                SuningSP.getInstance().putPreferencesVal("sp_gender", "");
                                logoutButton.setVisibility(View.GONE);
                                new SuningBaseIntent(AccountSettingActivity.this).toLogin();
                                finish();
                            }
                        } else {
                            displayToast(R.string.myebuy_cancel_error);
                        }
                    }
                });
            }
        };
        // The cancel button gets a listener with an empty body, so pressing cancel runs no code of
        // this screen.
        View.OnClickListener cancl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // Login state is checked once here; the logout button's visibility and listener are not
        // revisited on resume.
        if (!isLogin()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            StatisticsUtil.exposure("139", "2", "13902013");
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.click("139", "2", "13902013");
                    String confirm = getString(R.string.myebuy_pub_confirm);
                    String cancel = getString(R.string.myebuy_pub_cancel);

                    // The title is null, and the cancel label and listener come before the confirm
                    // label and listener.
                    DialogHelper.showConfirmDialog(
                            AccountSettingActivity.this, null, getString(R.string.myebuy_setting_logon_out_or_not_prompt2),
                            false, cancel, cancl, confirm, logoutListener);
                }
            });
        }
        // 取货账户显示控制
        String showAddressWhole = SwitchManager.getInstance(AccountSettingActivity.this).getSwitchValue("AddressWhole", "1");
        // The AddressWhole switch defaults to "1", so the pickup-account row shows unless the
        // switch holds another value.
        if ("1".equals(showAddressWhole)) {
            receiverAccountLayout.setVisibility(View.VISIBLE);
        } else {
            receiverAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the login listener set in onClick; a failed login (false) does nothing, leaving
     * the pending id as it was.
     */
    private void handleLoginResult(boolean isLoginSuccess) {
        if (isLoginSuccess) {
            // Loads the profile with the 200 request before the replayed click, which may open
            // another page.
            requestAuthStatus(); // 登录成功，加载数据
            if (pendingViewId > 0) {  // 恢复点击事件
                View view = findViewById(pendingViewId);
                if (view != null) {
                    // performClick re-enters onClick, which now finds the user logged in and
                    // handles the row as a normal tap.
                    view.performClick();
                }
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Skips results that arrive while the activity is finishing, so no views of a closing
        // screen are updated.
        if (null == task || isFinishing() || null == result) {
            return;
        }

        // Ids are set by the sender: 513 in requestCustomerInfo, 200 in requestAuthStatus.
        switch (task.getId()) {
            case 200:
                if (result.isSuccess() && result.getData() != null) {
                    UserInfo userInfo = (UserInfo) result.getData();
                    updateUserInfo(true, userInfo);
                } else {
                    // updateUserInfo ignores a false flag, so a failed refresh leaves the views
                    // showing their last values.
                    updateUserInfo(false, null);
                }
                break;
            case 513:
                if (result.isSuccess()) {
                    // The map carries three entries: "userInfo", "ticketInfo" (the VAT
                    // qualification text) and "userAuth".
                    HashMap<String, Object> map = (HashMap<String, Object>) result.getData();
                    final UserInfo userInfo = (UserInfo) map.get("userInfo");
                    String qlfctStat = (String) map.get("ticketInfo");
                    if (userInfo != null) {
                        updateUserInfo(true, userInfo);
                    } else {
                        updateUserInfo(false, null);
                    }
                    // Stored even when null; updateRealNameHint then treats the user as not
                    // authenticated and shows the unauthenticated hint.
                    this.userAuthInfo = (QuickAppAuth) map.get("userAuth");
                    updateRealNameHint(userAuthInfo);
                    // An empty VAT status keeps whatever text the view already shows.
                    if (!TextUtils.isEmpty(qlfctStat)) {
                        vatStatusView.setText(qlfctStat);
                    }
                } else {
                    // In this fallback only the profile is refreshed; the real-name hint and VAT
                    // text keep their previous values.
                    getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                        @Override
                        public void onQuerySuccess(UserInfo userInfo1) {
                            updateUserInfo(true, userInfo1);

                        }

                        @Override
                        public void onQueryFail(int statusCode, String errorMessage) {
                            updateUserInfo(false, null);

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        // This empty string becomes the page name in onCreate.
        return "";
    }

    private void requestCustomerInfo() {
        MemberInfoTask task = new MemberInfoTask();
        TaskLauncher.setTaskSource(task, "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity");
        task.setQueryEppActiveStat("1");
        // The request is tied to the current user's customer number from the user service.
        task.setCustNum(getUserService().getCustNum());
        task.setId(513);
        executeNetTask(task);
    }

    private void requestAuthStatus() {
        // Nothing is sent when logged out, so a 200 result only follows a login.
        if (isLogin()) {
            QueryMemberBaseInfoTask task = new QueryMemberBaseInfoTask();
            TaskLauncher.setTaskSource(task, "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity");
            task.setQueryEppActiveStat("1");
            task.setId(200);
            executeNetTask(task);
        }
    }

    private void updateUserInfo(boolean isLoginSuccess, UserInfo userInfo) {
        if (isLoginSuccess && userInfo != null) {
            // Marks a refresh in the sp_show_is_reflush preference on every successful profile
            // update.
            SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
            updateNickname(userInfo);
            if (TextUtils.isEmpty(userInfo.headImageUrl)) {
                avatarImage.setImageResource(R.drawable.login_default_head);
            } else {
                Meteor.with(this).loadImage(userInfo.headImageUrl, avatarImage);
            }

            // 手机绑定
            boolean accountsafe = SuningSP.getInstance().getPreferencesVal("accountsafe", true);
            // Example: accountsafe true and mobileNumStat "0" shows the unbound-phone dot;
            // mobileNumStat "1", or accountsafe false, hides it.
            boolean isBandMobile = accountsafe && "0".equals(userInfo.mobileNumStat);
            unbindPromptView.setVisibility(isBandMobile ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * 个人信息昵称展示
     *
     * @param userInfo
     */
    private void updateNickname(UserInfo userInfo) {
        // Takes the first non-empty value in this order: nickName, userName, logonIdTM, else a
        // single space.
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            nicknameView.setText(userInfo.nickName);
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            nicknameView.setText(userInfo.userName);
        } else if (!TextUtils.isEmpty(userInfo.logonIdTM)) {
            // The 12-em limit applies only to the logon id case, but it stays on the view for
            // later updates too.
            nicknameView.setMaxEms(12);
            nicknameView.setText(userInfo.logonIdTM);
        } else {
            nicknameView.setText(" ");
        }
    }

    private void updateRealNameHint(QuickAppAuth quickAppAuth) {
        // An authenticated user sees the real-name hint text; a null auth object or an
        // unauthenticated user sees the other hint.
        realNameTypeView.setText(quickAppAuth != null && quickAppAuth.isYiGouAuth()
                ? getString(R.string.myebuy_act_setting_real_name_hint) : getString(R.string.myebuy_act_setting_renzhen_hint));
        // Example: flag true (its default) and not authenticated shows the dot; once
        // authenticated, the dot hides even while the flag is true.
        boolean showUnauthHint = SuningSP.getInstance().getPreferencesVal("realnameauth", true)
                && !(quickAppAuth != null && quickAppAuth.isYiGouAuth());
        unauthPromptView.setVisibility(showUnauthHint ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any login check or navigation.
        if (DateUtil2.isFrequentClick()) {
            return;
        }

        // A logged-out tap starts login and records the view id, then returns, so the row's own
        // action waits for handleLoginResult.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // Only result codes 1 and 3 are handled; any other code leaves the pending
                    // click untouched.
                    if (result == 1) {// 登录成功, 注意是成功才执行点击事件
                        handleLoginResult(true);
                    } else if (result == 3) {
                        handleLoginResult(false);
                    }
                }
            });
            pendingViewId = v.getId();
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_member_info_header) {// 头像，昵称
            StatisticsUtil.click("139", "2", "13902002");
            Intent intent = new Intent();
            intent.setClass(this, PersonActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_value_added_ticket) {// 增值税
            StatisticsUtil.click("139", "2", "13902008");
            SuningBaseIntent intent = new SuningBaseIntent(this);
            // The VAT page opens in a web view at a path under the my-account base URL.
            intent.toWebView(SuningUrl.MY_SUNING_COM + "msi-web/wap/personalVat1.do");

        } else if (id == R.id.ll_account_safe) {// 账户安全
            //已读，去掉红点显示
            StatisticsUtil.click("139", "2", "13902007");
            // Clearing the flag keeps the phone-binding dot hidden through later profile updates,
            // not only until the next refresh.
            SuningSP.getInstance().putPreferencesVal("accountsafe", false);
            unbindPromptView.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString("activityName", getString(R.string.myebuy_account_safe));
            bundle.putBoolean("isShowTitle", true);
            // The page router receives a title, a flag to show it, and the account-safety URL
            // under the "adId" key.
            bundle.putString("adId", MyEbuyUrls.accountUrl);
            Module.pageRouter(this, 280003, 110001,
                    bundle);

        } else if (id == R.id.ll_receiver_account) {// 取货账户
            StatisticsUtil.click("139", "2", "13902006");
            BaseModule.pageRouter(this, 0, 280006, null);

        } else if (id == R.id.ll_yfb_auth) { // 实名认证
            //已读，去掉红点显示
            StatisticsUtil.click("139", "2", "13902011");
            // Clearing the flag keeps the unauthenticated dot hidden in later calls to
            // updateRealNameHint.
            SuningSP.getInstance().putPreferencesVal("realnameauth", false);
            unauthPromptView.setVisibility(View.GONE);

            // Authenticated with a success link opens that link; unauthenticated with an auth URL
            // opens the auth URL; any other case opens nothing.
            if (this.userAuthInfo != null) {
                if (this.userAuthInfo.isYiGouAuth() && !TextUtils.isEmpty(this.userAuthInfo.getAuthSuccess())) {// 实名认证成功
                    BaseModule.homeBtnForward(this, this.userAuthInfo.getAuthSuccess());
                } else if (!this.userAuthInfo.isYiGouAuth() && !TextUtils.isEmpty(this.userAuthInfo.getAuthUrl())) {// 支付账户实名认证
                    BaseModule.homeBtnForward(this, this.userAuthInfo.getAuthUrl());
                }
            }
        } else if (id == R.id.ll_set_auth) { // 设置支付方式
            StatisticsUtil.click("139", "2", "13902012");
            BaseModule.pageRouter(this, 0, 1051, null);

        } else if (id == R.id.ll_link_auth) { // 账户关联
            StatisticsUtil.click("139", "2", "13902010");
            Intent intentAuth = new Intent(this, AssociatedAccountActivity.class);
            startActivity(intentAuth);

        } else if (id == R.id.ll_ys_setting) { // 隐私设置
            StatisticsUtil.click("139", "2", "13902014");
            BaseModule.pageRouter(this, 0, "100014", null);

        } else if (id == R.id.ll_about) { // 关于
            StatisticsUtil.click("139", "2", "13902015");
            BaseModule.pageRouter(this, 0, "1113", null);
        } else if (id == R.id.ll_my_info) {//个人信息
            // The personal-info row opens a web page instead of a native screen, and it sends no
            // click statistic.
            BaseModule.homeBtnForward(this, SuningUrl.MSINODE_SUNING_COM + "m/myinform.do");
        }
    }

}
