/*
 * A store row of the location database, keyed by its code and tied to its city by PD code.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A store of a city, with its position; kept in the location database.
 */
@DatabaseTable(tableName = "store")
public class Store {

    /**
     * The primary key, so each store code appears once in the table.
     */
    @DatabaseField(id = true)
    private String storeCode;
    @DatabaseField
    private String storeName;
    /**
     * A plain PD code string rather than a foreign City row.
     */
    @DatabaseField
    private String cityCodePd;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    Store() {
    }

    public Store(String storeCode, String storeName, String cityCodePd, double latitude, double longitude) {
        this.storeCode = storeCode;
        this.storeName = storeName;
        this.cityCodePd = cityCodePd;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
