/*
 * Mutable pair of two public strings; the no-argument constructor leaves both null.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
