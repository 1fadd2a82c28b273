/*
 * Loads the saved delivery contacts and returns them as Cart2DeliveryInfo entries, with default
 * addresses moved to the front. The centerPick given to the constructor is sent as
 * chooseCenterPick; the one-argument constructor sets it to an empty string. While parsing,
 * parseContactsResponse also records whether a default contact was seen, and isHasDefaultContact
 * exposes that after the response has been parsed.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询收货地址列表
 */
public class ContactQueryTask extends CartBaseTask {
	private String addressCode;
	private String centerPick;
	/**
	 * Only parseContactsResponse ever sets this, and only to true, so it stays false until a reply
	 * containing a default address is parsed.
	 */
	private boolean hasDefaultContact;

	@Override
	public SuningNetResult onNetResponse(Object jsonResult) {
		return parseContactsResponse((JSONObject) jsonResult);
	}

	public ContactQueryTask(String addressCode) {
		this(addressCode, "");
	}

	public ContactQueryTask(String addressCode, String centerPick) {
		super(R.string.bps_emodule_query_contact);
		this.addressCode = addressCode;
		this.centerPick = centerPick;
	}

	@Override
	public String getUrl() {
		return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/private/queryContacts.do";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("opType", "1"));
		nvps.add(new BasicNameValuePair("chooseCenterPick", centerPick));
		nvps.add(new BasicNameValuePair("channelType", "02"));
		return nvps;
	}

	@Override
	public boolean encryptResponseBody() {
		return true;
	}

	public SuningNetResult parseContactsResponse(JSONObject resultObj) {
		String code = resultObj.optString("code");
		// Code "1" means success even if data is absent, in which case an empty list is returned.
		if ("1".equals(code)) {
			onResponsSuccess();
			List<Cart2DeliveryInfo> contacts = new ArrayList<>();
			JSONArray contactArray = resultObj.optJSONArray("data");
			if (contactArray != null) {
				for (int i = 0; i < contactArray.length(); i++) {
					Cart2DeliveryInfo deliveryInfo = new Cart2DeliveryInfo(true, contactArray.optJSONObject(i));
					// Each default entry is inserted at index 0, so if several are marked default
					// the last one ends up first; defaults A then B give [B, A, ...].
					if (deliveryInfo.isDefaultAddress()) {
						hasDefaultContact = true;
						// 默认地址放在列表的首位
						contacts.add(0, deliveryInfo);
					} else {
						contacts.add(deliveryInfo);
					}
				}
			}
			return new BasicNetResult(true, contacts);
		}
		// Any code other than "1" reports the code and msg to onResponsFail and returns the msg as
		// the failure result.
		String errorCode = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		onResponsFail(errorCode, errorMsg);
		return new BasicNetResult(resultObj.optString("msg"));
	}

	public boolean isHasDefaultContact() {
		return hasDefaultContact;
	}
}
