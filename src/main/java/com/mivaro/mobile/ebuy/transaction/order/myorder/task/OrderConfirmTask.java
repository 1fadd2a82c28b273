/*
 * Queries the order-confirmation data for one order and wraps the reply in an
 * OrderLogisticsModel2. The task is set up in two steps: the constructor sets up the statistics
 * module, then setParams supplies the order and vendor codes that getRequestBody reads.
 * onNetResponse reports the retCode outcome, but it returns the parsed model, flagged as
 * successful, in every case.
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
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderConfirmTask extends CartBaseTask {
    private String orderId;
    private String vendorCode;

    public OrderConfirmTask(String isPageStartOrPageEnd, Context context) {
        super(R.string.ts_order_confirm_list);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, isPageStartOrPageEnd, "ofs-wsddqrsh-10007", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Call this before getRequestBody runs; otherwise both fields are still null when the
     * parameters are built.
     */
    public void setParams(String orderId, String vendorCode) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryOrderConfirm.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        // The fallback code is written back into the field, so later calls to getRequestBody also
        // send it unless setParams is called again.
        if (TextUtils.isEmpty(vendorCode)) {
            vendorCode = "0000000000";
        }
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The model is built from the whole reply whatever retCode was, so a response with a
        // non-zero code still reaches the caller as a model with the success flag set.
        OrderLogisticsModel2 confirmModel = new OrderLogisticsModel2(json);
        return new BasicNetResult(true, confirmModel);
    }
}
