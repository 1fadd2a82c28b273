/*
 * Sends caller-supplied parameters to the coupon list endpoint and wraps the reply's data object
 * in a CouponInfo. The request body is exactly the list given to the constructor, so the caller
 * decides its content.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CouponListTask extends CartBaseTask {
	private List<NameValuePair> requestParams;

	@Override
	public SuningNetResult onNetResponse(Object jsonResult) {
		return parseCouponResponse((JSONObject) jsonResult);
	}

	public CouponListTask(List<NameValuePair> requestParams) {
		super(R.string.bps_emodule_query_coupon);
		this.requestParams = requestParams;
	}

	@Override
	public String getUrl() {
		return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cardcoupon/private/queryCouponListInfo.do";
	}

	@Override
	public int getMethod() {
		// Returns 1, whereas the other tasks here return 0.
		return 1;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return requestParams;
	}

	/**
	 * Success depends only on a data object being present; the code field is never checked and is
	 * read only to pass to the failure callback.
	 */
	public SuningNetResult parseCouponResponse(JSONObject resultObj) {
		JSONObject couponObj = resultObj.optJSONObject("data");
		if (couponObj != null) {
			onResponsSuccess();
			CouponInfo couponInfo = new CouponInfo(couponObj);
			return new BasicNetResult(true, couponInfo);
		}
		String errorCode = resultObj.optString("code");
		String errorMsg = resultObj.optString("msg");
		onResponsFail(errorCode, errorMsg);
		// The failure result carries just false, not the msg that was passed to onResponsFail.
		return new BasicNetResult(false);
	}
}
