/*
 * Routes page codes 370001, 370002 and 370003 to full withdrawal, the super red package and the
 * new product preview. route builds one Intent that carries the bundle as extras and hands it to
 * the matching private method. It returns true for these codes and false for any other. The super
 * red package tries a Flutter page first, and the preview forwards to another module route instead
 * of starting the Intent.
 */
package com.mivaro.mobile.snjsbhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.flum.UrlRouter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.FullWithdrawalActivity;
import com.mivaro.mobile.snjsbhome.superredpackage.SuperRedPackageActivity;

/**
 * <pre>
 *     desc   : 路由表
 * </pre>
 */
public class JsbHomeRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 超级红包
     */
    private void routeToSuperRedPackage(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17200,
                new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutter = intent.getStringExtra("flutter");
        // A "flutter" extra of "1" short-circuits and opens the native activity without calling
        // openPage. Otherwise the Flutter route is tried, and the native activity opens only if
        // openPage returns false.
        if (TextUtils.equals("1", flutter) || !UrlRouter.openPage(context, "flutter://home/superred", null)) {
            intent.setClass(context, SuperRedPackageActivity.class);
            // route already added this flag for non-Activity contexts. addFlags combines bits, so
            // adding it again changes nothing.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }


    }

    /**
     * 全部提现
     */
    private void routeToFullWithdrawal(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17201,
                new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on route having set FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
        intent.setClass(context, FullWithdrawalActivity.class);
        context.startActivity(intent);
    }

    /**
     * 新品预览
     */
    private void routeToPreview(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17202,
                new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only adId is passed on, under the key "jsb_home_new_preview", to module 0 page 1001. The
        // prepared Intent and its other extras are not used.
        String adId = intent.getStringExtra("adId");
        Bundle bundle = new Bundle();
        bundle.putString("jsb_home_new_preview", adId);
        BaseModule.pageRouter(context, 0, 1001, bundle);
    }


    @Override
    public boolean route(Context context, int module, int page, Bundle bundle) {
        Object[] params = new Object[]{context, module, page, bundle};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 17203, new Class[]{Context.class, int.class, int.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The flags and extras are set once here, before dispatch, so every route method receives
        // the caller's bundle values as Intent extras.
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only the page code decides the route, and the module argument is ignored. For example,
        // page 370002 with a bundle holding "flutter" = "1" opens SuperRedPackageActivity
        // directly.
        switch (page) {
            case 370002:
                routeToSuperRedPackage(context, intent);
                return true;
            case 370001:
                routeToFullWithdrawal(context, intent);
                return true;

            case 370003:
                routeToPreview(context, intent);
                return true;
        }
        return false;
    }
}
