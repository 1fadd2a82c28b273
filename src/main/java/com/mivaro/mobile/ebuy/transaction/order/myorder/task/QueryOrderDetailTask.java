/*
 * Fetches the detail of one order and parses a successful reply into an OrderDetailModel.
 * setParams stores orderId, omsOrderId and vendorCode. getRequestBody sends them with fixed
 * clientType and speedFlag values and the version from OrderPageRouter. The JSON reply goes
 * through onNetResponse to parseResponse, and encryptResponseBody returns true for this task.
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
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class QueryOrderDetailTask extends CartBaseTask {
    private String orderId;
    private String omsOrderId;
    private String vendorCode;

    /**
     * Unlike the other tasks here, the error text comes from TSCommonUtil.getString, so the
     * context argument is never read.
     */
    public QueryOrderDetailTask(String pageName, Context context) {
        super(R.string.query_order_detail);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddddxq-10003",
                TSCommonUtil.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String orderId, String omsOrderId, String vendorCode) {
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryOrderDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> nvps = new ArrayList<>();

        // Null or empty ids are replaced by "" and written back into the fields, so both keys
        // always go out with a value. vendorCode gets no such default and is sent as given.
        if (TextUtils.isEmpty(omsOrderId)) {
            omsOrderId = "";
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = "";
        }

        nvps.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        nvps.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        nvps.add(new BasicNameValuePair("speedFlag", "1"));

        return nvps;
    }

    /**
     * A retCode of "0" wraps the whole reply in an OrderDetailModel. Any other code reports
     * retCode and errMsg, then returns a result built from errMsg alone.
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String code = obj.optString("retCode");
        String msg = obj.optString("errMsg");
        if ("0".equals(code)) {
            onResponsSuccess();
            return new BasicNetResult(true,
                    new OrderDetailModel(obj));
        } else {
            onResponsFail(code, msg);
            return new BasicNetResult(msg);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    /**
     * Overrides the base task's encryptResponseBody switch to true; the other tasks here keep the
     * base default.
     */
    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
