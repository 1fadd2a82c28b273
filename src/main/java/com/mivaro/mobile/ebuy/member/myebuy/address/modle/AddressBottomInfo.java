/*
 * Footer list item whose type is ADDRESS_BOTTOM, plus a bottom kind supplied by the caller.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

public class AddressBottomInfo extends AddressBaseInfo {
    public int bottomType;
    public static final int DELIVERY_TITLE = 0x2;

    public AddressBottomInfo(int bottomType) {
        super(ADDRESS_BOTTOM);
        this.bottomType = bottomType;
    }
}
