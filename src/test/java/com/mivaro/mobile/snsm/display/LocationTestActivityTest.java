package com.mivaro.mobile.snsm.display;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The location test page (109999): the app asks before it first locates, the system asks for the
 * permission, and once both are allowed each locator shows the phone's position and the city and
 * district it lies in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTestActivityTest {

    @Test
    public void onceTheUserAllowsEachLocatorShowsThePositionAndItsPlace() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the phone has a GPS fix in Suzhou
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.31);
            fix.setLongitude(120.61);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) SuningApplication.getInstance().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(fix);
            Activity screen = openPage(109999, null);
            View page = screen.getWindow().getDecorView();
            TextView realTimePosition = (TextView) screen.findViewById(R.id.textView2);
            TextView realTimePlace = (TextView) screen.findViewById(R.id.textView22);
            TextView smartPlace = (TextView) screen.findViewById(R.id.textView11);

            tap(page, "Real-time location");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Allow");
            assertSoon(() -> realTimePlace.getText().length() > 0);
            assertEquals("120.61 , 31.31", realTimePosition.getText().toString());
            assertEquals("Suzhou  Gusu", realTimePlace.getText().toString());

            // allowed once, the smart locator asks no more
            tap(page, "Smart location");
            assertSoon(() -> smartPlace.getText().length() > 0);
            assertEquals("Suzhou  Gusu", smartPlace.getText().toString());
        } finally {
            server.stop();
        }
    }
}
