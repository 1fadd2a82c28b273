/*
 * Maps one searched word to a row of table_history, with an id generated by ORMLite and the
 * creation time in milliseconds.
 */
package com.mivaro.mobile.ebuy.search.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One search-history word, stored in table_history with the time it was searched.
 */
@DatabaseTable(tableName = "table_history")
public class HistoryModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String historyWord;
    @DatabaseField
    private long datetime;

    /**
     * ORMLite creates instances through this no-argument constructor when it reads rows.
     */
    public HistoryModel() {
    }

    public HistoryModel(String historyWord) {
        this.historyWord = historyWord;
        // The time is stamped when the model is built, not when it is saved.
        this.datetime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getHistoryWord() {
        return historyWord;
    }

    public long getDatetime() {
        return datetime;
    }
}
