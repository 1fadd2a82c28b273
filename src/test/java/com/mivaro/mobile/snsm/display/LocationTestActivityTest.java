package com.mivaro.mobile.snsm.display;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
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
 * permission, and once both are allowed the locator runs and its answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTestActivityTest {

    @Test
    public void onceTheUserAllowsTheLocatorAnswersOnTheScreen() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the phone has a GPS fix
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(32.04);
            fix.setLongitude(118.78);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) SuningApplication.getInstance().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(fix);
            Activity screen = openPage(109999, null);
            TextView position = (TextView) screen.findViewById(R.id.textView2);

            tap(screen.getWindow().getDecorView(), "Real-time location");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Allow");

            assertSoon(() -> position.getText().length() > 0);
            assertEquals(PackageManager.PERMISSION_GRANTED,
                    SuningApplication.getInstance().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        } finally {
            server.stop();
        }
    }
}
