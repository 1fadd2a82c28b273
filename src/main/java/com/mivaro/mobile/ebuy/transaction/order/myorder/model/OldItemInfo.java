/*
 * Copies three strings from a JSON object into public mutable fields; a null object leaves them
 * null, and missing keys don't throw because optString is used.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class OldItemInfo {

	/** 旧品型号 **/
	public String oldItemModel;

	/** 回收方式 **/
	public String recyclingWay;
	
	/** 旧品介绍url**/
	public String oldItemUrl;
	
	public OldItemInfo(JSONObject obj) {
		if (obj != null) {
			oldItemModel = obj.optString("oldItemModel");
			recyclingWay = obj.optString("recyclingWay");
			oldItemUrl = obj.optString("oldItemUrl");
		}
	}

}
