package com.mivaro.mobile.snsm.host.settings;

import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class SettingActivityTest {

    @Test
    public void theWifiPlaySwitchKeepsItsChangeWhenTheScreenOpensAgain() {
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        first.findViewById(R.id.ll_wifi_play_setting).performClick();

        assertFalse(SuningSP.getInstance().getPreferencesVal("mWifiPlay", true));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_wifi_play_setting)).isChecked());
    }
}
