/*
 * Drives AlarmReceiver directly with a clear broadcast and checks the saved dmId preference. Each
 * test sets the startNotificationAlarm switch and saves it, then reads dmId back with a default of
 * none, so an empty result means the value was cleared and none would mean the key is missing.
 */
package com.mivaro.mobile.snsm.host.push.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        // Seeded before each test so the assertions can tell a cleared value from one left alone.
        SuningSP.getInstance().putPreferencesVal("dmId", "dm-42");
    }

    @Test
    public void clearActionWithTheSwitchOnClearsTheSavedDmId() {
        SwitchManager switches = SwitchManager.getInstance(app);
        switches.putString("startNotificationAlarm", "1");
        // Saved before the broadcast, since the two tests differ only in this switch value.
        switches.saveSwitchPreference();

        new AlarmReceiver().onReceive(app, new Intent("action_clear_dm_id"));

        assertEquals("", SuningSP.getInstance().getPreferencesVal("dmId", "none"));
    }

    @Test
    public void withTheSwitchOffTheBroadcastChangesNothing() {
        SwitchManager switches = SwitchManager.getInstance(app);
        switches.putString("startNotificationAlarm", "0");
        switches.saveSwitchPreference();

        new AlarmReceiver().onReceive(app, new Intent("action_clear_dm_id"));

        assertEquals("dm-42", SuningSP.getInstance().getPreferencesVal("dmId", "none"));
    }
}
