/*
 * Registers a page router that opens WebViewActivity for page id 110001 and passes the caller's
 * bundle on as the activity's extras. For any other id it opens nothing and returns false.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

/**
 * The web view module (page router id 11): page 110001 opens a web page, whose URL comes under
 * "background" with the page's other extras.
 */
public class WebViewModule extends BaseModule {

    public static final int PAGE_WEBVIEW = 110001;

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        moduleManager.bindPageRouter(this, new BasePageRouter() {
            @Override
            public boolean route(Context context, int requestId, int pageId, Bundle bundle) {
                // Returning false tells the caller that this router did not open the page.
                if (pageId != PAGE_WEBVIEW) {
                    return false;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // A context that is not an activity, such as the application context, can only
                // start an activity in a new task.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }
}
