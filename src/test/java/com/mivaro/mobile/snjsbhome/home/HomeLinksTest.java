package com.mivaro.mobile.snjsbhome.home;

import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyInfoDialog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;

/** Links of the home tab, in the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    @Test
    public void thePrivacyNoticesLinkOpensThePolicyPageWithItsTitle() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            UserService users = SuningApplication.getInstance().getUserService();
            signIn(users);
            waitFor(() -> !users.getLoginCustNum().isEmpty());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the main screen opens the home's reminders once its own are done
            HomeRemindStatEvent gate = new HomeRemindStatEvent();
            gate.setCheckPrivacyDialog(true);
            EventBusProvider.postSticky(gate);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyInfoDialog);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice instanceof PrivacyInfoDialog);
            notice.findViewById(R.id.jsb_home_txt_privacy_link1).performClick();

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
        } finally {
            server.stop();
        }
    }
}
