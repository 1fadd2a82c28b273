package com.mivaro.mobile.ebuy.transaction.service.model;

/**
 * Kinds of coupon a claim can be for; any other value claims a free coupon.
 */
public final class CouponType {

    /** A coupon paid for with cloud diamonds. */
    public static final int TYPE_CLOUD = 1;
    /** A financial coupon. */
    public static final int TYPE_FINANCE = 2;
    /** A red packet given as a coupon. */
    public static final int TYPE_INTEREST = 3;

    private CouponType() {
    }
}
