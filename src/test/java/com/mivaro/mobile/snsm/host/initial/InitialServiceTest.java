package com.mivaro.mobile.snsm.host.initial;

import static com.mivaro.mobile.TestSupport.assertSoon;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * The start service that the main screen starts: while the plug-in check count is not yet known,
 * it asks for the host's switch group, and the switches arrive where the screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class InitialServiceTest {

    @Test
    public void theFirstStartBringsTheHostsSwitches() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();

            assertSoon(() -> "1".equals(SuningSP.getInstance().getPreferencesVal("key_sp_weexdegrade", ""))
                    && "3000".equals(SuningSP.getInstance().getPreferencesVal("key_sp_weexloadtime", ""))
                    && "3".equals(SwitchConfigManager.getInstance(RuntimeEnvironment.getApplication())
                            .getSwitchValue("pluginCheckMaxTimes")));
        } finally {
            server.stop();
        }
    }
}
