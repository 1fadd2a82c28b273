package com.mivaro.mobile.snsm.host.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.snsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LicenceActivityTest {

    private LicenceActivity open(String pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenceActivity.class);
        intent.putExtra(LicenceActivity.pageTypeKey, pageType);
        ActivityController<LicenceActivity> controller = Robolectric.buildActivity(LicenceActivity.class, intent);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void thePermitsPageShowsOnlyThePermits() {
        LicenceActivity licence = open(LicenceActivity.licenceTypeSecond);

        assertEquals(View.GONE, licence.findViewById(R.id.container1).getVisibility());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.container2).getVisibility());
        assertEquals(View.GONE, licence.findViewById(R.id.container3).getVisibility());
    }

    @Test
    public void anUnknownPageTypeShowsTheThirdPage() {
        LicenceActivity licence = open("999");

        assertEquals(View.GONE, licence.findViewById(R.id.container1).getVisibility());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.container3).getVisibility());
    }
}
