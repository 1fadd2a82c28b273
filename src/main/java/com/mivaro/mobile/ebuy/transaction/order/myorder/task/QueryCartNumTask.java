/*
 * Asks the order service for a cart-modification URL for one order and reports the outcome to the
 * statistics hooks of CartBaseTask. The constructor fixes the order id and the statistics module.
 * getRequestBody sends the id with client, version and speed parameters. parseResponse reports
 * success or failure first and then builds the result.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCartNumTask extends CartBaseTask {
    private String orderId;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public QueryCartNumTask(String page, Context context, String orderId) {
        super(R.string.ts_order_before_pay_cart);
        this.orderId = orderId;
        // Registers the module, page, code and error text that onResponsFail uses when it reports
        // a failure.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, page, "ofs-modifyOrder-20076", context.getString(R.string.ts_order_before_pay_cart_error));
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/modifyOrder/queryCart2Num.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("omsOrderId", orderId));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        nvps.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        nvps.add(new BasicNameValuePair("speedFlag", "1"));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String url = response.optString("cartModifyUrl");
        // Reporting depends only on retCode, so a "0" reply with no URL still counts as success
        // for statistics, even though the result below does not carry a URL.
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, response.optString("saMsg"));
        }
        if ("0".equals(retCode) && !TextUtils.isEmpty(url)) {
            return new BasicNetResult(true, url);
        }
        // Every other case, including retCode "0" with an empty cartModifyUrl, gives a result
        // built only from errMsg. optString returns an empty string when errMsg is absent.
        return new BasicNetResult(response.optString("errMsg"));
    }
}
