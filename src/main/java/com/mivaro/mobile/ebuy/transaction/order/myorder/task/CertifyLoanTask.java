/*
 * Submits a car-loan certification request for one order, sending the order id, a fixed "android"
 * source and the version from OrderPageRouter. The order id is fixed at construction, so each
 * instance serves one order. onNetResponse casts the reply to JSONObject and passes it to
 * parseResponse. parseResponse returns a CertifyLoanModel on success, or a failure result carrying
 * the server's tip text.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CertifyLoanModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 车贷认证申请接口
 */
public class CertifyLoanTask extends CartBaseTask
{
	private String orderId;

	/**
	 * orderType is passed through to setModuleClass as the module type, together with the ORDER
	 * module and the failure text taken from resources.
	 */
	public CertifyLoanTask(Context context, String orderType, String orderId) {
		super(R.string.ts_order_car_loan_certify);
		this.orderId = orderId;
		setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, orderType, "ofs-wlbtzl-20174", context.getResources().getString(R.string.ts_order_detail_car_loan_task_failure));
	}
	
	@Override
	public String getUrl()
	{
		return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/epp/certifyLoanApply.do";
	}

	@Override
	public List<NameValuePair> getRequestBody()
	{
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("orderId", orderId));
		pairs.add(new BasicNameValuePair("sourceName", "android"));
		// The version is read each time the body is built, not at construction.
		pairs.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
		return pairs;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	/**
	 * A retCode of "0" gives a success result with the model. Any other value, including a missing
	 * key read as "", reports retCode and errMsg to onResponsFail and returns the "tip" string as
	 * the failure message.
	 */
	public SuningNetResult parseResponse(JSONObject jsonObject)
	{
		String resultCode = jsonObject.optString("retCode");
		if("0".equals(resultCode))
		{
			onResponsSuccess();
			CertifyLoanModel model = new CertifyLoanModel(jsonObject);
			return  new BasicNetResult(true, model) ;
		}
		else
		{
			onResponsFail(resultCode,jsonObject.optString("errMsg"));
			// errMsg goes to the base-task report while tip is what the returned result carries,
			// so the two texts can differ.
			return  new BasicNetResult(jsonObject.optString("tip")) ;
		}
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}

}
