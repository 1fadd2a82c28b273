/*
 * Runs the phone-binding step of a third-party one-tap login and then shows a success panel.
 * initData reads a UnionLoginInfo from the launching intent and hands it to a
 * UnionPhoneBindController. Once the controller reports verification through loginListener, the
 * activity refreshes the user session, stores the nickname and slides from the item layout to the
 * success layout. When the slide ends, a UnionLoginSuccessHelper countdown starts. Back, help and
 * resume paths close the screen through finishWithResult or open customer service. A tracker is
 * created only for one provider type, so each tracking call is null-checked.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.net.VisitorTask;
import com.mivaro.mobile.ebuy.member.login.tracking.UnionLoginSuccessHelper;
import com.mivaro.mobile.ebuy.member.login.tracking.UnionLoginTracker;
import com.mivaro.mobile.ebuy.member.login.tracking.UnionPhoneBindController;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.listener.LoginActionListener;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 第三方一键登录管理和页面跳转逻辑类
 */
public class LoginUnionActivity extends SuningBaseActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners, which declare their own copy. Whenever the returned result reports isSupported,
     * the method returns without running its own body, and returns the patched result where it has
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in initData and wired to loginListener. It stays null when the intent carries no
     * "bundle" extra.
     */
    private UnionPhoneBindController presenter;

    /**
     * Both animations are loaded afresh on each switchViewAnimated call. Push-in is only created
     * once push-out has ended.
     */
    private Animation pushOutAnimation;
    private Animation pushInAnimation;

    private ImageView backButton;
    /**
     * Swapped with successLayout by switchViewAnimated after verification succeeds.
     */
    private View itemLayout;
    private View successLayout;
    private TextView helpView;

    /**
     * Read from the intent's "bundle" extra under the key "model". A null model makes initData
     * finish the activity.
     */
    private UnionLoginInfo loginModel;
    /**
     * Null until onVerified assigns it. The push-in end handler dereferences it, so it must be set
     * before the view switch begins.
     */
    private UnionLoginSuccessHelper stepController;


    /**
     * Non-null only for the provider type checked in initWeixinProvider. Every use below guards
     * against null.
     */
    private LoginActionListener weixinProvider;

    /**
     * Flips to true only in onVerified. The back key and back button send it as "isNeedClose".
     */
    private boolean loginSucceeded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8438, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setContentView and initViews run before initData and loadKefuUrl. If initData calls
        // finish() for a missing model, the remaining steps still run, because finish only
        // schedules the close.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_fast_login, false);
        initViews();
        initData();
        loadKefuUrl();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8441, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The same title also feeds the page name and layer 4 statistics set in onCreate.
        return getString(R.string.login_unionlogon_pagetitle_new_step4_wx);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8440, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Closes with whatever loginSucceeded holds. Backing out before verification therefore
        // reports isNeedClose=false.
        finishWithResult(loginSucceeded);
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8442, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AppInstallChecker.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8439, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Another screen can set this preference flag. When it is set, the activity closes with
        // isNeedClose=true. The flag is then reset to false so it acts only once, and clearing it
        // after finish() still works because finish only schedules the close.
        if (SuningSP.getInstance().getPreferencesVal("is_Forget_Pwd_Login", false)) {
            finishWithResult(true);
            SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
        }
    }


    //<=================================================>//
    //
    //   Initialize
    //
    //<=================================================>//

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8431, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        backButton = (ImageView) findViewById(R.id.iv_login_title_back);
        itemLayout = findViewById(R.id.inc_union_login_item_layout);
        successLayout = findViewById(R.id.inc_union_login_success_layout);
        helpView = (TextView) findViewById(R.id.tv_help);
        // Opens customer service first, then records the help click when a tracker exists.
        helpView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8444, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openKefu();
                if (weixinProvider != null) {
                    weixinProvider.trackHelpClick();
                }
            }
        });
        // Mirrors onBackKeyPressed and additionally records the back click for the tracker.
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finishWithResult(loginSucceeded);
                if (weixinProvider != null) {
                    weixinProvider.trackBackClick();
                }
            }


        });
    }

    /**
     * Fetches the customer-service jump URL only while the kefu-phone switch is on. With the
     * switch off, openKefu ignores the URL anyway.
     */
    private void loadKefuUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8436, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }

        SuningJsonTask task = new VisitorTask();
        // Tags the network task with this activity's fully qualified name for busy statistics.
        BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.unionLogin.ui.LoginUnionActivity");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8452, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request, or one finishing after the activity began closing, leaves any
                // previously stored URL unchanged.
                if (isFinishing() || !result.isSuccess()) {
                    return;
                }
                Object data = result.getData();
                // Non-string data stores an empty URL, which makes openKefu fall back to the chat
                // screen.
                if (data instanceof String) {
                    LoginApplication.getInstance().setJumpKefuUrl((String) data);
                } else {
                    LoginApplication.getInstance().setJumpKefuUrl("");
                }
            }
        });
        task.execute();
    }

    /**
     * Queries the user info after login and caches the nickname under "sp_last_union_nickname". A
     * null result or a failed query writes an empty string, so a nickname from an earlier login
     * does not linger.
     */
    private void saveUserNickname() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8435, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8450, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }
            }

            @Override
            public void onQueryFail(int exceptionType, String exceptionMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(exceptionType), exceptionMsg}, this, changeQuickRedirect, false, 8451, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
            }
        });
    }

    //<=================================================>//
    //
    //   Callback
    //
    //<=================================================>//

    private UnionPhoneBindController.OnVerifiedCallback loginListener = new UnionPhoneBindController.OnVerifiedCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Runs once the controller reports a verified phone. The alert text and phone number it
        // receives go unused. The pause/resume pair of page-statistics calls is made back to back.
        // stepController is created before switchViewAnimated because the animation's final
        // callback calls it.
        @Override
        public void onVerified(String alertText, String phoneNumber) {
            if (PatchProxy.proxy(new Object[]{alertText, phoneNumber}, this, changeQuickRedirect, false, 8443, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            loginSucceeded = true;
            getUserService().afterLogin(false);
            saveUserNickname();
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
            stepController = new UnionLoginSuccessHelper(LoginUnionActivity.this, loginModel, weixinProvider);
            switchViewAnimated(successLayout, itemLayout);
        }
    };


    /**
     * Two cases pick the chat screen: the switch is off, or the URL is empty. Example: with the
     * switch on but VisitorTask returning non-string data, the URL is "" and startKefuChat runs.
     * Otherwise homeBtnForward follows the loaded URL.
     */
    private void openKefu() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8437, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!LoginSwitches.isKefuPhoneEnabled() || TextUtils.isEmpty(LoginApplication.getInstance().getJumpKefuUrl())) {
            AppInstallChecker.startKefuChat(this);
        } else {
            BaseModule.homeBtnForward(this, LoginApplication.getInstance().getJumpKefuUrl());
        }
    }

    /**
     * init provider!
     */
    private void initWeixinProvider() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8434, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (loginModel != null && loginModel.getProviderType().equals("SnLittleCheapWeixinProvider")) {
            weixinProvider = new UnionLoginTracker();
        }
    }

    /**
     * 初始化数据，包括参数解析及一键登录初始化
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8430, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no intent or no "bundle" extra, the method returns without finishing, leaving
        // loginModel and presenter null.
        if (getIntent() == null) {
            return;
        }

        if (getIntent().getBundleExtra("bundle") == null) {
            return;
        }
        loginModel = (UnionLoginInfo) getIntent().getBundleExtra("bundle").getSerializable("model");

        if (loginModel == null) {
            finish();
            return;
        }
        // The tracker must exist before the controller is built, because the controller receives
        // it as a constructor argument.
        initWeixinProvider();

        presenter = new UnionPhoneBindController(this, loginModel, weixinProvider);
        presenter.setCallback(loginListener);

        // Each exposure event is sent once per onCreate, and only when a tracker exists.
        if (weixinProvider != null) {
            weixinProvider.exposePageView();
            weixinProvider.exposeBackButton();
            weixinProvider.exposeHelpButton();
            weixinProvider.exposeAccountInfo();
            weixinProvider.exposePhoneInput();
            weixinProvider.exposeVerifyCodeInput();
            weixinProvider.exposeSendCodeButton();
            weixinProvider.exposeBindButton();
        }
    }

    private void finishWithResult(boolean success) {
        // The boolean goes into the patch argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8432, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always reports RESULT_OK. The caller tells success from cancellation only through the
        // "isNeedClose" extra.
        Intent intent = new Intent();
        intent.putExtra("isNeedClose", success);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Slides the second view out, then slides the first view in.
     */
    private void switchViewAnimated(final View currentView, final View nextView) {
        // onVerified calls this with successLayout as currentView and itemLayout as nextView.
        // Trace: push-out plays on itemLayout and hides successLayout at its start. At its end,
        // successLayout is shown and pushed in, and at push-in start itemLayout is hidden. At
        // push-in end, the countdown starts.
        if (PatchProxy.proxy(new Object[]{currentView, nextView}, this, changeQuickRedirect, false, 8433, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        pushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.login_push_view_out);

        // One linear interpolator is shared by both slides so they move at the same constant rate.
        final LinearInterpolator interpolator = new LinearInterpolator();
        pushOutAnimation.setInterpolator(interpolator);
        pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8446, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // nextView is the outgoing view here. It is made visible so its slide-out can be
                // seen, while currentView stays hidden until the slide-out ends.
                nextView.setVisibility(View.VISIBLE);
                currentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8447, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The push-in is built inside the push-out end callback, so the two slides play
                // one after the other rather than together.
                pushInAnimation = AnimationUtils.loadAnimation(LoginUnionActivity.this, R.anim.login_push_view_in);
                pushInAnimation.setInterpolator(interpolator);
                pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8448, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The outgoing view, already off screen, is removed from layout as the
                        // incoming view starts sliding.
                        nextView.setVisibility(View.GONE);
                    }

                    // Once the incoming view is fully in place, the end handler calls
                    // startCountdown(2) on stepController, which onVerified assigned before the
                    // switch began.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8449, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // animated end
                        stepController.startCountdown(2);
                    }
                });
                // Any leftover animation is cleared before the view is shown and push-in starts,
                // so the new slide does not combine with a stale one.
                currentView.clearAnimation();
                currentView.setVisibility(View.VISIBLE);
                currentView.startAnimation(pushInAnimation);
            }
        });
        // Likewise, any earlier animation is cleared so the slide-out starts from a clean state.
        nextView.clearAnimation();
        nextView.startAnimation(pushOutAnimation);
    }
}
