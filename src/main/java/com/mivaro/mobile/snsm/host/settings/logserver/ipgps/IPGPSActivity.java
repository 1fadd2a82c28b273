/*
 * Builds a text report of the device's network addresses and its last known latitude and
 * longitude. The report is computed once in onCreate and shown in a padded TextView that fills the
 * screen.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.ipgps;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Log-server screen that shows the device's IP addresses and the position the app last located.
 */
public class IPGPSActivity extends SuningBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView infoText = new TextView(this);
        infoText.setPadding(24, 24, 24, 24);
        setContentView(infoText);
        infoText.setText(buildInfo());
    }

    private String buildInfo() {
        StringBuilder builder = new StringBuilder("IP:\n");
        try {
            // Each interface adds one line per address, made of its name, a space and the address;
            // loopback addresses are left out.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        builder.append(ni.getName()).append(' ').append(address.getHostAddress()).append('\n');
                    }
                }
            }
        } catch (Exception e) {
            // If listing the interfaces fails, the IP part ends with the exception's message and
            // the screen still opens.
            builder.append(e.getMessage()).append('\n');
        }
        LocationService locationService = getLocationService();
        builder.append("\nGPS:\n");
        // A dash stands in for the position when there is no location service or it has no
        // location yet.
        if (locationService == null || locationService.getLocation() == null) {
            builder.append("-");
        } else {
            builder.append(locationService.getLatitude()).append(", ").append(locationService.getLongitude());
        }
        return builder.toString();
    }
}
