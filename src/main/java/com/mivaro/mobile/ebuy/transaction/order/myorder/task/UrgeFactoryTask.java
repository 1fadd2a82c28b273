/*
 * Sends an urge request to an address the caller supplies and returns the detail URL from the
 * reply. The constructor stores baseUrl, getUrl appends client-type and version query parameters,
 * and there is no request body. parseResponse reports the retCode outcome to the statistics hooks
 * of CartBaseTask.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;

import java.util.List;

import org.json.JSONObject;

public class UrgeFactoryTask extends CartBaseTask {
    String baseUrl;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public UrgeFactoryTask(Context context, String page, String baseUrl) {
        super(R.string.ts_order_urge_factory);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, page, "ofs-csycsh-20054", context.getString(R.string.ts_order_urge_factory_fail));
        this.baseUrl = baseUrl;
    }

    @Override
    public String getUrl() {
        // Appends with "&", so baseUrl must already carry a query string: "x?id=1" becomes
        // "x?id=1&clientType=android&version=" followed by the order version.
        return baseUrl + "&clientType=android&version=" + OrderPageRouter.getOrderVersion();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        String urgeDetailUrl = response.optString("urgeDetailUrl");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // A detail URL is returned only when retCode is "0" and urgeDetailUrl is non-empty.
        if ("0".equals(retCode) && !TextUtils.isEmpty(urgeDetailUrl)) {
            return new BasicNetResult(true, urgeDetailUrl);
        }
        // Otherwise the result is built from urgeTip, and this includes retCode "0" with an empty
        // urgeDetailUrl.
        return new BasicNetResult(response.optString("urgeTip"));
    }
}
