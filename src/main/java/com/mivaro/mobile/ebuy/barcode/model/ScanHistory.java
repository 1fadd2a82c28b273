package com.mivaro.mobile.ebuy.barcode.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the scan history: the page a scanned code led to. The url is the key, so a code
 * scanned again replaces its old row. tims is the scan time in seconds.
 */
@DatabaseTable(tableName = "table_scan_code")
public class ScanHistory {

    @DatabaseField(columnName = "scanName")
    public String scanName;

    @DatabaseField(columnName = "scanUrl", id = true)
    public String scanUrl;

    @DatabaseField(columnName = "scanProductcode")
    public String scanProductcode;

    @DatabaseField(columnName = "tims")
    public String tims;

    public ScanHistory() {
    }

    public ScanHistory(String scanName, String scanUrl, String scanProductcode, String tims) {
        this.scanName = scanName;
        this.scanUrl = scanUrl;
        this.scanProductcode = scanProductcode;
        this.tims = tims;
    }
}
