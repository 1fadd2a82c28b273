/*
 * A city row of the location database, linked to its province row, built from plain values or from
 * the back end's JSON.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A city and the province it lies in.
 */
@DatabaseTable(tableName = "city")
public class City extends Area {

    /**
     * Only the province's id is stored in the city table; foreignAutoRefresh loads the full
     * Province whenever a city is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Province province;

    City() {
    }

    public City(Province province, String name, String b2cCode, String pdCode, String mdmCode, long saveTime) {
        super(name, b2cCode, pdCode, mdmCode, saveTime);
        this.province = province;
    }

    public City(Province province, JSONObject json, long saveTime) {
        super(json, saveTime);
        this.province = province;
    }

    public Province getProvince() {
        return province;
    }

    @Override
    public int getType() {
        return TYPE_CITY;
    }
}
