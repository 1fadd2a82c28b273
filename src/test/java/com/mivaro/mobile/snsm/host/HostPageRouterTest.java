/*
 * Exercises BaseModule.pageRouter, the static entry that turns a numeric page id or a link string,
 * plus a Bundle, into a started activity. Each test runs against a BackendServer and a signed-in
 * user. The table-driven test walks PAGES and checks, for each id, the started component, its
 * main_tab_index extra, and that the screen builds and inflates. The other tests follow single
 * routes end to end: an id handled by another module, a DM preview list and one of its ads, a weex
 * link that falls back to its web page, and a preview link without its page suffix. Intents are
 * popped off the application's shadow in the order they were started, so a stray intent left
 * behind would be read by the next check.
 */
package com.mivaro.mobile.snsm.host;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.mobile.ebuy.barcode.CaptureAddGoodsActivity;
import com.mivaro.mobile.ebuy.category.CategoryActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.display.LocationTestActivity;
import com.mivaro.mobile.snsm.host.dm.DMImageSwitcherActivity;
import com.mivaro.mobile.snsm.host.dm.DMPreviewActivity;
import com.mivaro.mobile.snsm.host.guide.ui.GuideActivity;
import com.mivaro.mobile.snsm.host.settings.AboutActivity;
import com.mivaro.mobile.snsm.host.settings.CompanySettingActivity;
import com.mivaro.mobile.snsm.host.settings.PrivacyActivity;
import com.mivaro.mobile.snsm.host.settings.ServiceManageActivity;
import com.mivaro.mobile.snsm.host.settings.SettingActivity;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.ucwv.ui.MyAppointActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.weex.WXPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/** Every host page id, routed by the running app as a link in it does, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HostPageRouterTest {

    /** Page id, the screen it opens, and for the main screen the tab it asks for. */
    private static final Object[][] PAGES = {
            {1001, MainActivity.class, 0},
            {1025, MainActivity.class, 3},
            {1039, WebViewActivity.class, -1},
            {1044, WebViewActivity.class, -1},
            {1045, VersionUpdateActivity.class, -1},
            {1051, SettingActivity.class, -1},
            {1055, MyAppointActivity.class, -1},
            {1113, AboutActivity.class, -1},
            // without a goods link the goods and ad pages open the home page
            {1132, MainActivity.class, 0},
            {1133, MainActivity.class, 0},
            {1137, MainActivity.class, 0},
            {1151, DMPreviewActivity.class, -1},
            {100001, MainActivity.class, 0},
            {100003, GuideActivity.class, -1},
            {100006, CompanySettingActivity.class, -1},
            {100007, MainActivity.class, 1},
            {100008, ShareActivity.class, -1},
            {100010, CaptureAddGoodsActivity.class, -1},
            {100011, DMPreviewActivity.class, -1},
            // taken as handled: nothing opens
            {100012, null, -1},
            {100014, PrivacyActivity.class, -1},
            {100015, ServiceManageActivity.class, -1},
            {109999, LocationTestActivity.class, -1},
    };

    /**
     * A new server is started before each test and stopped after it, so every route's network
     * calls reach a server that belongs to that test alone.
     */
    private BackendServer server;
    /**
     * Routes are started from the application context, so the intents they produce are read from
     * the application's shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // the pages behind a login open for a signed-in user
        signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachHostPageIdOpensItsScreen() {
        for (Object[] page : PAGES) {
            // The id as text is used as each assertion's message, so a failure names the page, for
            // example "1025".
            String id = String.valueOf(page[0]);
            // Request code 0 and an empty Bundle. Ids that need parameters, such as 1132, 1133 and
            // 1137 without a goods link, therefore fall back to MainActivity at tab 0, as the
            // table expects.
            BaseModule.pageRouter(app, 0, (Integer) page[0], new Bundle());
            // For id 100012 the router starts nothing, so this returns null and the null row in
            // PAGES is checked against that.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (page[1] == null) {
                assertNull(id, intent);
                continue;
            }
            assertEquals(id, ((Class<?>) page[1]).getName(), intent.getComponent().getClassName());
            // For every screen except MainActivity the row holds -1, which is also the default
            // read here, so the check proves those intents carry no tab index. For 1025 the intent
            // must carry 3.
            assertEquals(id, page[2], intent.getIntExtra("main_tab_index", -1));
            // Building the screen from the routed intent runs its lifecycle up to resume, so a
            // screen that cannot handle the extras the router gave it fails here.
            Activity screen = Robolectric.buildActivity((Class<Activity>) page[1], intent).setup().get();
            // Runs the work the screen posted during start-up before its content view is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(id, screen.getWindow().getDecorView().findViewById(android.R.id.content));
            // Screens may start further activities as they open; draining those intents keeps them
            // from being read as the next id's route.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the screen itself opened
            }
        }
    }

    @Test
    public void anOldPageIdOfAnotherModuleOpensThatModulesScreen() {
        // Id 1190 is not in PAGES. Its adId parameter reaches CategoryActivity renamed as the
        // channelId extra, so "channel-7" must come out unchanged under the new key.
        Bundle params = new Bundle();
        params.putString("adId", "channel-7");

        BaseModule.pageRouter(app, 0, 1190, params);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("channel-7", intent.getStringExtra("channelId"));
    }

    @Test
    public void aDmPreviewCodeListsItsAdsAndATapShowsOne() throws Exception {
        // a scanned preview code's link, as the page id's adId
        Bundle params = new Bundle();
        // A DM preview is id 1151 with the preview page's link passed as adId. The link points at
        // this test's server, under the path the preview page is served from.
        params.putString("adId", server.baseUrl() + "/mpcs.partner.retail.example/mpcs/dm/preview_7.html");
        Activity preview = openPage(1151, params);
        // The wait is for the second ad's row, so the tap on the first ad comes only after the
        // whole list has shown.
        assertSoon(() -> showsText(preview.getWindow().getDecorView(), "Ad 2: 1 pictures or videos"));

        tap(preview.getWindow().getDecorView(), "Ad 1: 1 pictures or videos");
        Activity ad = openStarted(preview);
        assertEquals(DMImageSwitcherActivity.class, ad.getClass());
        // its picture shows, then Close; back, and the same ad again (its picture now from memory)
        assertSoon(() -> showsText(ad.getWindow().getDecorView(), "Close"));
        // Closing the ad returns to the preview. The second tap on the same row must then start a
        // new DMImageSwitcherActivity.
        ad.finish();
        tap(preview.getWindow().getDecorView(), "Ad 1: 1 pictures or videos");
        assertEquals(DMImageSwitcherActivity.class, openStarted(preview).getClass());
    }

    @Test
    public void aWeexLinkOpensTheWeexPageAndItsWebPageWhenTheBundleDoesNotLoad() throws Exception {
        // the start: the main screen brings the host's switches (weex falls back after 3 s) and
        // offers the newer version
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait needs two things: the weex load time of 3000 ms stored under
        // key_sp_weexloadtime, and a started screen queued. That queued screen is the version
        // offer, which the next line pops so it is not taken for the weex page.
        assertSoon(() -> "3000".equals(SuningSP.getInstance().getPreferencesVal("key_sp_weexloadtime", ""))
                && shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();
        String page = server.baseUrl() + "/pages.example/page/promo";
        String bundle = server.baseUrl() + "/pages.example/weex/none.js";
        // This is the link form of pageRouter. adTypeCode 1137 in the query picks the weex route,
        // and adId carries the bundle URL, URL-encoded so its own colon and slashes stay inside
        // the one query value.
        BaseModule.pageRouter(app, 0, page + "?adTypeCode=1137&adId=" + URLEncoder.encode(bundle, "UTF-8"));

        Activity weex = openStarted(null);
        assertEquals(WXPageActivity.class, weex.getClass());
        // the bundle is not there: once the load time has run out, the link's web page opens
        assertSoon(() -> showsText(weex.getWindow().getDecorView(), "Try again"));
        // Advancing the main looper by 3 s matches the 3000 ms load time stored at start. Once it
        // runs out, the weex page gives up on the bundle and starts the web page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity web = openStarted(weex);
        assertEquals(WebViewActivity.class, web.getClass());
        // The web page gets the link without its query, just the page URL, in the background
        // extra.
        assertEquals(page, web.getIntent().getStringExtra("background"));
    }

    @Test
    public void aDmPreviewLinkWithoutThePageSuffixStillOpensThePreview() throws Exception {
        Bundle params = new Bundle();
        // Same id 1151 as the preview test, but the link ends in preview_7 with no .html, and the
        // router must still choose DMPreviewActivity.
        params.putString("adId", server.baseUrl() + "/mpcs.partner.retail.example/mpcs/dm/preview_7");

        assertEquals(DMPreviewActivity.class, openPage(1151, params).getClass());
    }
}
