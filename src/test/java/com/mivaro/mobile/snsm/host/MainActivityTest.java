package com.mivaro.mobile.snsm.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mobile.ebuy.category.CategoryFragment;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class MainActivityTest {

    @Test
    public void theMainScreenOpensWithItsTabsAndSwitchesToTheCategoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Home", main.getCurrentTabTag());

        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Category", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof CategoryFragment);
    }
}
