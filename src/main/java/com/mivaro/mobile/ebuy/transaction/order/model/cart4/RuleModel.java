/*
 * Holds one rule text read from a non-null JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import org.json.JSONObject;

public class RuleModel {
    public String rule;

    public RuleModel(JSONObject jsonObject){
        rule = jsonObject.optString("rule");
    }
}
