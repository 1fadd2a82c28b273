/*
 * Maps a route method id to a member-module screen and starts it: ids 1052 and 1053 pick one of
 * several login activities, 280006 opens the address list behind a login check, 280008 opens the
 * address editor, and 280005 opens BarcodeLoginActivity. The login choice reads a stored
 * preference, two SIM switches, the last login type and LoginModeUtil.isWeixinInstalled(), in a
 * fixed order of precedence. Every method first asks the Robust PatchProxy whether a patch
 * supplies its result, and returns that result when one does. Whenever the context is not an
 * Activity, the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an
 * activity from such a context.
 */
package com.mivaro.mobile.ebuy.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.login.ui.BarcodeLoginActivity;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.net.MemberSwitchTask;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.EAuthActivity;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLastActivity;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginModeUtil;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.myebuy.address.ui.EditAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.ui.ReceiveAddressListActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class MemberRouter extends BasePageRouter {

    /**
     * Robust hook passed to every PatchProxy.proxy call in this class; LoginRedirect and its
     * callback pass their own field of the same name instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(Context context, int sourceId, int methodId, Bundle bundle) {
        // When a patch handles this call, its Boolean result is returned and the switch below
        // never runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(sourceId), new Integer(methodId), bundle}, this, changeQuickRedirect, false, 7761, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Stays false for any id not listed below, and that false is what route reports back.
        boolean started = false;
        // Only methodId selects the page; sourceId is not read.
        switch (methodId) {
            case 1052:
            case 1053:
                // 会员模块登录
                started = startLoginFlow(context, bundle);

                break;
            case 280006:
                //收货地址列表
                new LoginRedirect(context, bundle, ReceiveAddressListActivity.class).redirectToLogin();
                // Reported as started as soon as the login check is requested; the address list
                // itself opens only if the callback later gets code 1.
                started = true;

                break;
            case 280008:
                //新增/编辑收货地址
                started = startEditAddress(context, bundle);

                break;
            case 280005:
                // the scan login's result page, which ScanLoginHandler opens with this page id
                Intent loginResult = new Intent(context, BarcodeLoginActivity.class);
                // Extras are copied only when present, so a null bundle opens the page with no
                // extras.
                if (bundle != null) {
                    loginResult.putExtras(bundle);
                }
                if (!(context instanceof Activity)) {
                    loginResult.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(loginResult);
                started = true;
                break;

            default:
                break;
        }
        return started;
    }

    /**
     * Opens EditAddressActivity with the caller's extras and reports true on every unpatched path.
     */
    private boolean startEditAddress(Context context, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 7752, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intent intent = new Intent(context, EditAddressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            // An Activity caller gets the result back under requestCode from the bundle,
            // defaulting to 1: a bundle holding requestCode 5 starts for result with 5, while a
            // null bundle or one without the key uses 1.
            int requestCode = bundle != null ? bundle.getInt("requestCode", 1) : 1;
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot receive a result, so the page is started plainly in a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Chooses one login screen, starts it with the caller's extras, then runs MemberSwitchTask; it
     * returns true on every unpatched path.
     */
    private boolean startLoginFlow(Context context, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 7753, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intent intent = new Intent();
        // A null bundle or a missing pageSource counts as 0; only 222 sets isSetter, which keeps
        // both secret-free screens out of the choice.
        int sourceType = bundle != null ? bundle.getInt("pageSource", 0) : 0;
        boolean isSetter = sourceType == 222;
        // Computed once and reused below to choose between the two secret-free screens.
        boolean isSecretFreeAutoLogin = isSecretFreeAutoLogin();

        // The secret-free branch needs stored SecretFreeLogin of 1 with the CMCC switch or 3 with
        // the CUC switch, and neither isSetter nor a last login type of 305 or 301. Example: value
        // 1, CMCC switch on, pageSource 0 and any other last type opens SecretFreeLoginActivity.
        if ((isSecretFreeAutoLogin || isSecretFreeMode()) && !isSetter && !isSpecialLoginState()) {
            // Value 1 is tested first; the value 3 case opens LoginActivity with unicomSecret set
            // to true.
            if (isSecretFreeAutoLogin) {
                intent = new Intent(context, SecretFreeLoginActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("unicomSecret", true);
            }
        } else {
            // Otherwise precedence is UnionLastActivity, then EAuthActivity when quick login is
            // supported and isEAuthRequired holds, then LoginActivity. The first two branches set
            // the class on the empty intent created at the top.
            if (isUnionLoginAvailable()) {
                intent.setClass(context, UnionLastActivity.class);
            } else if (LoginModeUtil.isQuickLoginSupported() && isEAuthRequired()) {
                intent.setClass(context, EAuthActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Extras are copied after unicomSecret is set, so a bundle key of the same name replaces
        // that value.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // startActivity returns before the screen appears, so MemberSwitchTask starts right after
        // the request on every login routing.
        runPostLoginTask();
        return true;
    }

    /**
     * Called only from startLoginFlow; a new MemberSwitchTask is built for each call.
     */
    private void runPostLoginTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7754, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        new MemberSwitchTask().execute();
    }

    private boolean isWeixinLoginEnabled(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7759, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only id 301 can pass, and then only when the weixinLogin switch, read with "1" as its
        // second argument, equals "1"; any other id returns false without reading the switch.
        if (id == 301) {
            String weixinSwitch = SwitchManager.getInstance(com.mivaro.mobile.ebuy.member.login.LoginApplication.getInstance().getAppInstance()).getSwitchValue("weixinLogin", "1");
            if ("1".equals(weixinSwitch)) {
                return true;
            }
        }
        return false;
    }

    private boolean isUnionLoginAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7755, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only with Weixin installed and either a last login type that passes
        // isWeixinLoginEnabled or getLastLoginTypeOrNone() returning -1.
        return LoginModeUtil.isWeixinInstalled() && (isWeixinLoginEnabled(LoginHelper.getLastLoginType()) || LoginHelper.getLastLoginTypeOrNone() == -1);
    }

    private boolean isSpecialLoginState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7758, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A last login type of 305 or 301 blocks the secret-free branch in startLoginFlow.
        return LoginHelper.getLastLoginType() == 305 || LoginHelper.getLastLoginType() == 301;
    }

    private boolean isEAuthRequired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7760, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Shares the -1 test with isUnionLoginAvailable and adds last type 305; reached only when
        // union login is unavailable and quick login is supported.
        return LoginHelper.getLastLoginType() == 305 || LoginHelper.getLastLoginTypeOrNone() == -1;
    }

    private boolean isSecretFreeAutoLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7756, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean SimCmccSwitch = LoginSwitches.isNewSimCmccEnabled();
        // Preference SecretFreeLogin must be exactly "1", read with "0" as its fallback argument,
        // and the new SIM CMCC switch must be on; both are read on each call.
        if ("1".equals(SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0")) && SimCmccSwitch) {
            return true;
        }
        return false;
    }

    private boolean isSecretFreeMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7757, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean SimCucSwitch = LoginSwitches.isNewSimCucEnabled();
        // Same preference but value "3", paired with the CUC switch, so one stored value cannot
        // satisfy both secret-free checks.
        if ("3".equals(SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0")) && SimCucSwitch) {
            return true;
        }
        return false;
    }

    /**
     * Defers opening a page until pageSkipLogin reports through its callback. It is a non-static
     * inner class, so it is built from a MemberRouter, as route does for the address list.
     */
    public class LoginRedirect {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private Bundle bundle;
        private Class targetActivity;

        /*方法顺序：
         * 构造方法
         * redirectToLogin();
         * launchActivity();*/

        public LoginRedirect(Context context, Bundle bundle, Class targetActivity) {
            this.context = context;
            this.bundle = bundle;
            this.targetActivity = targetActivity;
        }

        public void redirectToLogin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7763, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The intent is built before the check so the callback can reuse it; its target class
            // is set only in launchActivity.
            final Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // pageSkipLogin is not defined in this class; the code it passes to the callback
            // decides whether anything opens.
            pageSkipLogin(context, new LoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void invoke(int code) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 7764, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only code 1 opens the target; any other code starts nothing here.
                    if (code == 1) {
                        launchActivity(context, targetActivity, intent);
                    }
                }
            });
        }

        private void launchActivity(Context context, Class targetActivity, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, targetActivity, intent}, this, changeQuickRedirect, false, 7762, new Class[]{Context.class, Class.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // setClass keeps the flags and extras already on the intent and only adds the
            // component.
            intent.setClass(context, targetActivity);
            context.startActivity(intent);
        }
    }
}
