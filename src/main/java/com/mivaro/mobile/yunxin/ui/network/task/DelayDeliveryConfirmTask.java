/*
 * Confirms a delayed delivery. The caller sets a string map with setParams, getRequestBody appends
 * it to the body built by AppVersionTask, and the reply is judged by its returnCode. Every path
 * through onNetResponse and onNetErrorResponse returns a CommonNetResult, which is marked
 * successful only for returnCode "0". Failures are reported through LogStatisticsUtils with
 * distinct tags. Each override first defers to a supported Robust PatchProxy result.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认延期发货
 */
public class DelayDeliveryConfirmTask extends AppVersionTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	private Map<String, String> params;

	public DelayDeliveryConfirmTask(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23958, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return YunxinChatConfig.getInstance(context).getCardConfirmUrl();
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23959, new Class[0],
				List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Starts from the parent's body list and appends to it in place, so the parent's pairs
		// come first and the map entries follow in key iteration order.
		List<NameValuePair> list = super.getRequestBody();
		if (null != params) {
			for (String key : params.keySet()) {
				list.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		return list;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23960, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		if (null != response) {
			SuningLog.i("DelayDeliveryConfirmTask", "_fun#onNetResponse" + response.toString());
			try {
				// optString does not throw for a missing key, so a reply such as
				// {"returnCode":"1"} is logged under tag 2101 and returned as a failure that still
				// carries the response; only returnCode "0" succeeds.
				String code = response.optString("returnCode");
				if ("0".equals(code)) {
					return new CommonNetResult<JSONObject>(true, response);
				}
				else
				{
					LogStatisticsUtils.getInstance(context).logFail(context, "确认延期接口", getUrl(), LogStatisticsUtils.buildTag("delayDeliveryCommit", "2101"), "确认延期发货失败" + response.toString(), getClass());
				}
				return new CommonNetResult<JSONObject>(false, response);
			} catch (Exception e) {
				SuningLog.e("DelayDeliveryConfirmTask", "_fun#new JSONObject e = " + e);

			}
		}
		// Reached for a null response and also when the try block throws, so an exception is
		// logged twice: once by SuningLog above and again here under tag 2102 as missing data.
		LogStatisticsUtils.getInstance(context).logFail(context, "确认延期接口", getUrl(), LogStatisticsUtils.buildTag("delayDeliveryCommit", "2102"), "确认延期发货数据NULL", getClass());
		return new CommonNetResult<JSONObject>(false, null);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23961, new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		SuningLog.w("DelayDeliveryConfirmTask", "_fun#onNetErrorResponse");
		// Returns a failed result instead of null, so callers can handle every outcome through the
		// same result type.
		return new CommonNetResult<JSONObject>(false, null);
	}

	@Override
	public int getMethod() {
		// Returns 1, whereas CouponProductInfoTask and CustomerCloseChatTask return 0.
		return 1;
	}
}
