/*
 * Queries the saved invoice titles and parses the reply's data into an InvoiceInfo. setEmailFlag
 * supplies the only request parameter, queryEmailFalg, and null is sent if it is never called. The
 * constructor passes -1 to the base class where the other tasks pass a string resource.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发票抬头查询接口
 */
public class InvoiceTitleTask extends CartBaseTask {
	private String emailFlag;

	@Override
	public SuningNetResult onNetResponse(Object jsonResult) {
		return parseInvoiceTitleResponse((JSONObject) jsonResult);
	}

	public InvoiceTitleTask() {
		super(-1);
	}

	@Override
	public String getUrl() {
		return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/queryInvoiceTitle.do";
	}

	public void setEmailFlag(String emailFlag) {
		this.emailFlag = emailFlag;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("queryEmailFalg", emailFlag));
		return nvps;
	}

	/**
	 * With code "1" and data present, the InvoiceInfo is returned as a successful result whatever
	 * its own status. onResponsFail fires only when both errorCode and errorMessage are non-empty,
	 * so a failed InvoiceInfo with a blank message triggers neither callback.
	 */
	public SuningNetResult parseInvoiceTitleResponse(JSONObject resultObj) {
		String code = resultObj.optString("code");
		if ("1".equals(code)) {
			JSONObject jsonData = resultObj.optJSONObject("data");
			if (jsonData != null) {
				InvoiceInfo invoiceInfo = new InvoiceInfo(jsonData);
				if (invoiceInfo.isInvoiceSuccess()) {
					onResponsSuccess();
				} else {
					if (!TextUtils.isEmpty(invoiceInfo.errorCode) && !TextUtils.isEmpty(invoiceInfo
							.errorMessage)) {
						onResponsFail(invoiceInfo.errorCode, invoiceInfo.errorMessage);
					}
				}
				return new BasicNetResult(true, invoiceInfo);
			}
		}
		// Reached for any code other than "1" or when data is missing; the result carries the msg
		// text.
		String errorCode = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		onResponsFail(errorCode, errorMsg);
		return new BasicNetResult(errorMsg);
	}
}
