/*
 * Checks that the personalised advertising switch on the Privacy page follows the server for a
 * signed-in member. One test taps it off and opens a fresh page to see it off while the commend
 * box stays checked; the other turns ads off through ChangeSwitchTask alone and then opens the
 * page. Fixed idle periods let the page's server calls finish before the boxes are read.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.signInMember;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.settings.task.ChangeSwitchTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Privacy (page 100014): the member's advertising switch is saved with the server. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signInMember(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void turningPersonalisedAdsOffIsKeptByTheServer() throws Exception {
        Activity privacy = openPage(100014, null);
        idleFor(1000);
        assertTrue(adsSwitch(privacy).isChecked());

        // The row is found by its Chinese label, so a change to that string breaks this tap.
        tapText(privacy.getWindow().getDecorView(), "允许优选商城推荐个性化广告");
        idleFor(1000);

        // the next screen shows what the server answers for the member
        Activity again = openPage(100014, null);
        idleFor(1000);
        assertFalse(adsSwitch(again).isChecked());
        // The commend box is still checked after the ads change.
        assertTrue(((CheckBox) again.findViewById(R.id.ll_content).findViewWithTag("commend")).isChecked());
    }

    @Test
    public void adsTurnedOffThroughTheSwitchCallShowOffOnPrivacy() throws Exception {
        ChangeSwitchTask task = new ChangeSwitchTask("2", "0");
        // Run through run so its result is known before the page opens and reads the state back.
        assertTrue(run(task).isSuccess());

        Activity privacy = openPage(100014, null);
        idleFor(1000);
        assertFalse(adsSwitch(privacy).isChecked());
    }

    private static CheckBox adsSwitch(Activity privacy) {
        // Found by its view tag inside ll_content, not by an id.
        return (CheckBox) privacy.findViewById(R.id.ll_content).findViewWithTag("advertisement");
    }
}
