/*
 * Maps page ids to cart2 activities: route starts ConfirmOrderInfoActivityNew for 273001 and
 * CloudCartRestoreActivity for 273002, returning true for those two and false for any other id.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ui.CloudCartRestoreActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class Cart2PageRouter extends BasePageRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(Context context, int moduleId, int pageId, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Integer(moduleId),new Integer(pageId),bundle},this,changeQuickRedirect,false,14280,new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class},Boolean.TYPE);
        if (result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        // moduleId is not read; pageId alone selects the target activity.
        if (pageId == 273001) {
            startTargetActivity(context, bundle, ConfirmOrderInfoActivityNew.class);
            return true;
        }
        if (pageId == 273002) {
            startTargetActivity(context, bundle, CloudCartRestoreActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Builds an explicit intent for targetClass and copies the bundle's extras into it when the
     * bundle is non-null.
     */
    private void startTargetActivity(Context context, Bundle bundle, Class<?> targetClass) {
        if (PatchProxy.proxy(new Object[]{context,bundle,targetClass},this,changeQuickRedirect,false,14281,new Class[]{Context.class, Bundle.class, Class.class},Void.TYPE).isSupported){
            return;
        }
        Intent intent = new Intent(context, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity context starts it in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
