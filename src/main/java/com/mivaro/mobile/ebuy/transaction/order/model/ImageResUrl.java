/*
 * Pairs a resource id with an image URL, storing an empty string whenever StringUtils.isEmpty
 * accepts the given URL.
 */
package com.mivaro.mobile.ebuy.transaction.order.model;

import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;

public class ImageResUrl {
    public int resId;
    public String imageUrl;

    public ImageResUrl(int resId, String imageUrl) {
        this.resId = resId;
        this.imageUrl = StringUtils.isEmpty(imageUrl) ? "" : imageUrl;
    }

    public ImageResUrl() {
    }
}
