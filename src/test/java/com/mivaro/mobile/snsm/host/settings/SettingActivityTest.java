/*
 * Opens the general settings page against a started BackendServer and covers the Wi-Fi video
 * switch across a second open, the image cache size shown and cleared, and the intents its rows
 * start. The cache test writes a 300 KB file into Glide's photo cache dir before the page opens so
 * the size line has a known value. The rows test first registers a dialler for tel dial intents
 * with the shadow package manager so the call row has an activity to resolve to. Most intents come
 * from the activity's shadow, the home row's from the application's.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;

/** The general settings screen (page 1051): its switches, its cache and the rows that open pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void theWifiPlaySwitchKeepsItsChangeWhenTheScreenOpensAgain() throws Exception {
        Activity first = openPage(1051, null);
        tapText(first.getWindow().getDecorView(), "HD video on Wi-Fi");

        Activity again = openPage(1051, null);
        // A fresh instance reads the setting back, so unchecked here means the tap's change was
        // stored.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_wifi_play_setting)).isChecked());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCacheAndItsSize() throws Exception {
        File cache = Glide.getPhotoCacheDir(SuningApplication.getInstance());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            // 300 × 1024 = 307200 bytes, which the page shows as 300.00K, so its K is 1024 bytes.
            out.write(new byte[300 * 1024]);
        }
        Activity settings = openPage(1051, null);
        View window = settings.getWindow().getDecorView();
        assertSoon(() -> showsText(window, "300.00K can be freed"));

        tapText(window, "Clear image cache");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), "Clear the image cache?"));
        tapText(confirm.getWindow().getDecorView(), "Confirm");

        // After clearing, the line reads in M, a different unit from the 300.00K before.
        assertSoon(() -> showsText(window, "0M can be freed"));
        String[] left = cache.list();
        // list returns null for a missing directory, counted here as empty, so a removed or an
        // emptied cache both pass.
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void theRowsOpenFeedbackNotificationsTheHomePageAndTheDialler() throws Exception {
        // a phone with a dialler
        ComponentName dialler = new ComponentName("com.example.dialer", "com.example.dialer.Dialler");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        // The activity is added, then its filter for dial with the default category and the tel
        // scheme.
        shadowOf(SuningApplication.getInstance().getPackageManager()).addActivityIfNotPresent(dialler);
        shadowOf(SuningApplication.getInstance().getPackageManager()).addIntentFilterForActivity(dialler, dial);
        Activity settings = openPage(1051, null);
        View window = settings.getWindow().getDecorView();

        tapText(window, "Feedback");
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // the feedback page on the back end, as its setting names it
        String page = feedback.getStringExtra("background");
        // The start comes from server.baseUrl(), so the check follows whatever address the local
        // server runs at.
        assertTrue(page, page.startsWith(server.baseUrl() + "/") && page.endsWith("wap/index.htm"));

        tapText(window, "Message notifications");
        assertEquals("com.mivaro.mobile.yunxin.activity.MessageSettingsActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tapText(window, "Home page");
        // Read from the application's shadow, as the home page is started through the application,
        // not the settings activity.
        Intent home = shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.mivaro.mobile.snsm.host.MainActivity", home.getComponent().getClassName());
        // The -1 default tells a missing tab extra from tab 0.
        assertEquals(0, home.getIntExtra("main_tab_index", -1));

        tapText(window, "Call customer service");
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
