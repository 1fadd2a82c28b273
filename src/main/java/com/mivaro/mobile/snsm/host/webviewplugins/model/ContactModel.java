package com.mivaro.mobile.snsm.host.webviewplugins.model;

import java.util.List;

/**
 * One phone-book contact as handed to the web page (as JSON): the name and its numbers.
 */
public class ContactModel {
    private String contactName;
    private List<String> phoneNumberList;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public List<String> getPhoneNumberList() {
        return phoneNumberList;
    }

    public void setPhoneNumberList(List<String> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }
}
