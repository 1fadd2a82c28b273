package com.mivaro.mobile.snsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.host.settings.AboutActivity;
import com.mivaro.mobile.snsm.host.settings.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class SuningApplicationTest {

    @Test
    public void startRegistersTheServicesAndTheHostRoutes() {
        SuningApplication app = (SuningApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SuningApplication.getInstance());
        assertNotNull(app.getUserService());
        assertNotNull(app.getLocationService());
        assertNotNull(app.getTransactionService());
        assertNotNull(app.getSaleService());
        assertNotNull(app.getDeviceInfoService());
        assertNotNull(app.getNetConnectService());

        // ModuleEbuy is registered: its router opens the host's pages.
        Module.pageRouter(app, 0, 1113, new Bundle());
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // From the application (not an activity) the page opens in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, about.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle params = new Bundle();
        params.putString("from", "test");
        Module.pageRouter(app, 0, 100014, params);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("test", privacy.getStringExtra("from"));
    }
}
