/*
 * Three public text fields with no defaults, so each is null until assigned.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

public class SimpleTextInfo {
    public String title;
    public String subtitle;
    public String content;
}
