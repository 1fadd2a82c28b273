/*
 * Persists a user name with a date string as a row of an ORMLite table.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_login_history_new")
public class LoginHistory implements Serializable {
    /**
     * The user name is the primary key, so the table holds at most one row per name.
     */
    @DatabaseField(id = true)
    private String username = "";
    @DatabaseField
    private String date = "";

    public LoginHistory(String userName, String date) {
        this.setUsername(userName);
        this.setDate(date);
    }

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public LoginHistory() {
        super();
    }

    public String getDate() {
        return date;
    }
    
    public String getUsername() {
        return username;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
