package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class WebViewActivityTest {

    private static void registerWebViewModule() {
        ModuleManager manager = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                registerModule(11, new WebViewModule());
            }
        };
        new ModuleBuilder().setModuleManager(manager).build().build();
    }

    @Test
    public void pageRouteOpensTheWebPageFromTheServer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            registerWebViewModule();
            Activity from = Robolectric.buildActivity(Activity.class).create().get();
            String url = server.baseUrl() + "/pages.example/page/sale?title=Sale";
            Bundle bundle = new Bundle();
            bundle.putString("background", url);
            Module.pageRouter(from, 0, 110001, bundle);

            Intent started = shadowOf(from).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            BusyWebView webView = ((PullRefreshWebview) page.findViewById(R.id.ucwv_pull_refresh_webview)).getContentView();
            assertTrue(webView.getCurLoadUrl(), webView.getCurLoadUrl().startsWith(url));
            assertEquals(webView.getCurLoadUrl(), shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageWithoutUrlCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }
}
