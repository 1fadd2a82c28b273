/*
 * Plain holder for a key, value and description, with defaultValue starting as "0".
 */
package com.mivaro.mobile.ebuy.search.model;

public class SearchTextItem {
    public String defaultValue = "0";
    public String key;
    public String value;
    public String desc;
}
