/*
 * Fills a vendor summary row with the order amount and the total item quantity, reading both from
 * the vendor given to setVendor rather than from the item passed to bindItem. Nothing is written
 * when the vendor or its current order is null.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.c;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;

public class VendorSummaryHolder extends OrderItemHolder {

    private VendorListModel vendor;

    public VendorSummaryHolder setVendor(VendorListModel vendor) {
        this.vendor = vendor;
        return this;
    }

    public VendorSummaryHolder(@NonNull ViewGroup parent, @LayoutRes int view) {
        super(parent, view);
    }

    @Override
    public void bindItem(CommodityItemModel item) {
        if (vendor != null && vendor.curOrderListModel != null) {
            TextView totalAmount = (TextView) getView(R.id.tv_thumbnail_empty_item_order_total_amount);
            totalAmount.setText(vendor.curOrderListModel.orderAmt);

            TextView totalQuantities = (TextView) getView(R.id.tv_thumbnail_empty_item_package_num);
            totalQuantities.setText(TSCommonUtil.getString(R.string.act_cart2_product_num, countProducts()));
        }
    }

    /**
     * Adds up each item's qty as parsed by TSCommonUtil.parserInt and returns the sum as text;
     * quantities "2" and "3" give "5". A null item list gives an empty string. vendor is read
     * without a null check, so this depends on bindItem having checked it first.
     */
    private String countProducts() {
        if (vendor.itemList != null) {
            int size = vendor.itemList.size();
            int sum = 0;
            for (int i = 0; i < size; i++) {
                sum += TSCommonUtil.parserInt(vendor.itemList.get(i).qty);
            }
            return String.valueOf(sum);
        }
        return "";
    }
}
