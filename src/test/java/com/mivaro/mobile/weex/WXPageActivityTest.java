package com.mivaro.mobile.weex;

import static com.mivaro.mobile.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.mivaro.mobile.TestServicesApp;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class WXPageActivityTest {

    @Before
    public void declareThePage() {
        // as the manifest declares the weex page, with an AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = WXPageActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
    }

    /** Opens the page for the bundle and runs the main looper until the load has answered. */
    private WXPageActivity open(String bundleUrl) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("bundleUrl", bundleUrl);
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        idleFor(2000);
        return page;
    }

    @Test
    public void aBundleThatDoesNotRenderFallsBackToThePagesH5Address() throws Exception {
        // the switches the app keeps: degrade a weex page that has not rendered within two seconds
        SuningSP.getInstance().putPreferencesVal("key_sp_weexdegrade", "1");
        SuningSP.getInstance().putPreferencesVal("key_sp_weexloadtime", "2000");
        new ModuleBuilder().setModuleManager(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                registerModule(11, new WebViewModule());
            }
        }).build().build();
        BackendServer server = BackendServer.start();
        try {
            String h5 = server.baseUrl() + "/pages.example/page/home";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
            intent.putExtra("bundleUrl", server.baseUrl() + "/pages.example/weex/home.js");
            intent.putExtra("domainUrl", h5);
            WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
            // the bundle's request answers, then the page's load clock runs out
            idleFor(1000);
            for (int i = 0; i < 3; i++) {
                ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            }
            // the bundle loaded, the weex engine rendered nothing: the H5 page opens in its place
            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(h5, web.getStringExtra("background"));
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageCallsAModuleThatTheAppRegisteredAtStart() throws Exception {
        WeexInitializer.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start();
        try {
            WXPageActivity page = open(server.baseUrl() + "/pages.example/weex/promo.js");
            final Object[] answer = new Object[1];
            JSCallback callback = new JSCallback() {
                @Override
                public void invoke(Object data) {
                    answer[0] = data;
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                    answer[0] = data;
                }
            };
            assertTrue(WXSDKEngine.callModuleMethod(new WXSDKInstance(page), "app", "checkInstall", "no.such.app", callback));
            assertEquals("false", ((Map<?, ?>) answer[0]).get("result"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void missingBundleShowsTheErrorView() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            WXPageActivity page = open(server.baseUrl() + "/pages.example/weex/none.js");
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_weex_error).getVisibility());
            assertTrue(page.findViewById(R.id.container).getVisibility() != View.VISIBLE);
        } finally {
            server.stop();
        }
    }
}
