/*
 * Holds a flag string isAssociation, which starts as an empty string, and a list of strings
 * smartContents, which stays null until setSmartContents stores the caller's list as given.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SmartAssociationEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String isAssociation = "";
    private List<String> smartContents;

    public String getIsAssociation() {
        return isAssociation;
    }

    public void setIsAssociation(String isAssociation) {
        this.isAssociation = isAssociation;
    }

    public List<String> getSmartContents() {
        return smartContents;
    }

    public void setSmartContents(List<String> smartContents) {
        this.smartContents = smartContents;
    }

}
