/*
 * A province row of the location database: an Area with no parent, built from plain values or from
 * the back end's JSON.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A province.
 */
@DatabaseTable(tableName = "province")
public class Province extends Area {

    /**
     * For ORMLite, which fills the fields.
     */
    Province() {
    }

    public Province(String name, String b2cCode, String pdCode, String mdmCode, long saveTime) {
        super(name, b2cCode, pdCode, mdmCode, saveTime);
    }

    public Province(JSONObject json, long saveTime) {
        super(json, saveTime);
    }

    @Override
    public int getType() {
        return TYPE_PROVINCE;
    }
}
