/*
 * Maps page id 274001 to Cart3Activity. It copies the given bundle into the intent and starts the
 * activity from the main looper after a 200 ms delay, and route returns false for every other page
 * id.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity;
import com.mivaro.mobile.pageroute.BasePageRouter;

/**
 * 支付页路由类
 *
 */
public class PayPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(Context context, int tabId, int pageId, Bundle bundle) {
        // The return value tells the caller whether this router accepted the page id; it stays
        // true only for the matched case.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(tabId), new Integer(pageId), bundle}, this, changeQuickRedirect, false, 13664, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        SuningLog.i("tsdev","SafeHandler 7");
        boolean handled = true;
        switch (pageId) {
            case 274001:
                launchActivity(context, bundle, Cart3Activity.class);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * 启动 activity
     *
     * @param context
     * @param bundle
     * @param targetClass
     */
    private void launchActivity(Context context, Bundle bundle, Class<?> targetClass) {
        if (PatchProxy.proxy(new Object[]{context, bundle, targetClass}, this, changeQuickRedirect, false, 13665, new Class[]{Context.class, Bundle.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntentDelayed(context, intent);

    }

    /**
     * 延迟启动intent
     *
     * @param context
     * @param intent
     */
    private void startIntentDelayed(final Context context, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 13666, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The start is posted to the main looper, so it runs on the main thread even when route is
        // called from another thread, and it runs 200 ms later rather than at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13667, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, such as the application context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }, 200);
    }

}
