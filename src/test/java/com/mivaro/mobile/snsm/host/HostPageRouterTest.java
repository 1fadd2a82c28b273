package com.mivaro.mobile.snsm.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.settings.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class HostPageRouterTest {

    @Test
    public void theSettingsPageIdOpensTheSettingsScreen() {
        Application app = RuntimeEnvironment.getApplication();

        BaseModule.pageRouter(app, 0, 1051, new Bundle());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(SettingActivity.class, intent).setup().get().findViewById(
                com.mivaro.mobile.snsm.R.id.intelligentCheckBox));
    }
}
