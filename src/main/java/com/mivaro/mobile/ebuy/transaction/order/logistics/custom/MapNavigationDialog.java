/*
 * Builds its buttons in code: a title, one button for each map app the caller reports as
 * installed, in the fixed order Baidu, Gaode, Tencent, and a cancel button. Each map button sends
 * an ACTION_VIEW intent for that app's route link to the given position, limited to the app's
 * package, then closes the dialog. The dialog does not check which apps are installed; it relies
 * on the three flags.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.order.R;

/**
 * Lets the user pick one of the installed map apps to navigate to a pick-up point: one button per
 * installed app, each opening that app's navigation link for the point's position.
 */
public class MapNavigationDialog extends TSDialog {

    /**
     * Kept so the click handlers built in addMap can start the map app.
     */
    private final Activity activity;
    private final double latitude;
    private final double longitude;

    public MapNavigationDialog(Activity activity, double latitude, double longitude,
                               boolean hasBaidu, boolean hasGaode, boolean hasTencent) {
        super(activity);
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.ts_order_map_choose_title);
        layout.addView(title);
        if (hasBaidu) {
            // The doubles are concatenated as written, so 31.2 and 121.5 become "31.2,121.5"; the
            // link declares these as gcj02 coordinates.
            addMap(layout, R.string.ts_order_map_baidu, "baidumap://map/direction?destination="
                    + latitude + "," + longitude + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap");
        }
        if (hasGaode) {
            // This link takes latitude and longitude as separate dlat and dlon parameters rather
            // than one pair.
            addMap(layout, R.string.ts_order_map_gaode, "amapuri://route/plan/?dlat=" + latitude
                    + "&dlon=" + longitude + "&dev=0&t=0", "com.autonavi.minimap");
        }
        if (hasTencent) {
            addMap(layout, R.string.ts_order_map_tencent, "qqmap://map/routeplan?type=drive&tocoord="
                    + latitude + "," + longitude, "com.tencent.map");
        }
        Button cancel = new Button(activity);
        cancel.setText(R.string.pub_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    /**
     * name is a string resource id for the label; uri and packageName are final so the click
     * handler can read them.
     */
    private void addMap(LinearLayout layout, int name, final String uri, final String packageName) {
        Button button = new Button(activity);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Setting the package sends the link only to that app, never to a chooser or
                // another app.
                intent.setPackage(packageName);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SuningLog.e("MapNavigationDialog", "map app missing: " + packageName);
                }
                // Runs whether or not the map app started, so the dialog always closes after a map
                // button press.
                dismiss();
            }
        });
        layout.addView(button);
    }
}
