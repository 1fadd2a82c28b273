/*
 * Builds a dialog whose content is a title over a list of the parcel's boxes, with the rows drawn
 * by LogisticsBoxAdapter2 from the given boxes, vendor code and source tag. Everything is built
 * once in the constructor, and the constructor does not show the dialog; showing other boxes needs
 * a new dialog.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.BoxModel;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics.LogisticsBoxAdapter2;

import java.util.List;

/**
 * Shows the boxes of a parcel, each with its goods, when a parcel holds more than one box.
 */
public class PackageListDialog extends TSDialog {

    public PackageListDialog(Activity activity, String vendorCode, List<BoxModel> boxList, String sourceTag) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.ts_order_package_list_title);
        layout.addView(title);
        ListView listView = new ListView(activity);
        // vendorCode and sourceTag are passed to the adapter untouched.
        listView.setAdapter(new LogisticsBoxAdapter2(activity, vendorCode, boxList, sourceTag));
        layout.addView(listView);
        setContentView(layout);
    }
}
