/*
 * Offers WeChat login and authorization through the auth app beneath the login form. Each entry
 * appears only if its app is installed, and a click on it first asks the privacy protocol view for
 * consent. Clicks go to a LoginResultHandler that getDispose creates lazily, once setActivity has
 * supplied the page. initView must run before the entries exist, and setActivity must be called
 * first or clicks do nothing.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.account.LoginResultHandler;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.LoginModeUtil;

/**
 * The third-party entries under the login form: WeChat login and authorization through the ebuy
 * app. Both pass the page's privacy check first. The code and password entries are the page's own
 * switch, so they are hidden here.
 */
public class UnionOtherLayout extends LinearLayout {

    private SuningBaseActivity activity;
    private LoginResultHandler dispose;
    private CustomPrivacyProtocolView protocolView;
    private LinearLayout wxLoginLayout;
    private LinearLayout kjLoginLayout;

    public UnionOtherLayout(Context context) {
        super(context);
    }

    public UnionOtherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnionOtherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates and adds another copy of the layout, so initView is meant to run once.
     */
    public void initView() {
        addView(View.inflate(getContext(), R.layout.login_other_login_mode_layout, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wxLoginLayout = (LinearLayout) findViewById(R.id.ll_wx_login);
        kjLoginLayout = (LinearLayout) findViewById(R.id.ll_kj_login);
        // The code and password entries inside the inflated layout are hidden.
        findViewById(R.id.ll_dx_login).setVisibility(GONE);
        findViewById(R.id.ll_zm_login).setVisibility(GONE);
        wxLoginLayout.setVisibility(LoginModeUtil.isWeixinInstalled() ? VISIBLE : GONE);
        kjLoginLayout.setVisibility(AppInstallChecker.isAuthAppInstalled(LoginApplication.getInstance().getAppInstance()) ? VISIBLE : GONE);

        wxLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is checked first, so the privacy view's own prompt runs even when no
                // handler exists yet.
                if (accepted() && getDispose() != null) {
                    getDispose().startWechatLogin();
                }
            }
        });
        kjLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accepted() && getDispose() != null) {
                    getDispose().launchSuningAuth();
                }
            }
        });
    }

    // without a protocol view there is nothing to agree to
    private boolean accepted() {
        return protocolView == null || protocolView.checkRuleAccepted();
    }

    public void setProtocolView(CustomPrivacyProtocolView protocolView) {
        this.protocolView = protocolView;
    }

    /**
     * A handler that already exists is moved to the new page; otherwise one is made on the next
     * getDispose.
     */
    public void setActivity(SuningBaseActivity activity) {
        this.activity = activity;
        if (dispose != null) {
            dispose.setActivity(activity);
        }
    }

    /**
     * The handler of the third-party logins, made once the page is set; null before.
     */
    public LoginResultHandler getDispose() {
        // The handler is created on first use after an activity is set and then reused; before
        // that, this returns null.
        if (dispose == null && activity != null) {
            dispose = new LoginResultHandler();
            dispose.setActivity(activity);
        }
        return dispose;
    }
}
