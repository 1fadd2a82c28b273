/*
 * Opens WebViewActivity the way the app's page router does and checks what the web page shows and
 * how it answers. registerWebViewModule installs a ModuleManager that knows only WebViewModule.
 * After that, routing page 110001 starts the web page from a plain activity. open then builds the
 * started intent into a live activity and drains the main looper. Most tests load pages from a
 * BackendServer. takesOver asks the page's web view client whether it claims a given link rather
 * than loading it.
 */
package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import com.mivaro.service.ebuy.config.SuningUrl;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class WebViewActivityTest {

    private static void registerWebViewModule() {
        // The anonymous ModuleManager registers only WebViewModule, under id 11, so routing needs
        // no other modules.
        ModuleManager manager = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                registerModule(11, new WebViewModule());
            }
        };
        // This must run before Module.pageRouter, which needs the installed manager to resolve
        // page 110001.
        new ModuleBuilder().setModuleManager(manager).build().build();
    }

    /** Opens the web page for the URL as page 110001 opens it. */
    private static WebViewActivity open(String url) {
        return open(url, null);
    }

    /** Opens the web page for the URL as a link with the page's title opens page 110001. */
    private static WebViewActivity open(String url, String title) {
        registerWebViewModule();
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("background", url);
        bundle.putString("activityName", title);
        // The URL goes under "background" and the title under "activityName"; with the
        // one-argument open the title is null.
        Module.pageRouter(from, 0, 110001, bundle);

        // declared as the manifest declares the page, with an AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = WebViewActivity.class.getName();
        info.packageName = from.getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        // The shadow package manager needs this entry before the page is built; the entry's theme
        // is the one the comment above gives.
        shadowOf(from.getPackageManager()).addOrUpdateActivity(info);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the intent the router actually started, and the looper is drained
        // so its first load has been issued before callers inspect it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Left, top, right and bottom of the view in its window. */
    private static int[] windowBox(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view placed at (10, 20) in its window and sized 30 by 40, the box is {10, 20, 40,
        // 60}.
        return new int[]{at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    private static BusyWebView webViewOf(WebViewActivity page) {
        // The content view of the pull-to-refresh container is the BusyWebView that loads pages
        // and carries the plugin manager.
        return ((PullRefreshWebview) page.findViewById(R.id.ucwv_pull_refresh_webview)).getContentView();
    }

    /**
     * Whether the web page at that path of the stand-in takes the link over rather than loading it
     * itself; a link starting with "/" is on the stand-in.
     */
    private static boolean takesOver(String page, String link) throws Exception {
        BackendServer server = BackendServer.start();
        try {
            BusyWebView webView = webViewOf(open(server.baseUrl() + page));
            // A link starting with "/" is resolved against the server's base URL; absolute and
            // custom-scheme links are passed as written.
            return webView.getSNWebViewClient().shouldOverrideUrlLoading(webView,
                    link.startsWith("/") ? server.baseUrl() + link : link);
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageRouteOpensTheWebPageFromTheServer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            String url = server.baseUrl() + "/pages.example/page/sale?title=Sale";
            WebViewActivity page = open(url, "Summer sale");
            BusyWebView webView = webViewOf(page);
            // startsWith lets the loaded URL carry extra text after the requested one.
            assertTrue(webView.getCurLoadUrl(), webView.getCurLoadUrl().startsWith(url));
            // the title bar is one row: back, the page's title, the menu
            int[] back = windowBox(page.findViewById(R.id.btn_back));
            int[] title = windowBox(page.findViewById(R.id.title));
            int[] menu = windowBox(page.findViewById(R.id.btn_menu));
            assertEquals("Summer sale", ((TextView) page.findViewById(R.id.title)).getText().toString());
            // Each box must have a positive width, and the back button must end before the title
            // starts, which in turn ends before the menu starts.
            assertTrue(back[0] < back[2] && back[2] <= title[0] && title[0] < title[2] && title[2] <= menu[0]);
            // The title's top must lie above the back button's bottom, and both the back button's
            // and the menu's tops must lie above the title's bottom, so the three overlap
            // vertically.
            assertTrue(title[1] < back[3] && back[1] < title[3] && menu[1] < title[3]);
            // the network is up: no error page over the web page
            assertEquals(View.GONE, page.findViewById(R.id.layout_ucwv_load_error).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageCallsAPluginOfThePluginListAndGetsItsAnswer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            BusyWebView webView = webViewOf(open(server.baseUrl() + "/pages.example/page/cart"));
            // The bridge is taken as the JavaScript interface registered under PluginBridge.NAME,
            // so the calls go the way page script would send them.
            PluginBridge bridge = (PluginBridge) shadowOf(webView).getJavascriptInterface(PluginBridge.NAME);
            // The value stored by setRedPackCipher must come back from the later getRedPackCipher
            // call, so the Shopcart plugin keeps it between calls.
            bridge.exec("Shopcart", "setRedPackCipher", "cb1", "[\"RP-42\"]");
            bridge.exec("Shopcart", "getRedPackCipher", "cb2", "[]");
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastLoadedUrl();
            assertTrue(script, script.contains("callbackFromNative(\"cb2\",1,\"RP-42\",false)"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void appointmentsPageOpensOnTheChosenTab() {
        registerWebViewModule();
        ActivityInfo info = new ActivityInfo();
        info.name = MyAppointActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAppointActivity.class);
        // select_index is passed as a string; the loaded appointments URL must carry it as
        // selectIndex=2.
        intent.putExtra("select_index", "2");
        MyAppointActivity page = Robolectric.buildActivity(MyAppointActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = webViewOf(page).getCurLoadUrl();
        assertTrue(url, url.startsWith(SuningUrl.YUSHOU_SUNING_COM + "myappoint.html?selectIndex=2"));
    }

    @Test
    public void aCart4LinkWithAnEmptyOrderIdIsLeftToThePage() throws Exception {
        // With an empty orderIds value the client must return false and let the page load the
        // link.
        org.junit.Assert.assertFalse(takesOver("/pages.example/page/cart", "/cart/cart4?orderIds="));
    }

    @Test
    public void aSearchLinkWithNoAdIdIsTakenOverWithoutACrash() throws Exception {
        // The link has nothing after its colon; the client must still return true rather than
        // throw.
        assertTrue(takesOver("/pages.example/page/search", "callSearchviewcontroller:"));
    }

    @Test
    public void aProductLinkWithAnUnderscoreInItsQueryOpensTheProduct() throws Exception {
        // The query's from=home_banner adds a second underscore after the one in the product path,
        // and the link must still be claimed.
        assertTrue(takesOver("/pages.example/page/home",
                "https://product.shop.example/detail_0000000123.html?from=home_banner"));
    }
}
