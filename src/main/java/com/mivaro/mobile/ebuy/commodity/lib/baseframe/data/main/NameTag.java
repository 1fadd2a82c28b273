package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

/**
 * The badge shown before the product name, for example a self-run or global mark.
 */
public class NameTag {
    private String text;

    public String getText() {
        return text;
    }
}
