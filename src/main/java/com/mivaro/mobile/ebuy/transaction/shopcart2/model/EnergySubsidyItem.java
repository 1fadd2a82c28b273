/*
 * Holds one item's energy-subsidy fields and its item number and type as raw strings read from
 * JSON, with no conversion.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * Represents energy subsidy attributes for an item.
 */
public class EnergySubsidyItem extends JsonModel {
    String isEnergySubsidies;
    String energySubsidiesTickStatus;
    String energySubsidiesAmount;
    public String itemNo;
    public String cmmdtyType;

    /**
     * Values come through JsonModel.getString, so their form for missing keys follows that helper.
     */
    public EnergySubsidyItem(JSONObject jsonObject) {
        itemNo = getString(jsonObject, "itemNo");
        isEnergySubsidies = getString(jsonObject, "isEnergySubsidies");
        energySubsidiesAmount = getString(jsonObject, "energySubsidiesAmount");
        energySubsidiesTickStatus = getString(jsonObject, "energySubsidiesTickStatus");
        cmmdtyType = getString(jsonObject, "cmmdtyType");
    }
}
