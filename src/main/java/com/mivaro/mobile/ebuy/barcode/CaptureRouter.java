/*
 * Launches CaptureActivity for page ids routed to it. route copies the caller's bundle into a
 * fresh intent, adds the new-task flag for non-Activity contexts, and dispatches on pageId. Page
 * 1103 starts the screen with top-of-stack reuse flags. Page 331001 starts it for a result when
 * the extras carry a non-zero requestCode. Any other page returns false.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class CaptureRouter extends BasePageRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(Context context, int entranceType, int pageId, Bundle bundle) {
        Object[] objArr = {context, new Integer(entranceType), new Integer(pageId), bundle};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3398, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
            // non-Activity context requires.
            intent.addFlags(268435456);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only 1103 and 331001 launch anything; any other pageId returns false and starts no
        // activity.
        boolean isSupport = true;
        switch (pageId) {
            case 1103:
                startCaptureActivity(context, intent);
                break;
            case 331001:
                startCaptureActivityForResult(context, intent);
                break;
            default:
                isSupport = false;
                break;
        }
        return isSupport;
    }

    private void startCaptureActivity(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3399, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, CaptureActivity.class);
        // Copies the adId extra into selectIndex; when adId is absent, selectIndex is put as null.
        intent.putExtra("selectIndex", intent.getStringExtra("adId"));
        // CLEAR_TOP (67108864) is added to the flags set in route.
        // SINGLE_TOP (536870912) is then added, so a capture screen already on top is reused.
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        context.startActivity(intent);
    }

    private void startCaptureActivityForResult(Context context, Intent intent) {
        // Zero means no result is wanted, and it stays zero when the extras lack requestCode.
        int requestCode = 0;
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3400, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, CaptureActivity.class);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("requestCode")) {
            requestCode = bundle.getInt("requestCode");
        }
        // Example: extras with requestCode=7 from an Activity give startActivityForResult(intent,
        // 7); a missing key, a value of 0, or a non-Activity context falls back to startActivity
        // with no result.
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
