/*
 * Confirms receipt of goods for an order, sending the order id, the confirmed item ids and an OMS
 * order id, all set through setParams. onNetResponse casts the reply, and parseResponse reads
 * returnCode, errorCode and msg rather than the retCode and errMsg keys used by the neighbouring
 * tasks. Both outcomes return a ConfirmReceptInfo built from the same JSON and item ids, so only
 * the result flag shows which branch ran.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认收货
 * 
 */
public class ConfirmReceiptTask extends CartBaseTask {
	private String orderId;
	/**
	 * factoryConfirmItemIds is kept after the request is sent so that parseResponse can pass it
	 * into ConfirmReceptInfo.
	 */
	private String factoryConfirmItemIds,omsOrderId;

	public ConfirmReceiptTask(String type,Context context){
		super(R.string.order_item_confirm_accept_chansong);
		setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, type,
				"ofs-receivingGoods-20190",
				TSCommonUtil.getString(R.string.ts_order_cshop_factory_confirm));
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}
	/**
	 * 
	 * @param orderId
	 *            订单ID
	 * @param factoryConfirmItemIds
	 *            确认收货商品货号
	 */
    public void setParams(String orderId,String factoryConfirmItemIds,String omsOrderId){
    	this.orderId = orderId;
    	this.factoryConfirmItemIds = factoryConfirmItemIds;
    	this.omsOrderId = omsOrderId;
    }

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v1/onlineOrder/confirmFactoryOrder.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("orderId", orderId));
		// The key spelling here is what goes on the wire, so renaming it changes the request the
		// server receives.
		pairs.add(new BasicNameValuePair("factotyConfirmOmsItemIds", factoryConfirmItemIds));
		pairs.add(new BasicNameValuePair("omsOrderId", omsOrderId));
		return pairs;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	/**
	 * Success needs returnCode to be exactly "0"; an empty or missing returnCode fails. On failure
	 * the base task gets errorCode, not returnCode, together with msg.
	 */
	public SuningNetResult parseResponse(JSONObject jsonObject) {
		String resultCode = jsonObject.optString("returnCode");
		String errorCode = jsonObject.optString("errorCode");
		String msg = jsonObject.optString("msg");
		if(!TextUtils.isEmpty(resultCode) && "0".equals(resultCode)) {
			onResponsSuccess();
			return new BasicNetResult(true, new ConfirmReceptInfo(jsonObject,factoryConfirmItemIds,false));
		}else{
			onResponsFail(errorCode,msg);
			return new BasicNetResult(false,new ConfirmReceptInfo(jsonObject,factoryConfirmItemIds,false));
		}
	}
}
