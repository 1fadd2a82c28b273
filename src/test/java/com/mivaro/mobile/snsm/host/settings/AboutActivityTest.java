/*
 * Opens the About page by its page number through openPage while a local BackendServer runs, then
 * reads the decor view's text and the intents that taps start. The server is started before and
 * stopped after every test. Each tap is followed at once by getNextStartedActivity, which removes
 * that intent from the shadow's queue, so taps and reads must stay in pairs.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** About (page 1113): the installed version, the update state, and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheInstalledVersionAndThatTheServerHasANewerOne() throws Exception {
        Activity about = openPage(1113, null);
        View window = about.getWindow().getDecorView();

        // The installed version is there at once, while the new-version note waits on the server's
        // answer, hence assertSoon on the second check only.
        assertTrue(showsText(window, "Version 9.5.0"));
        assertSoon(() -> showsText(window, "(new version available)"));
    }

    @Test
    public void theRowsOpenTheLicencesThePrivacyPolicyAndSharing() throws Exception {
        Activity about = openPage(1113, null);
        View window = about.getWindow().getDecorView();
        // Each row pairs the text to tap with the page type the licence page should receive; the
        // row text also labels a failing assertion.
        String[][] licences = {
                {"Member rules and privacy", LicenceActivity.licenceTypeThird},
                {"Licences and permits", LicenceActivity.licenceTypeSecond},
                {"Business licence", LicenceActivity.licenceTypeBasic},
        };
        for (String[] row : licences) {
            tapText(window, row[0]);
            // Read right after each tap so that each intent belongs to its own row; a skipped read
            // would shift every later row's check by one.
            Intent licence = shadowOf(about).getNextStartedActivity();
            assertEquals(row[0], LicenceActivity.class.getName(), licence.getComponent().getClassName());
            assertEquals(row[0], row[1], licence.getStringExtra(LicenceActivity.pageTypeKey));
        }

        tapText(window, "Privacy policy");
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Only the page name is matched, so the rest of the address may vary.
        assertTrue(privacy.getStringExtra("background").contains("privacy.html"));

        tapText(window, "Share this app");
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://share.shop.example/app.html", share.getStringExtra("webpageUrl"));
    }
}
