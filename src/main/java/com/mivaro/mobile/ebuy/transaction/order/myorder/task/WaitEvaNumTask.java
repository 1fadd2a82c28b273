/*
 * Queries the review service for how many orders await review, always for order type "0", and
 * returns a WaitEvaNumInfo with the total and online counts. A network error gives a result with
 * code -1 and an empty message. So does any response that is not a success with a positive total.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待评论总条数查询接口
 */
public class WaitEvaNumTask extends SuningJsonTask
{
	@Override
	public String getUrl() {
		return  SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewCnt.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderType", "0"));
		params.add(new BasicNameValuePair("callback", ""));
		return params;
	}

	public SuningNetResult parseResponse(JSONObject response) {
		String strRetCode = response.optString("returnCode");
		// Success here is a returnCode of "1", unlike WaitEvaListTask, which expects "0".
		if("1".equals(strRetCode)) {
			int dec = response.optInt("pendingOrderCount");
			int onLine = response.optInt("onLinePendingCnt"); //线上
			// A total of 0 falls through to the -1 result; only a dec above 0 builds the info. For
			// example, pendingOrderCount 3 and onLinePendingCnt 2 give WaitEvaNumInfo(3, 2). The
			// online count itself is not checked.
			if (dec > 0) {
				WaitEvaNumInfo info = new WaitEvaNumInfo(dec, onLine);
				return new BasicNetResult(true, info);
			}
		}
		return new BasicNetResult(-1,"");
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
