/*
 * ORM row for the phone history table. tims is the id column, with the phone number and user name
 * stored beside it; all three default to an empty string rather than null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The history dao filters on userPhoneNumb and sorts on tims by these field names.
 */
@DatabaseTable(tableName = "table_address_user_phone_history")
public class AddressUserPhoneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The id column; the dao sorts on it in descending text order.
     */
    @DatabaseField(id = true)
    private String tims = "";
    @DatabaseField
    private String userPhoneNumb = "";
    @DatabaseField
    private String username = "";

    /**
     * No-argument constructor that the ORM uses to build rows when reading.
     */
    public AddressUserPhoneInfo() {
    }

    public String getUserPhoneNumb() {
        return this.userPhoneNumb;
    }

    public String getUsername() {
        return this.username;
    }

    public void setTims(String tims) {
        this.tims = tims;
    }

    public void setUserPhoneNumb(String userPhoneNumb) {
        this.userPhoneNumb = userPhoneNumb;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
