/*
 * Builds view data for one item flagged by a cart check. The message and both prices come from the
 * ItemCheckResult, and the name, image and background come from the item.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

public class ItemDisplayInfo {
    public int backgroundResId;
    public int iconRes;
    public String imageUrl;
    public String message;
    public String name;
    public String price;
    public String earlyPrice;

    public ItemDisplayInfo(CartItemBase item, ItemCheckResult result) {
        this.message = result.errorMessage;
        this.price = result.cmmdtyPrice;
        this.earlyPrice = result.earlyPrice;
        this.name = item.getCode();
        // Overseas items get a fixed icon and leave imageUrl null. Other items leave iconRes at 0
        // and use the item's image URL.
        if (item.isOverseas()) {
            this.iconRes = R.drawable.ts_common_server_icon;
        } else {
            this.imageUrl = item.getImageUrl();
        }
        this.backgroundResId = item.isEditable() ? R.drawable.ts_common_image_extend : R.drawable.default_background_small;
    }
}
