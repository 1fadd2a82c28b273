/*
 * Header list item whose type is ADDRESS_TITLE, plus a title kind supplied by the caller, such as
 * DELIVERY_TITLE (2).
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

public class AddressTitleInfo extends AddressBaseInfo {
    public int titleType;
    public static final int DELIVERY_TITLE = 0x2;
    public AddressTitleInfo(int titleType) {
        super(ADDRESS_TITLE);
        this.titleType = titleType;
    }
}
