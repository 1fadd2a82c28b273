/*
 * Selectable tag label that starts unselected with an empty name.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

public class TagInfo {
    public boolean isSelected = false;
    public String tagName = "";
}
