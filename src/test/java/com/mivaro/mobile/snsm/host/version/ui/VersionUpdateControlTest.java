package com.mivaro.mobile.snsm.host.version.ui;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class VersionUpdateControlTest {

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
    public void theCheckFindsTheNewerPackageThatTheServerPublished() throws Exception {
        final Boolean[] canUpdate = new Boolean[1];
        VersionUpdateControl control = new VersionUpdateControl(SuningApplication.getInstance());
        control.setListener(new UpdateCallback() {
            @Override
            public boolean canUpdate(VersionUpdateControl versionUpdateControl, Boolean success) {
                canUpdate[0] = success;
                return true;
            }

            @Override
            public void onUpdateAvailable(VersionUpdateControl versionUpdateControl) {
            }
        });

        control.checkUpdateFromServer();
        waitFor(() -> canUpdate[0] != null);

        assertNotNull("no answer", canUpdate[0]);
        assertEquals(Boolean.TRUE, canUpdate[0]);
    }
}
