package com.mivaro.service.ebuy.service.location.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.mivaro.service.ebuy.service.location.util.PinyinUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * One level of an address (province, city, district or town): its name, its codes in the
 * systems that use them (B2C, PD, MDM) and when it was saved.
 */
public abstract class Area {

    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTRICT = 3;
    public static final int TYPE_TOWN = 4;

    @DatabaseField(generatedId = true)
    protected int id;
    @DatabaseField
    protected String name;
    @DatabaseField
    protected String b2cCode;
    @DatabaseField
    protected String pdCode;
    @DatabaseField
    protected String mdmCode;
    @DatabaseField
    protected long saveTime;
    private String firstLetter;

    /**
     * For the database, which fills the fields.
     */
    protected Area() {
    }

    protected Area(String name, String b2cCode, String pdCode, String mdmCode, long saveTime) {
        this.name = name == null ? "" : name;
        this.b2cCode = b2cCode == null ? "" : b2cCode;
        this.pdCode = pdCode == null ? "" : pdCode;
        this.mdmCode = mdmCode == null ? "" : mdmCode;
        this.saveTime = saveTime;
    }

    /**
     * From the back end's JSON: name, b2cCode, pdCode and mdmCode.
     */
    protected Area(JSONObject json, long saveTime) {
        this(json == null ? "" : json.optString("name"), json == null ? "" : json.optString("b2cCode"),
                json == null ? "" : json.optString("pdCode"), json == null ? "" : json.optString("mdmCode"), saveTime);
    }

    /**
     * One of TYPE_PROVINCE, TYPE_CITY, TYPE_DISTRICT and TYPE_TOWN.
     */
    public abstract int getType();

    /**
     * The row id in the location database; 0 until saved.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getB2cCode() {
        return b2cCode;
    }

    public String getPdCode() {
        return pdCode;
    }

    public String getMdmCode() {
        return mdmCode;
    }

    /**
     * The upper-case first letter of the name's pinyin, used to group lists.
     */
    public String getFirstLetter() {
        if (firstLetter == null) {
            List<String> pinyin = PinyinUtil.getPinyinStr(name);
            firstLetter = pinyin.isEmpty() || TextUtils.isEmpty(pinyin.get(0)) ? "#"
                    : pinyin.get(0).substring(0, 1).toUpperCase();
        }
        return firstLetter;
    }
}
