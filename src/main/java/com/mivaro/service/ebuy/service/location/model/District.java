package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A district and the city it lies in. The LES code is the district's code in the logistics
 * system, the PD code when none is given.
 */
@DatabaseTable(tableName = "district")
public class District extends Area {

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private City city;
    @DatabaseField
    private String lesCode;

    District() {
    }

    public District(City city, String name, String b2cCode, String pdCode, String mdmCode, long saveTime) {
        super(name, b2cCode, pdCode, mdmCode, saveTime);
        this.city = city;
        this.lesCode = this.pdCode;
    }

    public District(City city, JSONObject json, long saveTime) {
        super(json, saveTime);
        this.city = city;
        this.lesCode = json == null ? "" : json.optString("lesCode", this.pdCode);
    }

    public City getCity() {
        return city;
    }

    public String getLesCode() {
        return lesCode;
    }

    @Override
    public int getType() {
        return TYPE_DISTRICT;
    }
}
