package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * An entry that a picker lists: a region (code, name, id) or a pick-up site (its address text,
 * subtitle and item type). Each kind answers its own part; the rest keeps these defaults.
 */
public interface LabelProvider {

    default String getCode() {
        return "";
    }

    default String getName() {
        return "";
    }

    default int getId() {
        return 0;
    }

    default String getAddressText() {
        return getName();
    }

    default String getSubtitle() {
        return "";
    }

    default int getItemType() {
        return 0;
    }
}
