/*
 * Runs a one-tap login on a transparent screen in three steps: a first f.a().a call whose JSON
 * reply must carry resultCode "0" and operatorType "CU", a second f.a().a call with the d_2 from
 * buildAuthConfig whose reply yields an access_token, and then a SecretFreeOauthLoginTask that
 * exchanges that token with the server. Failures, exceptions, a failed server login or the
 * two-second timeout go through routeToPasswordLogin, which opens the password page and finishes
 * this activity. The loginState field decides whether the first reply or the timeout wins. A
 * successful login ends with RESULT_FIRST_USER, and token resultCode "2" ends with RESULT_OK.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.oauth.SecretFreeOauthLoginTask;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.myebuy.address.base.SuningBaseImmersionActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.unicom.xiaowo.account.shield.d_2;
import com.unicom.xiaowo.account.shield.e;
import com.unicom.xiaowo.account.shield.f;

import org.json.JSONObject;

/**
 * 联通一键登陆UI
 */
public class UnicomSecretFreeLoginActivity extends SuningBaseImmersionActivity implements SuningNetTask.OnResultListener {

    /**
     * Passed as the first argument of the first request in fetchPhoneNumber; the fallback runnable
     * there uses its own 2000 ms delay.
     */
    private int timeoutMillis = 2000;

    /**
     * 手机号获取状态
     * 0已回调
     * 1已超时
     */
    private int loginState = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.login_secret_free_transparent_layout;
    }


    /**
     * 获取手机号, 超时后跳转密码登陆页
     */
    private void fetchPhoneNumber() {
        showLoadingView();
        // Reset to -1, meaning pending, before each attempt. The reply sets 0 and the timeout sets
        // 1, and each returns early if the other has already set its value, so only one of them
        // acts per attempt.
        loginState = -1;
        f.a().a(timeoutMillis, new e() {
            @Override
            public void onResult(String data) {
                if (isFinishing()) {
                    return;
                }

                // 1 means the timeout already routed to the password page, and acting now would
                // open a second page.
                if (1 == loginState) {
                    return;
                }

                // Set before any parsing so that the pending timeout runnable sees 0 and returns.
                loginState = 0;
                hideLoadingView();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String resultCode = jsonObject.optString("resultCode");
                    String operatorType = jsonObject.optString("operatorType");
                    // Both checks must pass. For example, {"resultCode":"0","operatorType":"CM"}
                    // falls to the password page with a 20002 failure report.
                    if ("0".equals(resultCode) && "CU".equals(operatorType)) {
                        fetchToken();
                    } else {
                        routeToPasswordLogin();
                        // 联通一键登录获取手机号sdk, 错误码: Login-yjdlcucc-20002 联通获取手机号失败
                        BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取联通手机号sdk",
                                "Login-yjdlcucc-20002",
                                "联通获取手机号失败", null,
                                "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity");
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed as JSON is handled the same way as a failed
                    // lookup.
                    routeToPasswordLogin();
                    // 联通一键登录获取手机号sdk, 错误码: Login-yjdlcucc-20002 联通获取手机号失败
                    BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取联通手机号sdk",
                            "Login-yjdlcucc-20002",
                            "联通获取手机号失败", null,
                            "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity");
                }
            }
        });

        // 超时后路由密码登陆页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // A reply that arrived within the 2000 ms already handled routing.
                if (loginState == 0) {
                    return;
                }

                // Marks the timeout so that a reply arriving later is ignored at the check on
                // state 1.
                loginState = 1;
                routeToPasswordLogin();
            }
        }, 2000L);
    }

    /**
     * 获取手机号成功, 发起获取联通的token请求
     */
    private void fetchToken() {
        f.a().a(buildAuthConfig(), new e() {
            @Override
            public void onResult(String data) {
                // Called first, before parsing, so it runs for every reply, including ones that
                // throw below.
                f.a().b();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String resultCode = jsonObject.optString("resultCode");
                    String resultData = jsonObject.optString("resultData");

                    if ("0".equals(resultCode)) {

                        // resultData is itself a JSON string. The token comes from its
                        // access_token field, which gives an empty string if that field is absent.
                        JSONObject object = new JSONObject(resultData);
                        String authToken = object.optString("access_token");
                        loginWithToken(authToken);

                    } else if ("1".equals(resultCode)) {
                        showToast(getString(R.string.login_secret_free_login_error));
                        routeToPasswordLogin();
                        // 联通一键登录获取token sdk, 错误码: Login-yjdlcucc-20003 联通获取token失败
                        BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取联通token sdk",
                                "Login-yjdlcucc-20003",
                                "联通获取token失败", null,
                                "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity");

                    } else if ("2".equals(resultCode)) {
                        // Code "2" closes with RESULT_OK and opens no password page.
                        setResult(RESULT_OK);
                        finish();
                    } else if ("3".equals(resultCode)) {
                        // Code "3" routes without a toast or a failure report, unlike code "1" and
                        // the exception path.
                        routeToPasswordLogin();
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.login_secret_free_login_error));
                    routeToPasswordLogin();
                    // 联通一键登录获取token sdk, 错误码: Login-yjdlcucc-20003 联通获取token失败
                    BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取联通token sdk",
                            "Login-yjdlcucc-20003",
                            "联通获取token失败", null,
                            "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity");
                }
            }
        });
    }

    private void routeToPasswordLogin() {
        // Posting to the UI thread lets callbacks from any thread call this. The isFinishing check
        // makes a repeat call after finish() do nothing, so at most one password page opens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The caller reads pageSource 222 and page id 1052 as they are.
                bundle.putInt("pageSource", 222);

                BaseModule.pageRouter(UnicomSecretFreeLoginActivity.this, 0, 1052, bundle);
                UnicomSecretFreeLoginActivity.this.finish();
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.myebuy_00000000);
    }

    /**
     * 构造参数
     */
    private d_2 buildAuthConfig() {
        // The width is in pixels. The button and a later row get (screenWidth − 45 dp) in dp; for
        // example, 1080 px at density 3 gives (1080 − 135) / 3 = 315.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The chained arguments are positional, so reordering them changes their meaning. The
        // final a() returns the d_2 that fetchToken passes with its request.
        return new d_2.a_2()
                .a("unicom_one_login_bg")
                .a(0, 0, false)
                .a(-13011969, 49, true, false)
                .a("", -14540254, 17, false, "服务条款", -14540254, 17)
                .a("myebuy_secret_free_back", 34, 34, false, 20)
                .a("login_head_icon", 75, 75, false, 100, 0, 0)
                .a(-14540254, 24, 223, 0, 0)
                .b(getString(R.string.login_union_logon2), -14540254, 16, false, 350, 0, 0)
                .a("login_new_bt_bg",
                        (int) ((screenWidth - dpToPx(45)) / getResources().getDisplayMetrics().density),
                        45, 276, 0, 0)
                .a(getString(R.string.login_ebuy_auth_login_new), -1, 15)
                .a("unicom_load_dot_white", 20, 20, 12)
                .b(-6710887, 13, 0, 80, 23)
                .a("myebuy_address_unselect_icon", "myebuy_address_select_icon", 16, 16)
                .a((int) ((screenWidth - dpToPx(45)) / getResources().getDisplayMetrics().density),
                        0, 18, 23)
                .a(getString(R.string.login_register_user_rule2),
                        "https://sale.shop.example/all/regProtocol/user.html",
                        getString(R.string.login_register_yfb_rule),
                        "https://sale.shop.example/all/regProtocol/pay.html",
                        getString(R.string.login_register_ys3),
                        "https://privacy.shop.example/privacy.html")
                .a(-6710887, -12732419, 13)
                .a(getString(R.string.login_secret_free_operator_to_login3), "和", "、", getString(R.string.login_secret_free_operator_to_login5))
                .b(getString(R.string.login_secret_free_operator_read_protocol))
                .a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow starts here, so each new instance runs the lookup once.
        fetchPhoneNumber();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        String title = getStatisticsTitle();
        statisticsData.setPageName(title);
        // Dashes become slashes for layer4. The title has no dash, so layer4 equals the page name.
        String pageName = title.replaceAll("-", "/");
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(pageName);
        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        return "异常优化一键登录联通";
    }

    /**
     * 显示toast提示
     */
    private void showToast(final String message) {
        // Posting to the main looper lets token and login callbacks on any thread call this. The
        // isFinishing recheck keeps a toast from showing after the activity closes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                displayToast(message);
            }
        });
    }

    /**
     * 用联通token换取登陆态
     */
    private void loginWithToken(String authToken) {
        showLoadingView();
        // The id 1002 is the value that onResult switches on, so the two must match.
        SuningJsonTask jsonTask = new SecretFreeOauthLoginTask(authToken, "0002", "", "");
        jsonTask.setId(1002);
        jsonTask.setOnResultListener(this);
        jsonTask.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // The loading view is hidden before the id switch, so it is hidden for any task id.
        if (isFinishing()) {
            return;
        }
        hideLoadingView();
        switch (task.getId()) {
            case 1002:
                if (result.isSuccess()) {
                    // After afterLogin, two preference keys are cleared and the last login type is
                    // set to 0 before the activity finishes with RESULT_FIRST_USER.
                    getUserService().afterLogin(false);
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
                    SuningSP.getInstance().putPreferencesVal("login_last_union_name", "");
                    LoginHelper.setLastLoginType(0);
                    setResult(RESULT_FIRST_USER);
                    finish();
                } else {
                    showToast(getString(R.string.login_secret_free_login_error));
                    // A server rejection shows the error toast and then falls back to the password
                    // page.
                    routeToPasswordLogin();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate.
        AppInstallChecker.check(this);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 45 dp at
        // density 2.75 gives 123.75 + 0.5 = 124.25, which becomes 124.
        return (int) ((dp * (this.getResources().getDisplayMetrics().density)) + 0.5f);
    }
}
