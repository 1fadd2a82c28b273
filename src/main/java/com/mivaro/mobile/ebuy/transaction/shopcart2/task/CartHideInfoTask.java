/*
 * Requests the hidden-info view of a cart identified by cart2No and builds a Cart2Model from the
 * reply's data object. setCart2No must be called before getRequestBody runs; otherwise the cart2No
 * parameter is sent as null. Success is judged in two layers: the top-level code must be "1" with
 * a data object present, and then the model's cart head flag decides whether onResponsSuccess or
 * onResponsFail is reported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询隐藏信息接口
 */
public class CartHideInfoTask extends CartBaseTask {
	/**
	 * Set only through setCart2No; no constructor takes it.
	 */
	private String cart2No;

	@Override
	public SuningNetResult onNetResponse(Object jsonResult) {
		return parseHideInfoResponse((JSONObject) jsonResult);
	}

	public CartHideInfoTask() {
		super(R.string.ts_cart2_statistic_20000);
	}

	public void setCart2No(String cart2No) {
		this.cart2No = cart2No;
	}

	@Override
	public String getUrl() {
		return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/showCartHideInfo.do";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("cart2No", cart2No));
		nvps.add(new BasicNameValuePair("operationTerminal", "12"));
		nvps.add(new BasicNameValuePair("versionNo", "1"));
		nvps.add(new BasicNameValuePair("channelType", "09"));
		nvps.add(new BasicNameValuePair("supportFixedCollocation", "1"));
		nvps.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty
				.CCF)));
		return nvps;
	}

	/**
	 * With code "1" and a data object, the model comes back as a successful result even when the
	 * cart head flag is absent. In that case onResponsFail fires only if getFirstError returns an
	 * error, so callers must inspect the model itself.
	 */
	public SuningNetResult parseHideInfoResponse(JSONObject resultObj) {
		String code = resultObj.optString("code");
		if ("1".equals(code)) {
			JSONObject jsonData = resultObj.optJSONObject("data");
			if (jsonData != null) {
				Cart2Model cart2Model = new Cart2Model(jsonData);
				if (cart2Model.hasCartHeadFlag()) {
					onResponsSuccess();
				} else {
					ItemCheckResult checkResult = cart2Model.getFirstError();
					if (checkResult != null) {
						onResponsFail(checkResult.errorCode, checkResult.errorMessage);
					}
				}
				return new BasicNetResult(true, cart2Model);
			}
		}
		// Reached when code is not "1" or data is missing; the returned result carries only the
		// msg text.
		String errorCode = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		onResponsFail(errorCode, errorMsg);
		return new BasicNetResult(errorMsg);
	}

	/**
	 * Returning true marks this task's response body for the base class's encryption handling.
	 */
	@Override
	public boolean encryptResponseBody() {
		return true;
	}
}
