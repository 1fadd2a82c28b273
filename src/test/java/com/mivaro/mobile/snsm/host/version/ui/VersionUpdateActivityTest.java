/*
 * Follows a required update from About's check-for-updates row to the install prompt. A NewCToB
 * switch of 1 makes the check ask for the business package, Update now is tapped in the dialog, a
 * downloading dialog must show, and the application must start an intent for 3002.apk with the
 * package-archive type. The server is started and stopped inside the test itself.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tapText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * A required update: the update screen offers it, shows its download in progress (the download's
 * broadcasts within the app) and hands the finished package to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    @Test
    public void aRequiredUpdateShowsItsDownloadInProgressThenPromptsToInstall() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // a business client asks for the business side's package, which the server requires; set
            // once the app's own switch load (which clears the switches first) has ended
            waitFor(() -> "0".equals(SuningSP.getInstance().getPreferencesVal("currentswitchversion", "")));
            SwitchManager.getInstance(SuningApplication.getInstance()).putString("NewCToB", "1");
            SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            Activity about = openPage(1113, null);
            tapText(about.getWindow().getDecorView(), "Check for updates");
            // Opening the started activity lets its dialog show; the activity object itself is not
            // needed.
            openStarted(about);
            assertSoon(() -> ShadowDialog.getLatestDialog() != null
                    && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "this required update"));

            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Update now");

            // Searched through every shown dialog, not only the latest, so one later covered by
            // another still counts.
            assertSoon(() -> dialogShown("Downloading the update…"));
            assertSoon(() -> shadowOf(SuningApplication.getInstance()).peekNextStartedActivity() != null);
            Intent install = shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // 3002.apk is the package for the business side; the other update test, without this
            // switch, expects 3001.apk.
            assertEquals("3002.apk", install.getData().getLastPathSegment());
        } finally {
            server.stop();
        }
    }

    private static boolean dialogShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a window are skipped before their decor view is read.
            if (dialog.getWindow() != null && holdsText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }
}
