/*
 * Holds two mutable strings, first and second, through plain accessors; both stay null until their
 * setters run.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ContentPair {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
