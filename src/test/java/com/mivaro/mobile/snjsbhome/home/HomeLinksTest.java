package com.mivaro.mobile.snjsbhome.home;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.tapText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.view.dialog.ImageAdDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyInfoDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyNoticeDialog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;

/**
 * The home tab's notices and their links, in the app as it starts for a signed-in customer: once
 * the customer has put off the update that the main screen offers, the home tab asks to agree to
 * its privacy notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        UserService users = SuningApplication.getInstance().getUserService();
        signIn(users);
        waitFor(() -> !users.getLoginCustNum().isEmpty());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // a moment after the home tab has loaded, the main screen offers the stand-in's newer version
        Activity update = openStarted(main);
        assertTrue(update instanceof VersionUpdateActivity);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me next time");
    }

    @After
    public void tearDown() {
        // the main screen of this test stops taking events (the next test's reminders)
        controller.pause().stop().destroy();
        server.stop();
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePrivacyNoticesLinkOpensThePolicyPageWithItsTitle() throws Exception {
        waitForDialog(PrivacyInfoDialog.class).findViewById(R.id.jsb_home_txt_privacy_link1).performClick();

        // the web page of the link, as the stand-in serves it
        Activity page = openStarted(main);
        BusyWebView webView = ((PullRefreshWebview) page.findViewById(R.id.ucwv_pull_refresh_webview)).getContentView();
        String html;
        try (InputStream in = new URL(webView.getCurLoadUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(html, title.find());
        assertEquals("Privacy policy", title.group(1));
        // the web view reads the loaded page's title, which the title bar shows
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCustomerAgreesToThePrivacyNoticeThenGetsTheNewCustomerRedPacket() throws Exception {
        waitForDialog(PrivacyInfoDialog.class).findViewById(R.id.jsb_home_txt_privacy_sure).performClick();
        waitForDialog(ImageAdDialog.class);
    }

    @Test
    public void afterAgreeingAndVisitingMyAccountTheHomeTabListsTheProducts() throws Exception {
        waitForDialog(PrivacyInfoDialog.class).findViewById(R.id.jsb_home_txt_privacy_sure).performClick();
        // the home tab's view is made again when its tab comes back
        View bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        tap(bar, "My account");
        tap(bar, "Home");
        assertSoon(() -> showsText(main.getWindow().getDecorView(), "Desk lamp"));
    }

    @Test
    public void aSignedInMemberTapsScanOnTheHomeTabAndTheScanScreenOpens() throws Exception {
        View home = main.getWindow().getDecorView();
        // the home page names the member for the scan button
        assertSoon(() -> showsText(home, "Desk lamp"));
        tap(home, "Scan");
        assertTrue(openStarted(main) instanceof CaptureActivity);
    }

    @Test
    public void refusingThePrivacyNoticeShowsTheRetainNoticeThenTheNoticeAgain() throws Exception {
        Dialog notice = waitForDialog(PrivacyInfoDialog.class);
        notice.findViewById(R.id.jsb_home_txt_privacy_unsure).performClick();
        waitForDialog(PrivacyNoticeDialog.class).findViewById(R.id.jsb_home_txt_notice_knew).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(notice.isShowing());
    }
}
