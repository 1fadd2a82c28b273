/*
 * Reads one product entry (code, name, URL, main-commodity marker and type) from a JSON object and
 * tracks whether it is selected.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class CmtyPopProduct implements Serializable {
    
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Not read from JSON; starts false and changes only through setSelect.
	 */
	private boolean select = false;
	private String commodityCode;
	private String commodityName;
	private String productUrl;
	/**
	 * Kept as the raw string from JSON; no boolean conversion is done.
	 */
	private String isMainCommodity;
	private String cmmdtyType;

	public CmtyPopProduct(JSONObject popProduct) {
		// A null argument leaves every string field null, and missing keys give empty strings from
		// optString.
		if (popProduct != null) {
			commodityCode = popProduct.optString("commodityCode");
			commodityName = popProduct.optString("commodityName");
			productUrl = popProduct.optString("productUrl");
			isMainCommodity = popProduct.optString("isMainCommodity");
			cmmdtyType = popProduct.optString("cmmdtyType");
		}
	}

	public String getCmmdtyType() {
		return cmmdtyType;
	}

	public String getCommodityCode() {
		return commodityCode;
    }

	public String getCommodityName() {
		return commodityName;
    }

	public String getIsMainCommodity() {
		return isMainCommodity;
    }

	public String getProductUrl() {
		return productUrl;
    }

	public boolean isSelect() {
		return select;
    }

	public void setSelect(boolean s) {
		select = s;
    }
}
