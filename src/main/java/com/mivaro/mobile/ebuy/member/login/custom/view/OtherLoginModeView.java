/*
 * Shows four alternative login rows (wx, kj, dx, zm) from one inflated layout, each with its own
 * click handler. The wx and kj rows first pass an optional privacy gate. They then hand off to a
 * LoginResultHandler bound to the hosting activity, or, when none can be made, start a fallback
 * activity and finish the current one. The dx and zm rows skip the gate and open LoginActivity
 * with a toZmOrDxType extra. setLoginModesVisible decides which rows show by combining the
 * caller's flags with install and switch checks.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.account.LoginResultHandler;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.EAuthActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLastActivity;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginModeUtil;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;

public class OtherLoginModeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout wxLoginLayout;
    private LinearLayout kjLoginLayout;
    private LinearLayout dxLoginLayout;
    private LinearLayout zmLoginLayout;
    /**
     * Set only when the view's context is the base activity type; otherwise it stays null and
     * getDispose never builds a handler.
     */
    private SuningBaseActivity activity;
    private LoginResultHandler authHandler;
    /**
     * Optional gate for the wx and kj rows; while it is null those rows go ahead without any
     * agreement check.
     */
    private CustomPrivacyProtocolView privacyProtocolView;

    public OtherLoginModeView(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the handler lazily and caches it. It returns null while activity is null or
     * finishing, so a later call can still create it. Once created, the same instance is returned
     * even if the activity finishes afterwards.
     */
    public LoginResultHandler getDispose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8172, new Class[0], LoginResultHandler.class);
        if (result.isSupported) {
            return (LoginResultHandler) result.result;
        }
        if (authHandler == null) {
            if (activity != null && !activity.isFinishing()) {
                authHandler = new LoginResultHandler();
                authHandler.setActivity(activity);
            }
        }
        return authHandler;
    }

    public void setPrivacyProtocolView(CustomPrivacyProtocolView privacyProtocolView) {
        this.privacyProtocolView = privacyProtocolView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must happen before any click can reach getDispose, since the handler is bound to this
        // activity.
        if (getContext() instanceof SuningBaseActivity) {
            activity = (SuningBaseActivity) getContext();
        }

        // Added at full width and wrapped height; the four row lookups below depend on these ids
        // existing in the inflated layout.
        addView(View.inflate(getContext(), R.layout.login_other_login_mode_layout, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wxLoginLayout = (LinearLayout) findViewById(R.id.ll_wx_login);
        kjLoginLayout = (LinearLayout) findViewById(R.id.ll_kj_login);
        dxLoginLayout = (LinearLayout) findViewById(R.id.ll_dx_login);
        zmLoginLayout = (LinearLayout) findViewById(R.id.ll_zm_login);

        wxLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8173, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // checkRuleAccepted shows its own reminder toast when it returns false, so a
                // refused click needs no further handling here.
                if (privacyProtocolView == null || privacyProtocolView.checkRuleAccepted()) {
                    // getDispose is called twice, but after a non-null first result the second
                    // returns the same cached instance. With no handler the click opens
                    // UnionLastActivity instead, which also finishes the current activity.
                    if (getDispose() != null) {
                        getDispose().startWechatLogin();
                    } else
                        jumpTo(UnionLastActivity.class, null);
                }
            }
        });

        kjLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8174, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same gate as the wx row; here the handler's launchSuningAuth runs, with
                // EAuthActivity as the fallback.
                if (privacyProtocolView == null || privacyProtocolView.checkRuleAccepted()) {
                    if (getDispose() != null) {
                        getDispose().launchSuningAuth();
                    } else
                        jumpTo(EAuthActivity.class, null);
                }
            }
        });

        dxLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8175, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No privacy check on this row; the dx row sends toZmOrDxType 0 and the zm row
                // below sends 1.
                Bundle bundle = new Bundle();
                bundle.putInt("toZmOrDxType", 0);
                jumpTo(LoginActivity.class, bundle);
            }
        });

        zmLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8176, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("toZmOrDxType", 1);
                jumpTo(LoginActivity.class, bundle);
            }
        });
    }

    public OtherLoginModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OtherLoginModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Starts c with the optional extras, then finishes the context when it is an Activity, so the
     * current screen closes as the new one opens. A non-Activity context is left as it is.
     */
    private void jumpTo(Class<?> c, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{c, bundle}, this, changeQuickRedirect, false, 8170, new Class[]{Class.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        Intent intent = new Intent(context, c);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    /**
     * Each row is shown only when its flag is true and its extra condition holds. For wx the
     * install check must pass; for kj both the auth-app install check and the one-key switch must
     * pass; for dx the message-tab switch must be on; zm needs its flag alone. Every row is set
     * explicitly, so a later call with other flags can hide a row shown earlier.
     */
    public void setLoginModesVisible(boolean showWX, boolean showKJ, boolean showDX, boolean showZM) {

        // Each boolean is handed to the proxy as a Byte of 1 or 0, alongside Boolean.TYPE in the
        // signature array.
        if (PatchProxy.proxy(new Object[]{new Byte(showWX ? (byte) 1 : (byte) 0), new Byte(showKJ ? (byte) 1 : (byte) 0), new Byte(showDX ? (byte) 1 : (byte) 0), new Byte(showZM ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8171, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showWX && LoginModeUtil.isWeixinInstalled()) {
            wxLoginLayout.setVisibility(VISIBLE);
        } else
            wxLoginLayout.setVisibility(GONE);
        if (showKJ && (AppInstallChecker.isAuthAppInstalled(LoginApplication.getInstance().getAppInstance())) && LoginHelper.isOneKeyLoginEnabled()) {
            kjLoginLayout.setVisibility(VISIBLE);
        } else
            kjLoginLayout.setVisibility(GONE);
        if (showDX && LoginSwitches.isLoginTabMessageEnabled()) {
            dxLoginLayout.setVisibility(VISIBLE);
        } else
            dxLoginLayout.setVisibility(GONE);
        if (showZM) {
            zmLoginLayout.setVisibility(VISIBLE);
        } else
            zmLoginLayout.setVisibility(GONE);
    }
}
