/*
 * Plain holder of four public strings with no behavior.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

public class LabelItem {
    public String label;
    public String value;
    public String code;
    public String hint;
}
