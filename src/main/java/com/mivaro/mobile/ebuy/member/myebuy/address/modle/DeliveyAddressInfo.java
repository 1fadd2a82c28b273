/*
 * List item of type DELIVERY_ADDRESS that wraps one receiver, with a tag and a flag marking the
 * last row.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class DeliveyAddressInfo extends AddressBaseInfo {
    public String addrTag;
    public boolean isLast;
    public SNReceiver mSNReceiver;

    public DeliveyAddressInfo() {
        super(DELIVERY_ADDRESS);
    }
}
