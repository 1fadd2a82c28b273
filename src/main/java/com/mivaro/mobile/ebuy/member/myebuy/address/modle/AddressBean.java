/*
 * Holds two lists of address items, both created empty so callers can add to them without null
 * checks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import java.util.ArrayList;
import java.util.List;

public class AddressBean {
    public List<AddressBaseInfo> mDeliveyAddrOtherList;
    public List<AddressBaseInfo> mAddrList = new ArrayList<>();

    public AddressBean() {
        mDeliveyAddrOtherList = new ArrayList<>();
    }
}
