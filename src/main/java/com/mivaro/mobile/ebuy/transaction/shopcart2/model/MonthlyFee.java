/*
 * Holds one monthly fee's name and content read from JSON; a null object leaves both fields null
 * instead of failing.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 月度费用对象
 *
 */
public class MonthlyFee extends JsonModel {

    /**
      * 月度费用名称
      */
    public String monthlyFeeName;
    /**
      * 月度费用内容
      */
    public String monthlyFeeContent;
    
    public MonthlyFee(JSONObject jsonObject) {
		if(jsonObject != null){
			this.monthlyFeeName = jsonObject.optString("monthlyFeeName");
			this.monthlyFeeContent = jsonObject.optString("monthlyFeeContent");
		}
	}
}
