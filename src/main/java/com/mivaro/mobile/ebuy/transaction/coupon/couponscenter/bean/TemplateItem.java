package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

/**
 * An item of a page template that shows one image.
 */
public abstract class TemplateItem {

    public abstract String getImageUrl();

    public abstract void setImageUrl(String imageUrl);
}
