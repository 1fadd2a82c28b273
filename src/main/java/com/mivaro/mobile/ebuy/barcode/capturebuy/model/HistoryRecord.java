/*
 * Holds one row of the capture history list for the adapter.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 列表中的数据
 */
public class HistoryRecord {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String key;

    /**
     * The adapter shows 1 as a thumbnail row and any other value as a date row.
     */
    public int viewType;

    // 日期则作为标题
    public String title;

    public long time;

    public HistoryRecord(String key, String title, long time, int viewType) {
        this.key = key;
        this.title = title;
        this.time = time;
        this.viewType = viewType;
    }
}
