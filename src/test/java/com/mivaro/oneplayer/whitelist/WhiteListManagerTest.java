package com.mivaro.oneplayer.whitelist;

import static org.junit.Assert.assertEquals;

import com.mivaro.oneplayer.feedback.SampleFeedBackInfoListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WhiteListManagerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WhiteListManager manager(final String deviceId) {
        IWhiteListInfoListener info = new SampleWhiteListInfoListener() {
            @Override
            public String getServerUrl() {
                return server.baseUrl() + "/whitelist.example/check";
            }
        };
        SampleFeedBackInfoListener device = new SampleFeedBackInfoListener() {
            @Override
            public String getDiskID() {
                return deviceId;
            }
        };
        // The fourth constructor argument is passed as null in both tests.
        return new WhiteListManager(RuntimeEnvironment.getApplication(), info, device, null);
    }

    private static int uploadInterval(WhiteListManager manager) throws Exception {
        // The reflection ties this test to the field name uploadInterval. A rename makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = WhiteListManager.class.getDeclaredField("uploadInterval");
        field.setAccessible(true);
        return field.getInt(manager);
    }

    @Test
    public void listedDeviceStartsLogUploadsAtTheServersInterval() throws Exception {
        WhiteListManager manager = manager("wl-device-1");
        manager.checkUploadNeeded();
        assertEquals(10, uploadInterval(manager));
        // Only the listed case, where uploads were started, calls cancelUpload before returning.
        manager.cancelUpload();
    }

    @Test
    public void unlistedDeviceUploadsNothing() throws Exception {
        WhiteListManager manager = manager("other-device");
        manager.checkUploadNeeded();
        assertEquals(0, uploadInterval(manager));
    }
}
