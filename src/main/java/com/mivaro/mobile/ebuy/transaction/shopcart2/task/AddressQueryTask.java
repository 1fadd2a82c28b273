/*
 * Fetches one level of an address hierarchy: the children of the parent code selectCode at the
 * level named by state. The JSON reply becomes a list of Cart2Address entries tagged with a
 * numeric level. The constructor fixes the query, and setUseCode must be called before getUrl is
 * read, because that flag picks between a query-string endpoint and a path-style endpoint.
 * onNetResponse hands the reply to parseAddressResponse, which reports success or failure through
 * the base class callbacks and then returns a BasicNetResult.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 三级地址查询
 *
 */
public class AddressQueryTask extends CartBaseTask {
	/**
	 * 上级地址编码
	 */
	private String selectCode;
	/**
	 * 地址级别
	 */
	private String state;
	/**
	 * Chooses the URL form in getUrl; it is false by default, so the path form is used unless
	 * setUseCode(true) is called first.
	 */
	private boolean useCode;

	public AddressQueryTask(String selectCode, String state) {
		super(R.string.bps_emodule_query_address);
		this.selectCode = selectCode;
		this.state = state;
	}

	public void setUseCode(boolean useCode) {
		this.useCode = useCode;
	}

	@Override
	public String getUrl() {
		// selectCode and state are concatenated without encoding; for example, selectCode 100 with
		// state city gives a path ending in queryAddress_100_city.html when useCode is false.
		if (useCode) {
			return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/getAddr" +
					".do?selectCode=" + selectCode + "&state=" + state + "&channel=02&publishDate=" +
					CartConstants.getCartVersion(TSSystemProperty.CCF);
		} else {
			return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/queryAddress_" + selectCode +
					"_" + state + ".html";
		}
	}

	@Override
	public SuningNetResult onNetResponse(Object result) {
		return parseAddressResponse((JSONObject) result);
	}

	/**
	 * Only code "1" counts as success, and a missing data array still yields a successful empty
	 * list; any other code goes to onResponsFail with the msg field, and that msg is returned as
	 * the failure result.
	 */
	public SuningNetResult parseAddressResponse(JSONObject resultObj) {
		String code = resultObj.optString("code");
		if ("1".equals(code)) {
			onResponsSuccess();
			List<Cart2Address> addresses = new ArrayList<>();
			JSONArray addrArray = resultObj.optJSONArray("data");
			if (addrArray != null) {
				// Computed once before the loop because state is the same for every entry.
				int addressLevel = getAddressLevel();
				for (int i = 0; i < addrArray.length(); i++) {
					addresses.add(new Cart2Address(addressLevel, addrArray.optJSONObject(i)));
				}
			}
			return new BasicNetResult(true, addresses);
		}
		String errorCode = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		onResponsFail(errorCode, errorMsg);
		return new BasicNetResult(resultObj.optString("msg"));
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Error types 4 and 2 are returned directly with their message and skip the base class
		// handling that every other type gets.
		if (4 == error.errorType || 2 == error.errorType) {
			return new BasicNetResult(error.errorType, error.getMessage());
		}
		return super.onNetErrorResponse(error);
	}

	/**
	 * Maps state to a level: prov gives 1, city 2 and area 3, while anything else, including null,
	 * gives 4.
	 */
	private int getAddressLevel() {
		if ("prov".equals(state)) {
			return 1;
		}
		if ("city".equals(state)) {
			return 2;
		}
		if ("area".equals(state)) {
			return 3;
		}
		return 4;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

}
