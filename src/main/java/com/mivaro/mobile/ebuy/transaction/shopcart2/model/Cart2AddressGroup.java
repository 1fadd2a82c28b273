package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 收货地址分组信息
 *
 *
 */
public class Cart2AddressGroup {

    /**
     * Plain holder with no parsing. Callers set every field directly.
     */
    public int type;

    public String name;

    public String code;

    public boolean selected;

    /** The hint shown under the group name, e.g. to add a pick-up address. */
    public String pickupHint;

    /** Whether the group shows its action (free-shipping mark, edit and "more"). */
    public boolean showAction;
}
