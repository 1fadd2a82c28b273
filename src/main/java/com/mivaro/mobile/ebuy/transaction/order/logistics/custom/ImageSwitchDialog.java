/*
 * Builds the dialog's content in code: a title, then one row per goods item holding a picture, a
 * name and a quantity, all inside a scroll view so a long list can scroll. Each picture comes from
 * LogisticsItemUtils.getItemIcon as a text and code pair, and is either loaded through Meteor or
 * set from a local drawable.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.TextCodePair;
import com.mivaro.mobile.ebuy.transaction.order.util.LogisticsItemUtils;

import java.util.List;

/**
 * Shows the goods of a parcel (picture, name and quantity), opened from the parcel's picture.
 * Pictures come from the item's own URL or are built from its product and vendor codes;
 * vendorCode, omsOrderId and sourceTag name the order and page the parcel belongs to.
 */
public class ImageSwitchDialog extends TSDialog {

    public ImageSwitchDialog(Activity activity, List<LogisticsGoodsItem> items, String vendorCode,
                             String omsOrderId, String sourceTag) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.ts_order_package_goods_title);
        layout.addView(title);
        // items must not be null; an empty list shows only the title.
        for (LogisticsGoodsItem item : items) {
            LinearLayout row = new LinearLayout(activity);
            ImageView image = new ImageView(activity);
            // These sizes are pixels, not dp, so the picture's physical size varies with screen
            // density.
            row.addView(image, new LinearLayout.LayoutParams(120, 120));
            TextCodePair icon = LogisticsItemUtils.getItemIcon(null, null, item.getProductCode(), item);
            // A non-null text is loaded as an image URL, with code handed to Meteor alongside it;
            // a null text means code is a drawable resource shown directly.
            if (icon.text != null) {
                Meteor.with(activity).loadImage(icon.text, image, icon.code);
            } else {
                image.setImageResource(icon.code);
            }
            TextView name = new TextView(activity);
            name.setText(item.getProductName());
            // Zero width and weight 1 give the name all the width left after the picture and
            // quantity.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView count = new TextView(activity);
            // The quantity fills the format argument of the quantity string.
            count.setText(activity.getString(R.string.ts_order_goods_quantity, item.getQuantity()));
            row.addView(count);
            layout.addView(row);
        }
        // A ScrollView takes a single child, so the rows are wrapped in one layout first.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        setContentView(scrollView);
    }
}
