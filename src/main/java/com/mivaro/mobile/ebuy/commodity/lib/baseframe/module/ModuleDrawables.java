/*
 * Base style that supplies drawable resource ids for a rating bar and a title label; subclasses
 * may override either one.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import com.mivaro.mobile.ebuy.commodity.R;

public abstract class ModuleDrawables {

    public int getRatingBarDrawable() {
        return R.drawable.cmody_seller_list_ratingbar;
    }

    public int getTitleLabelDrawable() {
        return R.drawable.cmody_title_lable;
    }
}
