/*
 * Base list item for the address screen, carrying a view type code that each subclass fixes in its
 * constructor.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import java.io.Serializable;

public class AddressBaseInfo implements Serializable {
    /**
     * Item type codes; each subclass passes its own code to the constructor, for example 3 for a
     * title item.
     */
    public static final int ADDRESS_TITLE = 0x3;
    public static final int DELIVERY_ADDRESS = 0x1;
    public static final int NO_ADDRESS_TYPE = 0x4;
    public static final int ADDRESS_BOTTOM = 0x5;
    public static final int PRIVACY_TOAST = 0x6;
    public int addressItemType;
    private static final long serialVersionUID = 61222222L;

    public AddressBaseInfo(int addressItemType) {
        this.addressItemType = addressItemType;
    }
}
