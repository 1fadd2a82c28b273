/*
 * Registers a page router that turns page ids into launches of CategoryActivity. When the module
 * manager calls registerRouter, an anonymous BasePageRouter is bound to this module. Its route
 * method sends pageId 350000 to openCategoryActivity, which forwards the whole bundle. It handles
 * pageId 1190 inline, passing only the bundle's "adId" string as "channelId". Each method first
 * asks PatchProxy whether a replacement is installed through a changeQuickRedirect field, and
 * returns early when the proxy reports it as supported.
 */
package com.mivaro.mobile.ebuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.category.CategoryActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class CategoryModule extends BaseModule {
    /**
     * Static hook that PatchProxy consults for this class; the anonymous router declares its own,
     * so the two are redirected independently.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 3337, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleManager.bindPageRouter(this, new BasePageRouter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean route(Context context, int requestId, int pageId, Bundle bundle) {
                Object[] objArr = {context, new Integer(requestId), new Integer(pageId), bundle};
                PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3339, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Any other pageId falls through without launching anything, yet route still
                // returns true, so the caller treats it as handled.
                switch (pageId) {
                    case 350000:
                        CategoryModule.this.openCategoryActivity(context, requestId, bundle);
                        break;
                    case 1190:
                        String cid = bundle.getString("adId");
                        Intent intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("channelId", cid);
                        // A context that is not an Activity, such as an application context, gets
                        // a flag set on the intent before starting; an Activity context starts the
                        // intent as built.
                        if (context instanceof Activity) {
                            context.startActivity(intent);
                        } else {
                            intent.setFlags(268435456);
                            context.startActivity(intent);
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void openCategoryActivity(Context context, int requestId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestId), bundle}, this, changeQuickRedirect, false, 3338, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, CategoryActivity.class);
        // A null bundle launches the screen with no extras rather than failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        intent.setFlags(268435456);
        context.startActivity(intent);
    }
}
