/*
 * Plain holder for one history entry in the list: a name, url, product code and time string, plus
 * a selection flag. It has no storage of its own; the ORMLite row ScanHistory holds the same four
 * values under its own field names.
 */
package com.mivaro.mobile.ebuy.barcode.model;

/**
 * A scan history entry as the history list shows it; isselected marks it for deletion.
 */
public class ScanCodeInfo {

    private String scanName;
    private String scanURL;
    private String scanProductCode;
    private String time;
    /**
     * Starts false, so a new entry is unselected until setIsselected(true) is called.
     */
    private boolean isselected;

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getScanURL() {
        return scanURL;
    }

    public void setScanURL(String scanURL) {
        this.scanURL = scanURL;
    }

    public String getScanProductCode() {
        return scanProductCode;
    }

    public void setScanProductCode(String scanProductCode) {
        this.scanProductCode = scanProductCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
