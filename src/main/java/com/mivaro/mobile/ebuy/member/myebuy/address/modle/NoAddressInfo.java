/*
 * Empty-state list item of type NO_ADDRESS_TYPE; the constants PICK_TITLE (1) and DELIVERY_TITLE
 * (2) are offered for noAddressType.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

public class NoAddressInfo extends AddressBaseInfo {
    public int noAddressType;
    public static final int PICK_TITLE = 0x1;
    public static final int DELIVERY_TITLE = 0x2;

    public NoAddressInfo(int noAddressType) {
        super(NO_ADDRESS_TYPE);
        this.noAddressType = noAddressType;
    }
}
