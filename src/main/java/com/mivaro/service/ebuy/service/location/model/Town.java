/*
 * A town row of the location database, linked to its district row, with a street code and a middle
 * town code beside the Area codes; built from plain values or from the back end's JSON.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A town (street) and the district it lies in, with its street code and middle town code.
 */
@DatabaseTable(tableName = "town")
public class Town extends Area {

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private District district;
    /**
     * Both codes default to empty, so a town made with the shorter constructor saves "" rather
     * than null.
     */
    @DatabaseField
    private String streetCode = "";
    @DatabaseField
    private String midTownCode = "";

    Town() {
    }

    public Town(District district, String name, String b2cCode, String pdCode, String mdmCode, long saveTime) {
        super(name, b2cCode, pdCode, mdmCode, saveTime);
        this.district = district;
    }

    public Town(District district, String name, String b2cCode, String pdCode, String mdmCode, String lesCode,
                String streetCode, String midTownCode, long saveTime) {
        this(district, name, b2cCode, pdCode, mdmCode, saveTime);
        // Null codes become empty strings, as Area does for the name and its codes.
        this.streetCode = streetCode == null ? "" : streetCode;
        this.midTownCode = midTownCode == null ? "" : midTownCode;
    }

    public Town(District district, JSONObject json, long saveTime) {
        super(json, saveTime);
        this.district = district;
        // With no JSON the two codes keep their empty defaults; optString gives "" for a missing
        // key.
        if (json != null) {
            this.streetCode = json.optString("streetCode");
            this.midTownCode = json.optString("midTownCode");
        }
    }

    public District getDistrict() {
        return district;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getMidTownCode() {
        return midTownCode;
    }

    @Override
    public int getType() {
        return TYPE_TOWN;
    }
}
