/*
 * Tests the update offered from About through download to install. offerFromAbout opens About,
 * taps Check for updates, opens the started activity and waits for an UpgradeDialog naming 9.6.0.
 * After Update now, finishedDownloadReachedTheNotification drains started services until one goes
 * to NotificationProgressService with operation 2. With the published certificate the application
 * starts a package-archive view intent through the app's file provider; with APK_SIGN_KEY
 * overwritten, the downloaded 3001.apk is removed, a toast explains, and no activity starts.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.view.NotificationProgressService;
import com.mivaro.mobile.snsm.host.version.view.UpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.backend.BackendServer;

/**
 * The update from About: the check finds the newer package that the server published, the dialog
 * offers it, and the finished download goes to the download receiver: the notification service,
 * the package's signature check against the certificate the server published, and the install
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateControlTest {

    private BackendServer server;
    /**
     * Kept in a field because assertSoon may call the check many times and each call takes intents
     * off the queue; a local flag would lose a match found in an earlier call.
     */
    private boolean finishedDownloadNotified;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUpdateFromAboutDownloadsThePackageChecksItsSignatureAndPromptsToInstall() throws Exception {
        Dialog offer = offerFromAbout();

        tapText(offer.getWindow().getDecorView(), "Update now");

        // the finished download reaches the notification service
        assertSoon(() -> finishedDownloadReachedTheNotification());
        // and, signed with the published certificate, the system's package installer
        Intent install = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mivaro.mobile.snsm.fileprovider", install.getData().getAuthority());
        assertTrue(downloadedPackage().exists());
    }

    @Test
    public void aPackageNotSignedWithThePublishedCertificateIsRefused() throws Exception {
        Dialog offer = offerFromAbout();
        // the check published another certificate than the one the package is signed with
        SuningSP.getInstance().putPreferencesVal(UpdatePrefKeys.APK_SIGN_KEY, "0123456789ABCDEF0123456789ABCDEF");

        tapText(offer.getWindow().getDecorView(), "Update now");

        assertSoon(() -> finishedDownloadReachedTheNotification());
        // refused and removed: no install prompt
        assertSoon(() -> !downloadedPackage().exists() && latestToastSays("The downloaded update can't be installed"));
        // getNextStartedActivity gives null when nothing was started, so this proves there was no
        // install prompt.
        assertNull(shadowOf(SuningApplication.getInstance()).getNextStartedActivity());
    }

    /** About, "Check for updates": the dialog that offers the published version. */
    private static Dialog offerFromAbout() throws Exception {
        Activity about = openPage(1113, null);
        tapText(about.getWindow().getDecorView(), "Check for updates");
        openStarted(about);
        // Checking the type makes sure the latest dialog is the upgrade offer before it is used.
        assertSoon(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(showsText(offer.getWindow().getDecorView(), "New version 9.6.0"));
        return offer;
    }

    private static File downloadedPackage() {
        // Where the download of the offered package is expected in the app's download path.
        return new File(DownloadResIds.getDownloadPath(SuningApplication.getInstance()), "3001.apk");
    }

    private static Intent nextStartedActivity() throws Exception {
        // Peeks first so the wait leaves the intent on the queue for the get that follows.
        assertSoon(() -> shadowOf(SuningApplication.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
    }

    private boolean finishedDownloadReachedTheNotification() {
        Intent started;
        // Draining stops once the flag is set, so services started after the match stay queued.
        while (!finishedDownloadNotified
                && (started = shadowOf(SuningApplication.getInstance()).getNextStartedService()) != null) {
            // Only an intent to NotificationProgressService whose NOTIFICATION_OPERATION extra is
            // 2 sets the flag; the -1 default keeps intents without the extra out.
            finishedDownloadNotified = NotificationProgressService.class.getName().equals(started.getComponent().getClassName())
                    && started.getIntExtra(NotificationProgressService.NOTIFICATION_OPERATION, -1) == 2;
        }
        return finishedDownloadNotified;
    }

    private static boolean latestToastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        // A missing toast or a toast without a view both count as not showing the text.
        return toast != null && toast.getView() != null && holdsText(toast.getView(), text);
    }
}
