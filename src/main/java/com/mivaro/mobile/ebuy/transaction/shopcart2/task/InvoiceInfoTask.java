/*
 * Queries invoice details for the cart identified by cart2No and returns the raw data JSON on
 * success. Success requires three checks in turn: a top-level code of "1", a data object holding a
 * cartHeadInfo object, and cartHeadInfo.isSuccess equal to "Y".
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发票查询接口
 *
 */
public class InvoiceInfoTask extends CartBaseTask {
	private String cart2No;

	@Override
	public SuningNetResult onNetResponse(Object jsonResult) {
		return parseInvoiceInfoResponse((JSONObject) jsonResult);
	}

	public InvoiceInfoTask(String cart2No) {
		super(R.string.bps_emodule_query_invoice);
		this.cart2No = cart2No;
	}

	@Override
	public String getUrl() {
		return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/queryInvoiceInfo.do";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("cart2No", cart2No));
		nvps.add(new BasicNameValuePair("versionNo", "1"));
		return nvps;
	}

	/**
	 * code and errorMsg start from the top-level fields and are replaced by cartHeadInfo's
	 * errorCode and errorMessage only when cartHeadInfo exists but isSuccess is not "Y". For
	 * example, code 1 with isSuccess N and errorCode E1 reports E1 rather than 1.
	 */
	public SuningNetResult parseInvoiceInfoResponse(JSONObject resultObj) {
		String code = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		if ("1".equals(code)) {
			JSONObject data = resultObj.optJSONObject("data");
			if (data != null) {
				JSONObject cartHeadInfo = data.optJSONObject("cartHeadInfo");
				if (cartHeadInfo != null) {
					if ("Y".equals(cartHeadInfo.optString("isSuccess"))) {
						onResponsSuccess();
						return new BasicNetResult(true, data);
					}
					code = cartHeadInfo.optString("errorCode");
					errorMsg = cartHeadInfo.optString("errorMessage");
				}
			}
		}
		// Every failure path ends here and returns a plain false result that carries no message.
		onResponsFail(code, errorMsg);
		return new BasicNetResult(false);
	}
}
