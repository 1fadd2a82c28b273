/*
 * Sends an order id and vendor code to a promotion endpoint that confirms a coupon, and wraps the
 * JSON reply in a BalanceCouponInfoModel. Callers set both values with setParams before the
 * request body is built. onNetResponse casts the reply to JSONObject and hands it to
 * parseResponse. parseResponse reports success or failure through the base task, but returns a
 * successful result carrying the model either way.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预订商品确认
 * 
 */
public class BalanceCouponTask extends CartBaseTask {
	/**
	 * Both stay null until setParams runs, and getRequestBody sends whatever they hold at that
	 * moment.
	 */
	private String orderId,vendorCode;
	public BalanceCouponTask(String type,Context context){
		super(R.string.yuding_zhanyong);
		setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, type,
				"ofs-wkyq-10053",
				context.getString(R.string.ts_order_sys_or_net_errors));
	}
	

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}
	
	public void setParams(String orderId,String vendorCode){
		this.orderId = orderId;
		this.vendorCode = vendorCode;
	}


	@Override
	public String getUrl() {
		return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/promotion/confirmCoupon.do";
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
	 * A retCode of "0" leads to onResponsSuccess. Any other value, including a missing key
	 * (optString gives ""), goes to onResponsFail with retCode and errMsg.
	 */
	public SuningNetResult parseResponse(JSONObject jsonObject) {
		String errMsg = jsonObject.optString("errMsg");
		String retCode = jsonObject.optString("retCode");
		if("0".equals(retCode))
			onResponsSuccess();
		else
			onResponsFail(retCode ,errMsg);
		// The model is built and returned with a true flag in both branches, so the result flag
		// does not tell success and failure apart.
		BalanceCouponInfoModel bziModel = new BalanceCouponInfoModel(jsonObject);
		return new BasicNetResult(true, bziModel);
	}
}
