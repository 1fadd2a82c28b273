/*
 * Pairs a display text with an integer code; both fields are public and can be changed after
 * construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

public class TextCodePair {
    public String text;
    public int code;

    public TextCodePair(String text, int code) {
        this.text = text;
        this.code = code;
    }
}
