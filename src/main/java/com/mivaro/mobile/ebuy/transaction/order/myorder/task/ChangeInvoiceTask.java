/*
 * Requests an invoice change at a URL supplied by the caller, appending the client type and the
 * order version, and turns the reply into a ChangeInvoiceModel. Every parameter travels in the
 * URL, so the request body is null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ChangeInvoiceModel;

import java.util.List;

import org.json.JSONObject;

public class ChangeInvoiceTask extends CartBaseTask {
	private String requestUrl;

	/**
	 * url must already contain a query string, because the extra parameters are joined with "&".
	 * For example, a url ending in "?orderId=5" becomes "?orderId=5&clientType=android&version="
	 * followed by the current order version.
	 */
	public ChangeInvoiceTask(Context context, String preStrId,String url) {
		super(R.string.ts_order_emodule_change_invoice);
		setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, preStrId,
				"ofs-ddlbChangeInvoice-20132",
				context.getString(R.string.ts_order_sys_or_net_errors));
		StringBuffer sb = new StringBuffer(url);
		sb.append("&clientType=android");
		sb.append("&version="+OrderPageRouter.getOrderVersion());
		requestUrl = sb.toString();
	}

	@Override
	public String getUrl() {
		return requestUrl;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}

	/**
	 * A retCode of "0" returns success with the model. Otherwise onResponsFail gets retCode and
	 * errMsg, and execution falls through to a failure result whose message is the "tips" field.
	 */
	public SuningNetResult parseResponse(JSONObject jsonObject) {
		String resultCode = jsonObject.optString("retCode");
		if("0".equals(resultCode))
		{
			onResponsSuccess();
			return new BasicNetResult(true,new ChangeInvoiceModel(jsonObject));
		}else{
			onResponsFail(resultCode,jsonObject.optString("errMsg"));
		}
		return new BasicNetResult(jsonObject.optString("tips"));
	}

}
