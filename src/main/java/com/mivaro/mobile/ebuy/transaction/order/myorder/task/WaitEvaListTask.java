/*
 * Fetches one page of orders awaiting review from the review service and builds a WaitEvaListInfo
 * holding a pending count and the orders with their items. setParams supplies the order type and
 * the page. parseResponse checks returnCode, delegates to parseWaitEvaList, and turns an empty
 * answer into a distinct result code. Network errors and non-zero return codes both give a result
 * with code -1 and an empty message. Unlike the CartBaseTask subclasses, it extends SuningJsonTask
 * directly and sets up no statistics module.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2.ShopOrderListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2.ShopOrderInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代评价查询接口
 */
public class WaitEvaListTask extends SuningJsonTask
{
	private String orderType, currentPage;

	/**
	 * A null page defaults to "1". orderType is stored as given and also selects which count field
	 * parseWaitEvaList reads.
	 */
	public void setParams(String orderType, String currentPage) {
		this.orderType = orderType;
		this.currentPage = (currentPage == null) ? "1":currentPage;
	}

	@Override
	public String getUrl() {
		return SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewListEdit.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderType", orderType));
		params.add(new BasicNameValuePair("currentPage", currentPage));
		params.add(new BasicNameValuePair("callback", ""));
		return params;
	}

	public SuningNetResult parseResponse(JSONObject response) {
		String strRetCode = response.optString("returnCode");

		if("0".equals(strRetCode)) {
			WaitEvaListInfo wmstask = parseWaitEvaList(response);
			int listlen =  wmstask.orderList.size();
			// Only when the count is 0 and the list is also empty does the task return a result
			// coded with OrderActionHelper.MAX_IMAGE_SIZE and an empty message. A count of 0 with
			// orders, or orders with a count of 0, still return success.
			if(wmstask.waitEvaNum == 0 && listlen <= 0) {
				return new BasicNetResult(OrderActionHelper.MAX_IMAGE_SIZE, "");
			}
			return new BasicNetResult(true,wmstask);
		}else
		{
			return new BasicNetResult(-1,"");
		}
	}

	/**
	 * An orderType of "0" reads onLinePendingCnt, "1" reads offLinePendingCnt, and any other
	 * value, including null, reads pendingOrderCount. optInt gives 0 for a missing key.
	 */
	private WaitEvaListInfo parseWaitEvaList(JSONObject response)
	{
		WaitEvaListInfo model = new WaitEvaListInfo();
		if("0".equals(orderType))
			model.waitEvaNum = response.optInt("onLinePendingCnt");
		else if("1".equals(orderType))
			model.waitEvaNum = response.optInt("offLinePendingCnt");
		else
			model.waitEvaNum = response.optInt("pendingOrderCount");
		List<ShopOrderListInfo> list = new ArrayList<>();
		// getJSONObject throws when an entry is not an object. The catch logs the error and keeps
		// the orders added so far, dropping the failing order and every entry after it. For an
		// orderList of [order, 5, order], only the first order survives.
		try {
			JSONArray orderListArray = response.optJSONArray("orderList");
			// A missing orderList gives zero iterations and an empty list rather than null.
			int orderLength = (orderListArray == null) ? 0 : orderListArray.length();
			for (int i = 0; i < orderLength; i++)
			{
				JSONObject orderObject = orderListArray.getJSONObject(i);
				JSONArray itemListArray = orderObject.optJSONArray("orderItemList");
				int itemLength = (itemListArray == null) ? 0 : itemListArray.length();
				List<ShopOrderInfo> orderItems = new ArrayList<>();
				for (int n = 0; n < itemLength; n++)
				{
					JSONObject itemObject = itemListArray.getJSONObject(n);
					ShopOrderInfo shopOrderInfo = new ShopOrderInfo(itemObject);
					orderItems.add(shopOrderInfo);
				}
				ShopOrderListInfo shopOrderListInfo = new ShopOrderListInfo();
				shopOrderListInfo.shopOrderId = orderObject.optString("orderId");
				shopOrderListInfo.orderTime = orderObject.optString("orderTime");
				shopOrderListInfo.shopOrderItems = orderItems;
				list.add(shopOrderListInfo);
			}
		}
		catch (JSONException e)
		{
			SuningLog.e(this, e);
		}
		model.orderList = list;
		return model;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(-1,"");
	}
}
