/*
 * Plain holder for the values UpgradeDialog's setters collect and that setupContent later applies
 * to the dialog's views.
 */
package com.mivaro.mobile.snsm.host.version.view;

/**
 * 升级信息
 */
public class UpgradeInfo {
    public CharSequence newVersion;
    public CharSequence title;
    public CharSequence message;
    public int lineCount;
    public CharSequence networkRemind;
    public String remindColor;
    public String titleColor;
    public String messageColor;
}
