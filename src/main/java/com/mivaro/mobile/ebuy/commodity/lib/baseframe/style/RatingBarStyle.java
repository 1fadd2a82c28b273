/*
 * Style that supplies one drawable resource for rating bars, overriding only getRatingBarDrawable
 * from ModuleDrawables.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.style;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;

public class RatingBarStyle extends ModuleDrawables {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a resource id, not a Drawable object.
     */
    @Override
    public int getRatingBarDrawable() {
        return R.drawable.cmody_seller_list_ratingbar;
    }
}
