/*
 * Holds an award type ID and name read from a JSON object; missing keys become empty strings.
 */
package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

/**
 * 有奖
 *
 */
public class AwardInfo {
	public String awardTypeId;
	public String awardName;

	public AwardInfo(JSONObject jsonObject) {
		awardTypeId = jsonObject.optString("awardTypeId");
		awardName = jsonObject.optString("awardName");
	}
}
