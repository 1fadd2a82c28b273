/*
 * Stores the activity it is built with and has no other members.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;

public class DialogContextHolder {

    private CommodityBaseActivity activity;

    public DialogContextHolder(CommodityBaseActivity activity) {
        this.activity = activity;
    }

}
