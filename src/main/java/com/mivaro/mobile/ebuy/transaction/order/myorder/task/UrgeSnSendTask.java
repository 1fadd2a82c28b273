/*
 * Sends an urge request for an order and, when retCode is "0", returns the reply parsed as a
 * SnSendInfoModel. Order, vendor, overtime flag and reason come through the constructor. The item
 * id is set separately with setOmsItemId, which has to run before getRequestBody for the id to be
 * sent. Failures are reported to the CartBaseTask statistics hooks and return a result built from
 * the reply's tips text.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UrgeSnSendTask extends CartBaseTask {
    private String orderId;
    private String vendorCode;
    private String isOvertime;
    private String reason;
    /**
     * Stays null until setOmsItemId is called; getRequestBody still adds the pair, holding null.
     */
    private String omsItemId;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public UrgeSnSendTask(String page, Context context, String orderId, String vendorCode, String isOvertime, String reason) {
        super(R.string.ts_order_urge_sn_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, page, "ofs-zycsh-20070", context.getString(R.string.ts_order_urge_sn_send_error));
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.isOvertime = isOvertime;
        this.reason = reason;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/urgeSnSend.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));
        nvps.add(new BasicNameValuePair("isOvertime", isOvertime));
        nvps.add(new BasicNameValuePair("omsItemId", omsItemId));
        // The reason is optional: a null or empty reason is left out, while the ids and the
        // overtime flag are always added, even when null.
        if (!TextUtils.isEmpty(reason))
            nvps.add(new BasicNameValuePair("reason", reason));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        nvps.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // Only retCode "0" builds the model; no field of the reply is checked before the result
        // counts as a success.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            SnSendInfoModel snSendInfoModel = new SnSendInfoModel(response);
            return new BasicNetResult(true, snSendInfoModel);
        } else {
            onResponsFail(retCode, errMsg);
        }
        // Reached only when retCode is not "0"; an absent tips field gives an empty string.
        return new BasicNetResult(response.optString("tips"));
    }

    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }
}
