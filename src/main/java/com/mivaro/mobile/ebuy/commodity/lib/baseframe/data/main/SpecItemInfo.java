/*
 * One spec option as public fields; selected starts false and the strings start null.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

public class SpecItemInfo {
    public boolean selected;
    public String name;
    public String value;
    public String imageUrl;
}
