/*
 * Asks the server to delay the receipt confirmation for a Cshop order, sending the order id and
 * vendor code set by setParams. onNetResponse casts the reply, and parseResponse maps retCode to
 * success or failure. In both cases errMsg is the only payload, so no model class is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Cshop 延迟收到货确认
 */
public class CshopDelayConfirmTask extends CartBaseTask {

	private String orderId, vendorCode;

	public CshopDelayConfirmTask(String type,Context context){
		super(R.string.delay_get_product);
		setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, type,
				"ofs-ycsh-10045",
				context.getString(R.string.ts_order_sys_or_net_errors));
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}

	/**
	 * This must be called before the request body is built; until then both values are null.
	 */
	public void setParams(String orderId,String vendorCode){
		this.orderId = orderId;
		this.vendorCode = vendorCode;
	}

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/onlineOrder/cshopDelayConfirm.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("orderId", orderId));
		pairs.add(new BasicNameValuePair("vendorCode", vendorCode));
		return pairs;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	/**
	 * A retCode of "0" returns success carrying errMsg as the data object, which is an empty
	 * string when the key is absent. Any other code reports retCode and errMsg and returns errMsg
	 * as the failure message.
	 */
	public SuningNetResult parseResponse(JSONObject jsonObject) {
		String resultCode = jsonObject.optString("retCode");
		String errMsg = jsonObject.optString("errMsg");
		if("0".equals(resultCode)) {
			onResponsSuccess();
			return new BasicNetResult(true, errMsg);
		} else {
			onResponsFail(resultCode,errMsg);
			return new BasicNetResult(errMsg);
		}
	}


}
